/*
 * Sets up a default cache provider, a KindDispatcher executor and an empty listener list, then
 * subscribes a ResultCallback to the deferred provider.
 */
package app.crashlytics;

import component.DeferredResult;

import deferred.DeferredProvider;

import exec.TaskExecutor;

import provider.CacheProvider;
import provider.DefaultCacheProvider;

import shared.KindDispatcher;

import java.util.ArrayList;

public final class CrashlyticsRegistrar {
    public volatile CacheProvider cacheProvider;
    public final ArrayList listeners;
    public volatile TaskExecutor executor;

    public CrashlyticsRegistrar(DeferredProvider deferredProvider) {
        DefaultCacheProvider cache = new DefaultCacheProvider();
        KindDispatcher executor = new KindDispatcher(4);
        this.cacheProvider = cache;
        this.listeners = new ArrayList();
        this.executor = executor;
        // The provider must be a DeferredResult or this cast throws; subscribing last means the
        // callback finds every field already set.
        DeferredResult result = (DeferredResult) deferredProvider;
        result.subscribe(new ResultCallback(this));
    }
}
