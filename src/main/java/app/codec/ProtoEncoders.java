/*
 * Base class for the per-type body encoders, and home of the shared encoder and Registry instances
 * they reference. Subclasses call encodeBase first; it adds the record's timestamp to the payload
 * total and writes the timestamp, status, name and icon. The static encodeGroup and encodeNode
 * first write a link list. They then resolve each link through the EncodeContext held in
 * payload.data and write every found record as its own entry via ElementDispatcher. That
 * dispatcher may reach these methods again for nested link lists.
 */
package app.codec;

import java.util.ArrayList;

import app.analytics2.EncodeContext;
import app.chart2.ChartSeries;
import app.chart2.ListBoardItem;
import util.Checks;
import app.config.EasingPresets;
import app.config.EventCallback;
import app.desktop.RecordRepository;
import app.helpers.AppUtilsKt;
import app.links.GeometryLinkList;
import app.links.PlainLinkList;
import model.Task;
import model.TransactionalEntity;
import registry.Registry;
import app.schedule.EventModel;
import app.sound2.TypedPayload;
import events.Instance;
import app.widget2.WidgetUtils;
import records.RecordId;
import records.RecordRef;
import timer3.Timer;

public abstract class ProtoEncoders implements EventCallback {

    public static final WidgetUtils EMPTY_ENCODER = new WidgetUtils();
    public static final MessageEncoder MESSAGE_ENCODER = new MessageEncoder();
    public static final PositionEncoder POINT_ENCODER = new PositionEncoder();
    public static final FrameEncoder FRAME_ENCODER = new FrameEncoder();
    public static final GradientEncoder GRADIENT_ENCODER = new GradientEncoder();

    public static final Registry TYPE12_ENCODER = new Registry(12);
    public static final Registry TYPE11_ENCODER = new Registry(11);
    public static final Registry TYPE7_ENCODER = new Registry(7);
    public static final Registry TYPE10_ENCODER = new Registry(10);
    /**
     * IMAGE_ENCODER is a FileEncoder, used for icons in encodeBase, and TEXT_ENCODER is the
     * ElementDispatcher used for resolved linked records.
     */
    public static final FileEncoder IMAGE_ENCODER = new FileEncoder();
    public static final ElementDispatcher TEXT_ENCODER = new ElementDispatcher();
    public static final Registry TYPE14_ENCODER = new Registry(14);
    public static final Registry TYPE15_ENCODER = new Registry(15);
    public static final Registry TYPE16_ENCODER = new Registry(16);

    /**
     * The object must be a PlainLinkList. Its raw references are written under p9ct before any are
     * resolved, so references to missing records stay in the list.
     */
    public static void encodeGroup(ListBoardItem obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        PlainLinkList source = (PlainLinkList) obj;
        payload.putSerializedList("p9ct", source.getItems(), TYPE14_ENCODER);
        ArrayList<RecordRef> links = source.getItems();

        // Resolve the linked records and encode each one that exists.
        ArrayList<Instance> resolved = new ArrayList<>();
        for (RecordRef ref : links) {
            EncodeContext context = (EncodeContext) payload.data;
            RecordRepository repository = (RecordRepository) context.repository;
            Instance item = (Instance) repository.resolveLink(ref);
            if (item != null) {
                resolved.add(item);
            }
        }
        // Second pass: each resolved record must also be an EventModel, whose plain id keys its
        // entry in the context. For example, with links a, b and c where b cannot be resolved, all
        // three references stay in the list, but entries are written only for a and c.
        for (Instance item : resolved) {
            RecordId id = AppUtilsKt.toPlainModel((EventModel) item);
            EncodeContext context = (EncodeContext) payload.data;
            ElementDispatcher dispatcher = TEXT_ENCODER;
            context.writeEntry(id, item, dispatcher);
        }
    }

    /**
     * Works like encodeGroup but for a GeometryLinkList, and also writes the exported points
     * through PositionEncoder before the links are resolved.
     */
    public static void encodeNode(ChartSeries obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        GeometryLinkList source = (GeometryLinkList) obj;
        payload.putSerializedList("p9ct", source.getItems(), TYPE14_ENCODER);
        payload.putMappedList("n4hp", source.export(), POINT_ENCODER);
        ArrayList<RecordRef> links = source.getItems();

        // Resolve the linked records and encode each one that exists.
        ArrayList<Instance> resolved = new ArrayList<>();
        for (RecordRef ref : links) {
            EncodeContext context = (EncodeContext) payload.data;
            RecordRepository repository = (RecordRepository) context.repository;
            Instance item = (Instance) repository.resolveLink(ref);
            if (item != null) {
                resolved.add(item);
            }
        }
        for (Instance item : resolved) {
            RecordId id = AppUtilsKt.toPlainModel((EventModel) item);
            EncodeContext context = (EncodeContext) payload.data;
            ElementDispatcher dispatcher = TEXT_ENCODER;
            context.writeEntry(id, item, dispatcher);
        }
    }

    /**
     * Writes a single Timer's fields. finishAlert must be non-null, and only whether its ringtone
     * is set is written.
     */
    public static void encodeHeader(Timer obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        Timer source = obj;
        Registry timeEncoder = EasingPresets.ofType4;
        payload.putSerializedValue("z9th", source.time, timeEncoder);
        payload.putSerializedValue("tc8s", source.color, TYPE10_ENCODER);
        payload.putSerializedValue("r5jl", source.name, EasingPresets.ofType5);
        Registry wEncoder = EasingPresets.ofType3;
        payload.putSerializedValue("bn9z", source.count, wEncoder);
        boolean hasFinishTime = source.finishAlert.getRingtone() != null;
        payload.putSerializedValue("wx1j", Boolean.valueOf(hasFinishTime), EasingPresets.ofType0);
        payload.putSerializedValue("e4zb", source.note, EasingPresets.ofType5);
    }

    /**
     * Each subclass calls this before writing its own fields, and obj must be a
     * TransactionalEntity. The timestamp feeds updateTotal before it is written. The icon goes
     * through FileEncoder, which may also register a file in the EncodeContext.
     */
    public void encodeBase(Instance obj, TypedPayload payload) {
        Checks.requireNonNull(obj, "obj");
        Task model = ((TransactionalEntity) obj).entity;
        Instance entity = obj;
        payload.updateTotal(model.timestamp);
        Registry timeEncoder = EasingPresets.ofTimestamp;
        payload.putSerializedValue("i2wz", model.timestamp, timeEncoder);
        payload.putSerializedValue("u1tf", entity.getStatus(), TYPE10_ENCODER);
        payload.putSerializedValue("h9xm", entity.getName(), EasingPresets.ofType5);
        payload.putMappedValue("f3iq", entity.getIcon(), IMAGE_ENCODER);
    }

}
