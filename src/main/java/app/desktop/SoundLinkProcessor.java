/*
 * Two-argument callback over a RecordRepository and an application Context, with switchId picking
 * the role. Kind 0 resets an instrument according to its concrete type and saves it when the reset
 * reports a change. Any other kind builds a SoundItem for a sound along with a count taken from
 * the adapter. Both kinds require a non-null BooleanHolder but never read it.
 */
package app.desktop;

import android.content.Context;

import app.events.ScheduleListener;
import app.flag.BooleanHolder;
import app.helpers.AppUtilsKt;
import app.pagestate.PageWrapper;
import app.sounds.SoundItem;
import util.Checks;
import app.job.ArgsBuilder;
import functions.Operation;
import events.Instance;
import lambdas.BaseCallback;
import records.RecordId;
import results.Done;

public final class SoundLinkProcessor extends BaseCallback implements Operation {

    public final int switchId;

    public final Context appContext;
    /**
     * Repository that reset instruments are saved to and that supplies the count for each
     * SoundItem.
     */
    public final RecordRepository manager;

    public SoundLinkProcessor(Context appContext, RecordRepository manager, int id) {
        super(2);
        this.switchId = id;

        this.appContext = appContext;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0:
                Instance inst = (Instance) obj;
                BooleanHolder booleanHolder = (BooleanHolder) obj2;
                Checks.checkParameter(inst, "inst");
                Checks.checkParameter(booleanHolder, "<anonymous parameter 1>");
                boolean should;
                // The type checks run in order and the first match wins, so an instrument that
                // implements several interfaces is reset only by the earliest one.
                if (inst instanceof timer.model2.TimerContract) {
                    should = ((timer.TimerController) (timer.model2.TimerContract) inst).reset2();
                } else if (inst instanceof app.progress.ProgressApi) {
                    should = ((app.timer3.TimerController) (app.progress.ProgressApi) inst).reset();
                } else if (inst instanceof timer3.TimerContract) {
                    should = ((app.model3.IntervalTimer) (timer3.TimerContract) inst).resetTimer();
                } else if (inst instanceof timer4.TimerContract) {
                    should = ((app.timer2.TimerController) (timer4.TimerContract) inst).reset();
                } else if (inst instanceof app.timer.state.TimerHost) {
                    should = ((timer2.TimerController) (app.timer.state.TimerHost) inst).reset4();
                } else if (inst instanceof app.work.WorkStateContract) {
                    should = ((app.timer4.StopwatchController) (app.work.WorkStateContract) inst).reset();
                } else {
                    if (inst instanceof app.status.Config) {
                        should = ((app.counter.CounterItem) (app.status.Config) inst).reset3();
                    } else {
                        // Clock styles and automation modules have nothing to reset and return
                        // without saving.
                        if ((inst instanceof app.clockstyle.ClockStyleSource) ||
                            (inst instanceof automation.AutomationModule)) {
                            return Done.INSTANCE;
                        }
                        // Any other instance type is passed to ArgsBuilder.fail together with its
                        // class.
                        ArgsBuilder.fail(inst.getClass(), "kjw3");
                        throw null;
                    }
                }
                // A false result from the reset means nothing changed, so nothing is written.
                if (should) {
                    manager.saveRecord(inst);
                }
                return Done.INSTANCE;
            default:
                ScheduleListener sound = (ScheduleListener) obj;
                BooleanHolder flag = (BooleanHolder) obj2;
                Checks.checkParameter(sound, "uSound");
                Checks.checkParameter(flag, "<anonymous parameter 1>");
                // The item's count is how many stored links point at the sound's plain id.
                RecordId id2 = AppUtilsKt.toPlainModel((PageWrapper) sound);
                int index = manager.adapter.countEntities(id2);
                Context curContext = this.appContext;
                // The count and the application context both go into the new SoundItem.
                return new SoundItem(curContext, sound, index);
        }
    }

}
