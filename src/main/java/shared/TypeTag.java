/*
 * Export runs through write, which picks the board or instrument path by kind and nests
 * instruments inside the board through the kind 1 codec. Import runs through parse. Parsing a
 * board first parses its Timer children, and each instrument records its key and new id in the
 * mapper's recordsByKey. The board's Point lines are read only after that, so their keys can be
 * resolved. Every call into the desktop store goes through onDesktop, which blocks the calling
 * thread until the desktop task has run.
 */
package shared;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import com.priteria.multitimer.app.ApplicationContext;

import app.analytics2.SessionEventHandler;
import app.chart2.Point3;
import app.chart2.PointLink;
import app.chart2.SeriesSource;
import app.codec2.TimerCodecBase;
import app.config2.ConfigContext;
import app.config2.ConfigMapper;
import app.config2.ConfigNode;
import app.dbtask.LockMode;
import app.desktop.DesktopManager;
import app.desktop.RecordRepository;
import app.link.LinkRecordResolver;
import app.links.BoardState;
import app.links.GeometryLinkList;
import app.links.PlainLinkList;
import app.links.StoredBoard;
import codec.Codec;
import errors.Failures;
import model.TransactionalEntity;
import records.RecordId;
import records.RecordIdHolder;
import records.RecordRef;

/**
 * The export file's codec of one stored type, picked by kind (TimerCodecBase's tags). Kind 2 is a
 * board: its name, its layout ("list" or "chart"), each instrument it links in board order, and
 * on a chart each instrument's point under the instrument's key. Kind 1 is one instrument: its
 * record type as the class, the key the file gives it, and the JSON the desktop stores for it.
 * Read back, each instrument gets a new id and the board links the new records; each link
 * carries its record, so storing the board stores them too. The other kinds belong to per-kind
 * codecs that no export of the main version writes.
 */
public final class TypeTag implements Codec {
    public final int kind;

    public TypeTag(int kind) {
        this.kind = kind;
    }

    @Override
    public Object parse(ConfigNode node, ConfigContext ctx) {
        switch (kind) {
            case 1:
                // The context must be a ConfigMapper, because the records parsed from the file are
                // registered in it.
                return parseInstrument(node, (ConfigMapper) ctx);
            case 2:
                return parseBoard(node, (ConfigMapper) ctx);
            default:
                throw new UnsupportedOperationException("import of type tag " + kind);
        }
    }

