/*
 * Checks the countdown's pause accounting and the stopwatch's lap totals without real waiting.
 * Each step first sets AppUtilsKt.lastNotifyTime with at(seconds), and the value is cleared after
 * each test.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.duration.Duration;
import app.helpers.AppUtilsKt;
import app.model4.ListEntity;
import app.progress.ProgressState;
import app.schedule.EventData;
import app.timer3.TimerController;
import app.timer3.TimerState;
import app.timer4.StopwatchController;
import countdown.CountdownStatePair;

/** Rules of the instruments' controllers, run on a clock the app lets be set (lastNotifyTime). */
@RunWith(RobolectricTestRunner.class)
public class InstrumentRulesTest {

    /**
     * Sets the clock to a fixed base plus the given seconds in milliseconds; for example, at(10)
     * gives 1_000_010_000.
     */
    private static void at(long seconds) {
        AppUtilsKt.lastNotifyTime = 1_000_000_000L + seconds * 1000L;
    }

    @After
    public void realClock() {
        // lastNotifyTime is static, so clearing it keeps one test's time from carrying into the
        // next.
        AppUtilsKt.lastNotifyTime = null;
    }

    @Test
    public void countdownDoesNotRunWhilePaused() {
        TimerController timer = new TimerController(new TimerState());
        at(0);
        assertTrue(timer.start(new Duration(60_000L)));
        at(10);
        assertTrue(timer.pause());
        // A paused timer neither pauses again nor counts the 90 s it stays paused.
        at(100);
        assertFalse(timer.pause());
        assertEquals(ProgressState.Пауза, timer.currentSnapshot().state);
        assertTrue(timer.resume());
        // The timer runs from 0 to 10 s before the pause and from 100 to 120 s after it. That is
        // 30 s of the 60, so 30_000 ms remain.
        at(120);
        CountdownStatePair now = timer.currentSnapshot();
        assertEquals(ProgressState.WORK, now.state);
        assertEquals(30_000L, ((Duration) now.pivotTime).millis);
        // 30 s are left of the minute, so it completes 30 s later.
        at(150);
        assertEquals(ProgressState.COMPLETE, timer.currentSnapshot().state);
    }

    @Test
    public void stopwatchLapsCountOnlyRunningTimeAndAreKeptOnReset() {
        StopwatchController stopwatch = new StopwatchController(new app.timer4.TimerState());
        at(0);
        assertTrue(stopwatch.start());
        at(5);
        assertTrue(stopwatch.lap());
        at(8);
        assertTrue(stopwatch.pause());
        at(20);
        assertTrue(stopwatch.resume());
        at(22);
        // Laps are running totals. The first is 5 s. The second is 8 s before the pause plus 2 s
        // after it, so 10 s; the 12 paused seconds are not counted.
        assertTrue(stopwatch.lap());
        List<Duration> expected = Arrays.asList(new Duration(5_000L), new Duration(10_000L));
        assertEquals(expected, stopwatch.getLaps());

        assertTrue(stopwatch.reset());
        List<?> rules = ((EventData) stopwatch.entity).rules;
        // After reset, the laps are found as the values of the last rule in the entity's rules.
        assertEquals(expected, ((ListEntity) rules.get(rules.size() - 1)).values);
    }
}
