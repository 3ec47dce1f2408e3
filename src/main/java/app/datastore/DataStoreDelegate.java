/*
 * Builds one DataStore on the first getValue call and keeps it in the volatile store field for
 * every later call. getValue treats its owner as a Context and takes the application context from
 * it. It asks produceMigrations for the migration list and wraps that list in a SuspendLoader. It
 * then passes the list, a file producer, an error handler and the scope to DataStoreImpl. The file
 * producer holds a kind-0 DeferredAction that carries the application context and this delegate.
 */
package app.datastore;

import android.content.Context;

import listeners.InstrumentSelector;

import flow.DataStore;
import flow.FileProducer;

import functions.Consumer;

import java.util.List;

import app.widget2.WidgetUtils;

import app.dispatch2.DataStoreImpl;
import app.dispatch2.ErrorHandler;
import app.dispatch2.SuspendLoader;

import app.job.ArgsBuilder;
import app.job.CoroutineScope;

import reflect.PropertyRef;

import util.Checks;

public final class DataStoreDelegate {
    public final String name;
    public final InstrumentSelector corruptionHandler;
    public final Consumer produceMigrations;
    public final CoroutineScope scope;
    /**
     * Monitor for the one-time build; store is only assigned while this lock is held.
     */
    public final Object lock;
    /**
     * Stays null until the first build; it is volatile so a thread that reads it as non-null
     * outside the lock also sees a fully built store.
     */
    public volatile DataStore store;

    public DataStoreDelegate(String name, InstrumentSelector corruptionHandler, Consumer produceMigrations, CoroutineScope scope) {
        Checks.checkNotNullParameter(name, "name");
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }

    // Lazily creates the store once, with double-checked locking
    public final DataStore getValue(Object obj, PropertyRef prop) {
        // The owner must be a Context; any other object fails this cast before any work is done.
        Checks.checkNotNullParameter((Context) obj, "thisRef");
        Checks.checkNotNullParameter(prop, "property");
        // The field is read once into a local, so a store that is already built is returned
        // without taking the lock.
        DataStore instance = store;
        if (instance == null) {
            synchronized (lock) {
                // This is checked again under the lock because another thread may have built the
                // store while this one waited; without it, two stores could be created.
                if (store == null) {
                    Context context = ((Context) obj).getApplicationContext();
                    ErrorHandler handler = corruptionHandler;
                    Consumer migrationsFactory = produceMigrations;
                    Checks.checkNotNullExpressionValue(context, "applicationContext");
                    // produceMigrations runs once per build with the application context, and its
                    // result must be a non-null List.
                    List migrations = (List) migrationsFactory.invoke(context);
                    CoroutineScope storeScope = scope;
                    FileProducer producer = new FileProducer(new DeferredAction(context, 0, this), 0);
                    Checks.checkNotNullParameter(migrations, "migrations");
                    Checks.checkNotNullParameter(storeScope, "scope");
                    DataStoreImpl impl;
                    // A null corruptionHandler means a new WidgetUtils instance is used as the
                    // error handler.
                    if (handler == null) {
                        handler = new WidgetUtils();
                    }
                    List list = ArgsBuilder.listOf(new SuspendLoader(migrations, null));
                    impl = new DataStoreImpl(
                            producer,
                            list,
                            handler,
                            storeScope
                    );
                    store = new DataStore(impl);
                }
                // This reads back whichever store now exists, whether this thread built it or
                // another thread did.
                instance = store;
                Checks.checkNotNull(instance);
            }
        }

        return instance;
    }
}
