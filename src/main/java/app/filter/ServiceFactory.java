/*
 * Provider whose index chooses which app service b() builds from the ApplicationContext. Most
 * indexes construct a new service object. Index 4 and index 6 also attach listeners obtained
 * through appContext getters, so building them also obtains the services those getters return.
 * Index 0 builds nothing, and index 15 wraps an existing PurchaseManager.
 */
package app.filter;

import com.priteria.multitimer.app.ApplicationContext;

import app.alarm3.TimerNotifier;
import app.desktop.DesktopManager;

import je.h_2;

import app.billing3.PurchaseManager;

import app.events2.EventCancelListener;
import app.alarm2.ExactAlarmScheduler;
import app.state.InstrumentWidgetListener;
import app.store.HistoryManager;
import app.store.InstrumentEventHandler;
import app.enums.AutomatorEventRouter;
import app.enums.Automator;
import app.sound2.AudioSilencer;
import app.instrument.listener.InstrumentEventListener;
import app.screen.SettingsStore;
import app.alarm.AlarmScheduler;
import app.alarm2.AppServices;
import app.billing.ProductCatalog;
import app.state.WidgetStore;
import sync.BoardSyncManager;
import sync.BoardSyncListener;
import app.events2.EventService;

public final class ServiceFactory extends h_2 implements ie.a_2 {

    /**
     * Indexes 0 to 19 each choose their own case; any other value, including a negative one, falls
     * to the default and gives WidgetStore.
     */
    public final int index;
    public final ApplicationContext appContext;

    public ServiceFactory(ApplicationContext appContext, int index) {
        super(0);
        this.index = index;
        this.appContext = appContext;
    }

    @Override
    public final Object b() {
        ApplicationContext appContext = this.appContext;
        switch (this.index) {
            case 0:
                // Index 0 builds nothing; it restores the notices of the events service and
                // returns yd.i_2.a.
                appContext.getEvents().getScheduler().restoreAll();
                return yd.i_2.a;
            case 1:
                return new TimerNotifier(appContext);
            case 2:
                return new AutomatorEventRouter(appContext);
            case 3:
                return new Automator(appContext);
            case 4:
                // Each listener is fetched through its getter on appContext, so obtaining this
                // service also obtains the four listed here.
                DesktopManager desktopManager = new DesktopManager(appContext);
                desktopManager.addListener((EventCancelListener) appContext.getEventCancelListener());
                desktopManager.addListener((ExactAlarmScheduler) appContext.getExactAlarmScheduler());
                desktopManager.addListener((InstrumentWidgetListener) appContext.getInstrumentWidgetListener());
                desktopManager.addListener((BoardSyncListener) appContext.getBoardSyncListener());
                return desktopManager;
            case 5:
                return new EventCancelListener(appContext);
            case 6:
                // Its four listeners are the types built by indexes 8, 2, 12 and 19;
                // ExactAlarmScheduler and InstrumentWidgetListener are attached to both
                // EventService and DesktopManager.
                EventService eventService = new EventService(appContext);
                eventService.addListener((InstrumentEventHandler) appContext.getInstrumentEventHandler());
                eventService.addListener((AutomatorEventRouter) appContext.getAutomatorEventRouter());
                eventService.addListener((ExactAlarmScheduler) appContext.getExactAlarmScheduler());
                eventService.addListener((InstrumentWidgetListener) appContext.getInstrumentWidgetListener());
                return eventService;
            case 7:
                return new HistoryManager(appContext);
            case 8:
                return new InstrumentEventHandler(appContext);
            case 9:
                ApplicationContext context = appContext;
                x7.a_2.j(context, "context");
                // The value is typed as Object, and the caller of b() receives it as Object either
                // way.
                Object instrumentRepository = new InstrumentEventListener(context);
                return instrumentRepository;
            case 10:
                return new SettingsStore(appContext);
            case 11:
                return new PurchaseManager(appContext);
            case 12:
                return new ExactAlarmScheduler(appContext);
            case 13:
                return new AppServices(appContext);
            case 14:
                return new AudioSilencer(appContext);
            case 15:
                // ProductCatalog wraps the PurchaseManager that getSchedules() returns rather than
                // a new one, so it shares that object with other users of the getter.
                PurchaseManager purchaseManager = appContext.getSchedules();
                return new ProductCatalog(purchaseManager);
            case 16:
                return new AlarmScheduler(appContext);
            case 17:
                return new BoardSyncListener(appContext);
            case 18:
                return new BoardSyncManager(appContext);
            case 19:
                return new InstrumentWidgetListener(appContext);
            default:
                // Reached for index 20 and for any index outside 0 to 19.
                return new WidgetStore(appContext);
        }
    }

}
