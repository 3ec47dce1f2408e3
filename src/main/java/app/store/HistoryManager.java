/*
 * Manager that builds a TimerHost from the application context and exposes an InstrumentStore,
 * wrapped around the host's handler, as its dispatcher. Tasks handed to registerListener go to the
 * host store's task scheduler. The manager adds itself to the host's events at the end of
 * construction. subscribe wraps a type and filter into a DispatchCallback and passes it to the
 * inherited observe.
 */
package app.store;

import android.os.Looper;

import app.callbacks.DispatchCallback;

import app.timer.host.TimerHost;

import managers.BaseManager;

import com.priteria.multitimer.app.ApplicationContext;

import app.dbtask.DbTask;

import app.dbtask.ModelStore;

import entries.EntryList;

import app.log.AppLogger;

import app.log.LogLevel;

import functions.Operation;

import data.query.Query;

import util.Checks;

public final class HistoryManager extends BaseManager {

    public final TimerHost  historyStore;
    public final InstrumentStore adapter;

    public final EntryList scheduler;

    //  ---------------

    public HistoryManager(ApplicationContext context)
    {
        super(context, 2);

        Checks.checkParameter(context, "context");

        historyStore = new TimerHost(context);

        AppLogger.log("History", null, "load MANAGER", null, LogLevel.DEBUG);

        // Must follow the TimerHost creation, because the store is built on that host's handler.
        adapter = new InstrumentStore(historyStore.handler);

        scheduler = new EntryList(0);
        // Registration comes last, after every final field has been assigned.
        historyStore.events.add(this);
    }

    //  ---------------

    @Override
    public final ModelStore getDispatcher()
    {
        return adapter;
    }

    @Override
    public final void registerListener(DbTask task)
    {
        // The task is not kept here; it is submitted straight to the host store's scheduler.
        historyStore.store.taskScheduler.submit(task);
    }

    //  ---------------

    public void subscribe(Class type, Query filter,
                          Looper looper, Operation task)
    {
        // The callback is always built with the fixed value 5 alongside the caller's type and
        // filter.
        observe(new DispatchCallback(type, 5, filter), looper, task);
    }
}
