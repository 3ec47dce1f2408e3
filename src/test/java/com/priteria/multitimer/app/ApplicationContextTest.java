/*
 * Checks that after start() every lazily held service of the application resolves to a non-null
 * object, that the alternative getters for the desktop manager and the event service return the
 * very same instances, and that the listener objects the application exposes are registered with
 * those two services.
 */
package com.priteria.multitimer.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.desktop.DesktopManager;
import app.events2.EventService;
import lazy.LazyValue;

/** The Application that Robolectric starts from the manifest builds its services, each once. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

    @Test
    public void startBuildsEveryServiceAndJoinsTheListeners() {
        // The cast only succeeds when the Application Robolectric created is an
        // ApplicationContext; otherwise the test fails with a ClassCastException before any
        // assertion runs.
        ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // Every check below runs after start(), so they test the state start() leaves behind, not
        // that of an unstarted application.
        app.start();

        LazyValue[] slots = {
                app.getLazyLinks(), app.getLazyDesktopManager(), app.getLazyService1(), app.getLazyService2(),
                app.getLazyEventService(), app.getLazyService3(), app.getLazyService4(), app.getLazyService5(),
                app.getLazyService6(), app.getLazyService7(), app.getLazyAppServices(), app.getLazyService8(),
                app.getLazyService9(), app.getLazyPurchaseManager(), app.getLazyService10(), app.getLazyService11(),
                app.getLazyWidgetStore(), app.getLazyService12(), app.getLazyBoardSyncManager(), app.getLazyService13(),
        };
        // All twenty slots are read; a null from any of them fails the test at that slot.
        for (LazyValue slot : slots) {
            assertNotNull(slot.get());
        }
        assertNotNull(app.getPreferences());

        // Every name a caller uses reaches the one service of its slot.
        DesktopManager desktop = app.getDesktopManager().get();
        // assertSame compares references, so two getters that each built their own DesktopManager
        // would fail even if the objects were equal.
        assertSame(desktop, app.getDesktop().get());
        assertSame(desktop, app.getManagerProvider().get());
        EventService events = app.getEventService().get();
        assertSame(events, app.getLazyEvents().get());

        // The listeners the factories register are the ones the app holds.
        assertTrue(desktop.listeners.entries.contains(app.getEventCancelListener()));
        assertTrue(desktop.listeners.entries.contains(app.getBoardSyncListener()));
        assertTrue(events.listeners.entries.contains(app.getInstrumentEventHandler()));
        assertTrue(events.listeners.entries.contains(app.getExactAlarmScheduler()));
        assertTrue(events.listeners.entries.contains(app.getInstrumentWidgetListener()));
    }
}
