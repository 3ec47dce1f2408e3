/**
 * Stands for androidx.datastore.core.SingleProcessDataStore (datastore-core 1.0.0): a the file
 * producer, j and k the set of files with an active store and its lock. The set and lock are the
 * library's own, so a claim made here and one made by the library's stores see each other; reads and
 * updates go to a real SingleProcessDataStore over the same file producer.
 */
package app.dispatch2;

import androidx.datastore.core.CorruptionHandler;
import androidx.datastore.core.DataMigration;
import androidx.datastore.core.DataMigrationInitializer;
import androidx.datastore.core.InitializerApi;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.Serializer;
import androidx.datastore.core.SingleProcessDataStore;

import java.io.File;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public final class m0_2 implements DataStore<Object> {
    /** activeFiles: absolute paths of the files a store is active on. */
    public static final Set<String> j = SingleProcessDataStore.Companion.getActiveFiles$datastore_core();
    /** activeFilesLock: guards j. */
    public static final Object k = SingleProcessDataStore.Companion.getActiveFilesLock$datastore_core();

    /** produceFile. */
    public final Function0<File> a;
    private final SingleProcessDataStore<Object> store;

    public m0_2(Function0<File> produceFile,
                Serializer<Object> serializer,
                List<? extends Function2<? super InitializerApi<Object>, ? super Continuation<? super Unit>, ?>> initTasks,
                CorruptionHandler<Object> corruptionHandler,
                CoroutineScope scope) {
        this.a = produceFile;
        this.store = new SingleProcessDataStore<>(produceFile, serializer, initTasks, corruptionHandler, scope);
    }

    /**
     * DataMigrationInitializer.getInitializer(migrations): the task that runs the migrations on the
     * api it is given (app.dispatch2.h_2 hands on to it).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Function2<e0_2, Continuation<? super Unit>, Object> initializer(List<?> migrations) {
        Function2<InitializerApi<Object>, Continuation<? super Unit>, Object> task =
                DataMigrationInitializer.Companion.getInitializer((List<? extends DataMigration<Object>>) (List) migrations);
        return (api, continuation) -> task.invoke(libraryApi(api), continuation);
    }

    private static InitializerApi<Object> libraryApi(e0_2 api) {
        return new InitializerApi<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public Object updateData(Function2<? super Object, ? super Continuation<? super Object>, ?> transform,
                                     Continuation<? super Object> continuation) {
                return api.updateData((Function2<Object, Continuation<Object>, Object>) (Function2) transform,
                        (Continuation<Object>) (Continuation) continuation);
            }
        };
    }

    @Override
    public Flow<Object> getData() {
        return store.getData();
    }

    @Override
    public Object updateData(Function2<? super Object, ? super Continuation<? super Object>, ?> transform,
                             Continuation<? super Object> continuation) {
        return store.updateData(transform, continuation);
    }
}
