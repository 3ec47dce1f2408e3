/*
 * Keeps registered event listeners and a lazily built scheduler whose provider is bound to this
 * service. Object ids come from the scheduler's storage: every key in its shared preferences is
 * wrapped as a RecordId. Calling getObjectIds is what forces the scheduler to be built.
 */
package app.events2;

import entries.EntryList;

import android.content.Context;

import app.dispatch2.LambdaProvider;

import app.log.AppLogger;
import app.log.LogLevel;

import com.priteria.multitimer.app.ApplicationContext;

import records.RecordId;

import util.Checks;

import lazy.LazyValue;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class EventService {
	public final Context context;
	public final LazyValue scheduler;
	public final EntryList listeners;

	public EventService(ApplicationContext context) {
		super();
		Checks.requireParam(context, "context");
		this.context = context;
		AppLogger.log("Events", null, "load SERVICE", null, LogLevel.DEBUG);
		// The scheduler behind scheduler is built on the first getValue call, not here.
		LambdaProvider lambdaProvider = new LambdaProvider(6, this);
		this.scheduler = new LazyValue(lambdaProvider);
		this.listeners = new EntryList(0);
	}

	public final void addListener(EventListener listener) {
		Checks.requireParam(listener, "listener");
		this.listeners.add(listener);
	}

	/**
	 * The scheduler is cast to EventScheduler here, so the lazy provider must produce one; each
	 * preference key becomes one RecordId, in the key set's iteration order.
	 */
	public final ArrayList getObjectIds() {
		Set keys = ((EventScheduler) this.scheduler.getValue()).storage.getPreferences().getAll().keySet();
		ArrayList result = new ArrayList(CollectionUtils.sizeOrDefault(keys));
		Iterator iterator = keys.iterator();
		// The loop ends only through the return once the iterator runs dry, so an empty preference
		// store gives an empty list.
		do {
			if (!iterator.hasNext()) return result;

			String item = (String) iterator.next();
			RecordId recordId = new RecordId(item);
			result.add(recordId);
		} while (true);
	}
}