    @Override
    public void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        switch (kind) {
            case 1: {
                RecordIdHolder record = (RecordIdHolder) obj;
                // The first part of the record id is written as the class, and parseInstrument
                // reads it back through getClassName as the record type.
                builder.writeClassAttribute(record.getRecordId().getFirstPart());
                // This key is the one the board's Point lines start with, which ties each point to
                // its instrument.
                builder.encodeStringField("Key", ctx.keyFor(record.getRecordId()));
                // The JSON is read on the desktop under a read lock; the export waits here until
                // the task has run.
                builder.encodeStringField("Data", (String) onDesktop(ctx.getContext(), LockMode.READ,
                        store -> ((RecordRepository) store).adapter.storedJson(((TransactionalEntity) record).entity)));
                return;
            }
            case 2:
                writeBoard((StoredBoard) obj, builder, ctx);
                return;
            default:
                throw new UnsupportedOperationException("export of type tag " + kind);
        }
    }

    private static void writeBoard(StoredBoard board, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        builder.writeClassAttribute("Board");
        builder.encodeStringField("Name", board.getName());
        SeriesSource map = board.getMap();
        // The layout is chosen by the map's runtime class: any map that is not a GeometryLinkList
        // is written as "list".
        builder.encodeStringField("Layout", map instanceof GeometryLinkList ? "chart" : "list");
        for (RecordRef link : (List<RecordRef>) board.getBoards()) {
            // Each link is resolved to its record and written through the single-type codec, so it
            // takes the kind 1 path nested under "Timer".
            builder.encodeField("Timer", ctx.resolve(link), TimerCodecBase.oneType, ctx);
        }
        if (map instanceof GeometryLinkList) {
            for (PointLink point : (List<PointLink>) ((GeometryLinkList) map).export()) {
                Point3 p = point.value;
                // Instruments without a point are left out; on import their lookup finds nothing
                // and they are added with a null point.
                if (p != null) {
                    // For example, key "k1" with x 1.5, y 2.0 and s 1.0 is written as "k1 1.5 2.0
                    // 1.0", which parseBoard splits on single spaces.
                    builder.encodeStringField("Point", ctx.keyFor(point.link.recordId) + " " + p.x + " " + p.y + " " + p.s);
                }
            }
        }
    }

    private static RecordIdHolder parseInstrument(ConfigNode node, ConfigMapper mapper) {
        String type = node.getClassName();
        String key = node.getFirstText("Key");
        String data = node.getFirstText("Data");
        if (type == null || key == null || data == null) {
            // All three fields are required, and a missing one is reported under the tag "t2ki".
            Failures.missingValue("t2ki");
        }
        RecordIdHolder record = (RecordIdHolder) onDesktop(mapper.context, LockMode.READ, store -> {
            RecordRepository repository = (RecordRepository) store;
            return repository.wrapRecord(repository.adapter.readImported(type, data));
        });
        // The file's key now points to the new id, so the board's Point lines can find the
        // imported instrument.
        mapper.recordsByKey.put(key, record.getRecordId());
        return record;
    }

    private static StoredBoard parseBoard(ConfigNode node, ConfigMapper mapper) {
        if (!"Board".equals(node.getClassName())) {
            String actual = node.getClassName();
            // A node with no class name is reported as "-".
            Failures.unexpectedType(actual == null ? "-" : actual, "t2kb");
        }
        // Each Timer child goes through the kind 1 codec, which fills recordsByKey before the
        // points below are read.
        List<RecordIdHolder> instruments = node.mapAll("Timer", TimerCodecBase.oneType, mapper);
        List<RecordRef> links = new ArrayList<>();
        // A null result means the board has no Timer children, and it is then stored with no
        // links.
        if (instruments != null) {
            for (RecordIdHolder instrument : instruments) {
                links.add(new RecordRef(instrument));
            }
        }
        BoardState state = new BoardState();
        String name = node.getFirstText("Name");
        state.setName(name == null ? "" : name);
        // Anything other than "chart", including a missing layout, gives a plain list.
        if ("chart".equals(node.getFirstText("Layout"))) {
            HashMap<RecordId, Point3> points = new HashMap<>();
            List<ConfigNode> pointNodes = node.childNodes("Point");
            if (pointNodes != null) {
                for (ConfigNode pointNode : pointNodes) {
                    // The point's text sits under "t" in the node's data: first the key, then x, y
                    // and s.
                    String[] parts = ((String) pointNode.getData().get("t")).split(" ");
                    points.put(mapper.recordsByKey.get(parts[0]), new Point3(Double.parseDouble(parts[1]),
                            Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
                }
            }
            GeometryLinkList chart = new GeometryLinkList();
            // The chart follows the order of the Timer links, not the order of the Point lines,
            // and a link without a point gets null.
            for (RecordRef link : links) {
                chart.addLink(link, points.get(link.recordId));
            }
            state.setMap(chart);
        } else {
            PlainLinkList list = new PlainLinkList();
            list.setItems(links);
            state.setMap(list);
        }
        // Called after the name and the map are set on the state.
        state.createInfo();
        return new StoredBoard(state);
    }

    /** Runs work on the desktop's store, under the lock given, and waits for its result. */
    private static Object onDesktop(Context context, LockMode mode, Function1<Object, Object> work) {
        DesktopManager desktop = ((ApplicationContext) context.getApplicationContext()).getDesktopManager().getValue();
        // Slot 0 holds the work's result and slot 1 anything it threw; the array lets the lambda
        // hand both back to this thread.
        Object[] result = new Object[2];
        CountDownLatch latch = new CountDownLatch(1);
        desktop.registerListener(desktop.createTask(mode, 0, store -> {
            try {
                result[0] = work.invoke(store);
            } catch (Throwable thrown) {
                result[1] = thrown;
            } finally {
                // The latch counts down in finally, so the waiting thread is released even when
                // the work throws.
                latch.countDown();
            }
            return null;
        }, null, null));
        try {
            // The calling thread waits here until the desktop has run the task.
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (result[1] != null) {
            // A failure inside the work is rethrown on the calling thread, with the original
            // throwable as its cause.
            throw new IllegalStateException("backup record", (Throwable) result[1]);
        }
        return result[0];
    }
}
