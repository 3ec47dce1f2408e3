/*
 * Seeds the old preferences file with one serialized event queue. It then runs the migration
 * through the app's update queue as from version 50 and checks both the move and the scheduling.
 */
package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.events2.EventQueue;
import app.filter.AuthState;
import app.util2.AppHelpers;
import app.rd.ConfigStore;
import app.rd.RdStore;
import registry.EnumRegistry;
import records.RecordId;
import timer.model.DateTrigger;
import timer.model.TimerAction;
import timer.model.TimerState;

/** The version 51 step moves the stored event queues to their new store and sets their next alarm. */
@RunWith(RobolectricTestRunner.class)
public class EventsPreferencesMigrationTest {

    @Test
    public void queuesMoveAndTheirNextEventIsScheduled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One minute ahead, so the START event is still in the future when the migration schedules
        // it.
        Date soon = new Date(System.currentTimeMillis() + 60_000L);
        TimerState event = new TimerState(TimerAction.START, new RecordId("g5vs/one"), new DateTrigger(soon), new ConfigStore());
        RdStore writer = new RdStore();
        // The queue is written into an RdStore with the serializer taken from EventQueue.EMPTY.
        // The store's root becomes the JSON string stored below.
        EventQueue.EMPTY.serializer().write(new EventQueue(new ArrayList<>(Collections.singletonList(event))), writer);
        String json = EnumRegistry.toJson(writer.getRoot(), "").toString();
        SharedPreferences old = context.getSharedPreferences("z6hs", Context.MODE_PRIVATE);
        // commit writes synchronously, so the entry is saved before the migration reads the file.
        old.edit().putString("g5vs/one", json).commit();

        // Run by the app's update queue, as after an upgrade from a version before 51.
        ArrayList<ModuleTask> tasks = new ArrayList<>(Collections.singletonList(EventsPreferencesMigration.INSTANCE));
        AuthState version = new AuthState();
        // 50 is below 51, so the version 51 step is due.
        version.lastSyncTime = 50;
        boolean[] ended = {false};
        AppHelpers.processUpdateQueue(tasks, () -> {
            ended[0] = true;
            return null;
        }, version, context);
        // This is checked right after the call, so the end callback must have run before
        // processUpdateQueue returned.
        assertTrue(ended[0]);

        // Same key and identical JSON in the new file, so the entry moves unchanged.
        assertEquals(json, context.getSharedPreferences("bj1l", Context.MODE_PRIVATE).getString("g5vs/one", null));
        assertTrue(old.getAll().isEmpty());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm, for the single event in the queue.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }
}
