/*
 * One-argument function whose kind picks one of three actions over four stored slots. Kind 0
 * starts an alarm notifier for a record id that is still in the controller's pending set. Kind 1
 * builds a multipart PUT that carries a snapshot's objects as JSON and its PNG files, with the NTP
 * offset passed in as the argument, and sends it. Any other kind moves an instrument item to the
 * board target linked to a chosen action, unless the quota check refuses the new count. Every call
 * returns Unit.
 */
package app.notice;

import af.s_2;

import af.t_2;

import af.v_2;

import af.w_2;

import af.y_2;

import af.z_2;

import app.board2.BoardView2;

import app.board2.InstrumentItemView;

import app.board2.LinkPair;

import app.callback.AlertConfig;

import app.callbacks.DispatchCallback;

import app.chart3.MapItemsSync;

import app.dispatch2.ActionDispatchLambda;

import app.duration.Duration;

import app.entity.EntityHandler;

import app.events.ScheduleListener;

import app.events2.TimerController;

import app.events2.WebShareClient;

import app.helpers.AppUtilsKt;

import app.log.AppLogger;

import app.log.LogLevel;

import app.popup.ActionPopupView;

import app.snapshot.Snapshot;

import app.sound2.Task;

import app.ui.picker.TextResource;

import net.eltaria.n_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import records.RecordId;

import records.RecordRef;

import sync.JsonResponseHandler;

import zd.g_2;

import org.json.JSONObject;

import java.io.File;

import java.util.ArrayList;

import java.util.HashMap;

import java.util.HashSet;

import java.util.Iterator;

import java.util.LinkedHashMap;

import java.util.Map;

import java.util.Set;

public final class BoardUploader extends Lambda implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public BoardUploader(Object first, Object second, Object third, Object fourth, int kind) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                ScheduleListener listener = (ScheduleListener) argument;
                TimerController controller = (TimerController) this.first;
                HashSet pending = (HashSet) controller.extra;
                RecordId id = (RecordId) this.second;
                // Only the first call for an id acts: the id is removed from the pending set
                // before the notifier starts, so a repeat call finds it absent.
                if (pending.contains(id)) {
                    ((HashSet) controller.extra).remove(id);
                    Task task = AppUtilsKt.createAlarmNotifier(controller.getContext(), listener, ((AlertConfig) this.third).getVibrate());
                    ((HashMap) controller.data).put(id, task);
                    DispatchCallback dispatch = new DispatchCallback(controller, 10, id);
                    // The listener is set before tryStart, so events raised while starting already
                    // reach the DispatchCallback (code 10) for this id.
                    task.listener = new EntityHandler(1, dispatch);
                    task.tryStart((Duration) this.fourth);
                }
                return unit;
            }
            case 1: {
                // The argument is the NTP offset as any Number and is later sent as the ntpoffset
                // field.
                long ntpOffset = ((Number) argument).longValue();
                WebShareClient client = (WebShareClient) this.first;
                String key = (String) this.second;
                Snapshot snapshot = (Snapshot) this.third;
                Function1 callback = (Function1) this.fourth;
                client.getClass();
                w_2 httpClient = new w_2();
                Map objects = snapshot.objects;
                // Keys become the records' raw string values, and the LinkedHashMap keeps the
                // snapshot's entry order.
                Map data = new LinkedHashMap<>(x7.a_2.N(objects.size()));
                for (Map.Entry entry : (Set<Map.Entry>) objects.entrySet()) {
                    data.put(((RecordId) entry.getKey()).rawValue, entry.getValue());
                }
                String json = new JSONObject(data).toString();
                x7.a_2.i(json, "toString(...)");
                t_2 builder = new t_2();
                s_2 type = v_2.i;
                x7.a_2.j(type, "type");
                // A type that is not multipart ends the call with IllegalArgumentException before
                // any field is added.
                if (!x7.a_2.b(type.b, "multipart")) {
                    throw new IllegalArgumentException("multipart != " + type);
                }
                builder.b = type;
                // The form fields are key, version (the snapshot timestamp), data (the JSON) and
                // ntpoffset, added in that order.
                builder.a("key", key);
                builder.a("version", String.valueOf(snapshot.timestamp));
                builder.a("data", json);
                builder.a("ntpoffset", String.valueOf(ntpOffset));
                s_2 imageType = null;
                try {
                    imageType = bf.d_2.a("image/png");
                } catch (IllegalArgumentException e) {
                    // the image parts are then sent without a media type
                }
                Iterator iterator = snapshot.files.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String name = (String) entry.getKey();
                    File file = (File) entry.getValue();
                    // Each file is sent as a part named by its map key, with ".png" appended for
                    // the filename; for example, the key "a1" gives the filename "a1.png".
                    String fileName = name + ".png";
                    x7.a_2.j(file, "<this>");
                    z_2 body = new z_2(file, imageType);
                    x7.a_2.j(name, "name");
                    builder.c.add(g_2.f(name, fileName, body));
                }
                ArrayList parts = builder.c;
                y_2 requestBuilder = new y_2();
                requestBuilder.a = WebShareClient.buildUrl("b8fc", null, null);
                // An empty part list ends the call with IllegalStateException before any request
                // is built or sent.
                if (parts.isEmpty()) {
                    throw new IllegalStateException("Multipart body must have at least one part.");
                }
                requestBuilder.b("PUT", new v_2(builder.a, builder.b, bf.i_2.k(parts)));
                o5.b_2 request = new o5.b_2(requestBuilder);
                String message = "sendBoardDataRequest(" + key + ")";
                x7.a_2.j(message, "message");
                // Logs the request at debug level under the WebShare tag before it is sent.
                AppLogger.log("WebShare", null, message, null, LogLevel.DEBUG);
                // The response goes to a JsonResponseHandler of kind 3 that wraps the caller's
                // callback.
                new n_2(httpClient, request, false).e(new JsonResponseHandler(3, callback));
                return unit;
            }
            default: {
                TextResource action = (TextResource) argument;
                x7.a_2.j(action, "action");
                BoardView2 board = (BoardView2) this.first;
                InstrumentItemView item = (InstrumentItemView) this.second;
                Object linked = ((HashMap) this.third).get(action);
                x7.a_2.g(linked);
                RecordRef ref = (RecordRef) linked;
                // The target's instruments (tagged by BoardActionHandler) and those moved to it in
                // this edit.
                int count = (Integer) action.tag;
                // Example: a tag of 3 plus two pairs already pointing at ref gives a count of 5,
                // which is the value the quota check sees.
                for (Object pair : board.items) {
                    count += ref.equals(((LinkPair) pair).second) ? 1 : 0;
                }
                // A refusal leaves the item, the board's list and the popups unchanged.
                if (ActionDispatchLambda.refusedByQuota(board, count)) {
                    return unit;
                }
                MapItemsSync sync = board.activeState;
                // With an active sync state, the item is first removed from it; the new link pair
                // then places the item under the chosen target.
                if (sync != null)
                    sync.removeItem(item);
                board.items.add(new LinkPair(item.buildLink(), ref));
                ((ActionPopupView) this.fourth).dismissPopups();
                return unit;
            }
        }
    }
}
