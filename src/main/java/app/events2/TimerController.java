/*
 * Packs several unrelated helpers into one class: each constructor fixes a kind that decides what
 * owner, data and extra hold. Apart from getContext, instance methods cast those fields to the
 * types of the kind they serve without checking kind, so calling one on another kind fails with a
 * ClassCastException. Kind 6 splits durations into signed unit parts and back, and kind 8 renders
 * parts through a pattern and a shared StringBuilder under a lock. Kinds 2, 3 and 4 build
 * TimerEntry records with lazily resolved titles, and kind 7 tracks touch pointers for a board
 * view. The context-built kinds schedule tasks by object id or post delayed intents by key.
 */
package app.events2;


import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.datastore.preferences.protobuf.s1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.ScheduledEvent;
import app.board2.BoardView2;
import app.board3.BoardListener;
import app.board3.Pointer;
import app.callback.AlertConfig;
import app.dispatch2.DispatchLambda;
import app.dispatch2.LambdaProvider;
import app.drawer.CommandListAdapter;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.TimedUnit;
import app.duration.TimeUnit2;
import app.label.ElapsedLabel;
import app.label.EntryRecord;
import app.label.SinceLabel;
import app.label.TimerEntry;
import app.notice.BoardUploader;
import app.sound2.Task;
import app.text.FormattedText;
import app.text.ResIdOrText;
import app.text.TextResolver;
import app.ui.picker.Sign;
import app.ui.picker.SignedDuration;

import com.priteria.multitimer.R;

import records.RecordId;

import timer.state.TimerAction;
import timer.state.TimerState;

import timer2.RDReader;
import timer2.TimerBase;

import timer3.ElapsedTimer;

import timer4.BreakType;

import timerbase.ElapsedTimerBase;

import app.board3.PointerTracker;

import cache.ResourceCache;

import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

import helpers.Helpers;

import app.helpers.AppUtilsKt;

import model.TransactionalEntity;

import text.StringUtils;

import app.entity.TaskRunner;

import util.Checks;

import lazy.LazyValue;

import collections.EmptyList;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

// Shared holder whose three fields take a different role depending on kind.
public final class TimerController {
	/**
	 * Set once by the constructor that ran. It is the only record of which roles the three fields
	 * below hold.
	 */
	public final int kind;
	public Object owner;
	public Object data;
	public Object extra;

	/**
	 * Kind 6: owner holds the unit limits that setDuration splits by, in this order. data holds
	 * the signed parts, empty at first, and extra holds the sign, positive until setDuration
	 * replaces it.
	 */
	public TimerController() {
		this.kind = 6;
		TimeUnit2[] units = new TimeUnit2[]{
				TimeUnit2.DAY,
				TimeUnit2.HOUR,
				TimeUnit2.MINUTE,
				TimeUnit2.SECOND
		};

		this.owner = units;
		this.data = new ArrayList();
		this.extra = Sign.POSITIVE;
	}

	/**
	 * Kind 8 keeps text as the pattern for format and a StringBuilder that every format call
	 * reuses. Any other kind built here keeps text and a lazy value built by provider 7 from this
	 * holder, which getPreferences and getTitle read.
	 */
	public TimerController(int kind, Context context, String text) {
		this.kind = kind;
		if (kind != 8) {
			Checks.requireParam(context, "context");
			this.owner = context;
			this.data = text;
			LambdaProvider lambdaProvider = new LambdaProvider(7, this);
			this.extra = new LazyValue(lambdaProvider);
			return;
		}
		Checks.requireParam(context, "context");
		this.owner = context;
		this.data = text;
		this.extra = new StringBuilder();
	}

	/**
	 * Kind 5 maps keys to ScheduledEvent and posts them on a Handler bound to the main looper.
	 * Kind 9 holds an empty list and a color resolver. Every other kind maps object ids to tasks
	 * and keeps the set of ids that have been scheduled.
	 */
	public TimerController(Context context, int kind) {
		this.kind = kind;
		if (kind != 5) {
			if (kind != 9) {
				Checks.requireParam(context, "context");
				this.owner = context;
				this.data = new HashMap<>();
				this.extra = new HashSet<>();
				return;
			}
			Checks.requireParam(context, "context");
			this.owner = context;
			this.data = EmptyList.INSTANCE;
			// An existing holder instance is reused. Otherwise a new one is built and published
			// only if the slot is still empty, and this holder keeps the local resolver either
			// way.
			ColorResolver resolver = ColorMapperHolder.instance;
			if (resolver == null) {
				resolver = new ColorMapperImpl(context);
			}
			if (ColorMapperHolder.instance == null) {
				ColorMapperHolder.instance = resolver;
			}
			this.extra = resolver;
			return;
		}
		Checks.requireParam(context, "context");
		this.owner = context;
		this.data = new HashMap<>(0);
		this.extra = new Handler(((Context) this.owner).getMainLooper());
	}

	/**
	 * Kind 10: the adapter receives this holder, and the view gets a linear layout manager, which
	 * is vertical by default, with nested scrolling turned off so it scrolls with its parent.
	 */
	public TimerController(RecyclerView recyclerView) {
		this.kind = 10;
		this.owner = recyclerView;
		this.data = new CommandListAdapter(this);
		RecyclerView view = (RecyclerView) this.owner;
		view.getContext();
		view.setLayoutManager(new LinearLayoutManager(view.getContext()));
		((RecyclerView) this.owner).setNestedScrollingEnabled(false);
		((RecyclerView) this.owner).setAdapter((CommandListAdapter) this.data);
	}

	/**
	 * Kind 2: data collects the EntryRecords added through addRecord and its wrappers; extra is a
	 * lazy value that getTitle reads.
	 */
	public TimerController(ElapsedTimer timer) {
		this.kind = 2;
		Checks.requireParam(timer, "timer");
		this.owner = timer;
		this.data = new ArrayList<>();
		this.extra = Checks.lazy(new LambdaProvider(9, this));
	}

	/**
	 * Kind 3: the same entry log as kind 2, but the owner is a TimerHost that addCreateEntry also
	 * casts to TransactionalEntity and TimerBase.
	 */
	public TimerController(app.timer.state.TimerHost timer) {
		this.kind = 3;
		Checks.requireParam(timer, "timer");
		this.owner = timer;
		this.data = new ArrayList<>();
		this.extra = Checks.lazy(new LambdaProvider(10, this));
	}

	/**
	 * Kind 7: the entries of data map pointer ids to Pointer objects, and extra holds the trackers
	 * that group pointers per dragged item.
	 */
	public TimerController(BoardListener viewHandler) {
		this.kind = 7;
		Checks.requireParam(viewHandler, "viewHandler");
		this.owner = viewHandler;
		this.data = new ResourceCache(2);
		this.extra = new entries.EntryList(1);
	}

	/**
	 * Kind 4: an entry log for addIntervalEntry, with the owner cast to TransactionalEntity there.
	 */
	public TimerController(app.timer2.TimerController timer) {
		this.kind = 4;
		Checks.requireParam(timer, "timer");
		this.owner = timer;
		this.data = new ArrayList<>();
		this.extra = Checks.lazy(new LambdaProvider(11, this));
	}

	/**
	 * Walks the limits in order, taking the largest whole count of each unit from the absolute
	 * seconds. With units worth 86400, 3600, 60 and 1 seconds, 90061 seconds becomes 1, 1, 1, 1,
	 * and 3600 seconds gives only one part of the 3600-second unit, since counts of zero are
	 * skipped. Every part carries the overall sign. Seconds left over after the last limit are
	 * dropped. Zero seconds returns the shared empty list.
	 */
	public static List toParts(Duration duration, TimeUnit2[] unitLimits) {
		long totalSeconds = duration.toLong(TimeUnit.SECONDS);
		if (totalSeconds == 0L) {
			return EmptyList.INSTANCE;
		} else {
			Sign sign = totalSeconds < 0L ? Sign.NEGATIVE : Sign.POSITIVE;

			ArrayList parts = new ArrayList();
			totalSeconds = Math.abs(totalSeconds);

			for (TimeUnit2 unit : unitLimits) {
				long count = (long) Math.floor((double) totalSeconds / unitSeconds(unit));
				if (count > 0L) {
					parts.add(new SignedDuration(sign, count, unit));
				}
				totalSeconds -= unitSeconds(unit) * count;
			}
			return parts;
		}
	}

	/**
	 * Adds each part's unit seconds times its amount, negated for NEGATIVE parts. For example,
	 * negative parts of 1 hour and 30 minutes give -5400 seconds, and an empty list gives a zero
	 * duration. The sum is narrowed to int, so totals outside the int range wrap.
	 */
	public static Duration fromParts(ArrayList parts) {
		Iterator iterator = parts.iterator();
		long totalSeconds = 0L;
		while (iterator.hasNext()) {
			SignedDuration part = (SignedDuration) iterator.next();
			long amount = part.amount;
			totalSeconds += unitSeconds(part.unit) * amount * (part.sign == Sign.NEGATIVE ? -1 : 1);
		}
		return new Duration((int) totalSeconds, TimeUnit.SECONDS);
	}

	/**
	 * Reads only the first character, ignoring case, so "Hours" and "h" both give HOUR, and 'z'
	 * selects MILLISECOND. An empty string fails at charAt.
	 */
	public static TimeUnit2 parseUnit(String symbol) {
		char lower = Character.toLowerCase(symbol.charAt(0));
		TimeUnit2 unit;
		if (lower == 'd') {
			unit = TimeUnit2.DAY;
		} else if (lower == 'h') {
			unit = TimeUnit2.HOUR;
		} else if (lower == 'm') {
			unit = TimeUnit2.MINUTE;
		} else if (lower == 's') {
			unit = TimeUnit2.SECOND;
		} else {
			if (lower != 'z') {
				Helpers.throwInvalid(symbol, "kij0");
				// Other letters never return a unit: if the helper returns, throw null raises a
				// NullPointerException.
				throw null;
			}
			unit = TimeUnit2.MILLISECOND;
		}
		return unit;
	}

	/**
	 * Ordinals 0 to 3 map to 86400, 3600, 60 and 1 seconds, and null maps to 0. Any other ordinal
	 * goes to throwUnexpected, so toParts and fromParts cannot take units past ordinal 3.
	 */
	public static long unitSeconds(TimeUnit2 unit) {
		if (unit == null) {
			return 0L;
		}
		int ordinal = unit.ordinal();
		long seconds;
		if (ordinal != 0) {
			if (ordinal != 1) {
				if (ordinal != 2) {
					if (ordinal != 3) {
						Helpers.throwUnexpected("kd1e");
						throw null;
					}
					seconds = 1L;
				} else {
					seconds = 60L;
				}
			} else {
				seconds = 3600L;
			}
		} else {
			seconds = 86400L;
		}
		return seconds;
	}

	/**
	 * Clears the id from the scheduled set, cancels its task if one is mapped, and drops the
	 * mapping. An id that is not present changes nothing.
	 */
	public final void cancelObject(RecordId objectId) {
		Checks.requireParam(objectId, "objectId");
		((HashSet) this.extra).remove(objectId);
		Task task = (Task) ((HashMap) this.data).get(objectId);
		if (task != null) {
			task.cancel();
		}
		((HashMap) this.data).remove(objectId);
	}

	/**
	 * The record is filed under the given timestamp, which can differ from the entry's own
	 * timestamp field. Duplicates are appended, not merged.
	 */
	public final void addRecord(long timestamp, TimerEntry record) {
		ArrayList<EntryRecord> list = (ArrayList<EntryRecord>) this.data;
		EntryRecord entryRecord = new EntryRecord(new Date(timestamp), record);
		list.add(entryRecord);
	}

	public final void addNote(long timestamp, TimerEntry entry) {
		addRecord(timestamp, entry);
	}

	/**
	 * Both wrappers end in addRecord with the same arguments.
	 */
	public final void addLog(long timestamp, TimerEntry entry) {
		addNote(timestamp, entry);
	}

	/**
	 * Kind 3 only: the owner must be a TimerHost that is also a TransactionalEntity and a
	 * TimerBase. The label counts since the given time using the timer's config. The entry's
	 * timestamp is the current wall-clock time, while the record itself is filed under the given
	 * timestamp.
	 */
	public final void addCreateEntry(long timestamp) {
		TransactionalEntity entity = (TransactionalEntity) (app.timer.state.TimerHost) this.owner;
		RecordId recordId = AppUtilsKt.toPlainModel(entity);
		TimerEntry entry = new TimerEntry(recordId);
		entry.schedule = getTitle();

		Date date = new Date(timestamp);
		DurationFormat duration = ((TimerBase) (app.timer.state.TimerHost) this.owner).getConfig();
		entry.label = new SinceLabel(date, duration);
		entry.entries = Helpers.listOf(new String[]{"kc9x", "io9g"});

		entry.timestamp = new Date().getTime();
		this.addNote(timestamp, entry);
	}

	/**
	 * Kind 2 only: the label is anchored at nowMs with the timer's duration limit, but the record
	 * is filed under thenMs. A null index keeps the plain title; otherwise the title is numbered.
	 */
	public final void addTimeEntry(long thenMs, long nowMs, Integer index) {
		TransactionalEntity entity = (TransactionalEntity) (ElapsedTimer) this.owner;
		RecordId recordId = AppUtilsKt.toPlainModel(entity);
		TimerEntry entry = new TimerEntry(recordId);
		entry.schedule = getNumberedTitle(index);

		Date date = new Date(nowMs);
		DurationFormat duration = ((ElapsedTimerBase) (ElapsedTimer) this.owner).getDurationLimit();
		entry.label = new ElapsedLabel(date, duration);
		entry.entries = Helpers.listOf(new String[]{"kc9x", "io9g"});

		entry.timestamp = new Date().getTime();
		this.addRecord(thenMs, entry);
	}

	/**
	 * Kind 4 only. The pomodoro's interval, titled by its type and number, counts down to endMs;
	 * the record is filed under startMs.
	 */
	public final void addIntervalEntry(long startMs, long endMs, BreakType breakType, int number) {
		TimerEntry entry = new TimerEntry(AppUtilsKt.toPlainModel((TransactionalEntity) this.owner));
		entry.schedule = getIntervalTitle(breakType, number);
		// The label gets no duration here, unlike the label built in addTimeEntry.
		entry.label = new ElapsedLabel(new Date(endMs), null);
		entry.entries = Helpers.listOf(new String[]{"kc9x", "io9g"});
		entry.timestamp = new Date().getTime();
		this.addRecord(startMs, entry);
	}

	/**
	 * Returns the list held in data itself, so callers see later additions and any change they
	 * make lands in this holder.
	 */
	public final ArrayList getEntries() {
		return (ArrayList) this.data;
	}

	// Pattern tokens: "(x)" inserts the value of unit x, "[x]" inserts the unit's name.
	public final String format(List parts) {
		String result;
		// Locks this holder because the single StringBuilder in extra is cleared and refilled by
		// every call.
		synchronized (this) {
			HashMap values = new HashMap<>();
			int negative = 0;
			for (TimedUnit part : (List<TimedUnit>) parts) {
				// A later part with the same unit overwrites an earlier one. Any negative value
				// marks the whole result for a single leading minus, while the digits use absolute
				// values.
				values.put(part.unit, part.millis);
				if (part.millis < 0L) {
					negative = 1;
				}
			}
			StringBuilder builder = (StringBuilder) this.extra;
			builder.setLength(0);
			String token = "";
			String pattern = (String) this.data;
			int length = pattern.length();
			int inToken = 0;
			// For example, the pattern "(hh):(mm)" with hour 5 and minute 7 works like this: '('
			// starts a token, the letters collect "hh", and ')' appends 5 padded to length 2. ':'
			// is copied as is, and the minute token follows the same way. A unit with no part
			// prints as 0.
			for (int position = 0; position < length; position++) {
				char current = pattern.charAt(position);
				// '(' and '[' both fall through to the reset at the loop's end, which starts a
				// fresh token. A ')' or ']' with an empty token fails in parseUnit.
				if (current != '(') {
					if (current == ')') {
						Number number = (Long) values.get(parseUnit(token));
						if (number == null) {
							number = 0L;
						}
						long abs = Math.abs(number.longValue());
						StringBuilder output = (StringBuilder) this.extra;
						String digits;
						// The 'z' check is case-sensitive, unlike parseUnit. A millisecond value
						// is padded to three places and then cut to the token's length, so "zz"
						// keeps the first two of the three characters.
						if (token.charAt(0) == 'z') {
							digits = StringUtils.padStart(String.valueOf(abs), 3).substring(0, token.length());
						} else {
							digits = StringUtils.padStart(String.valueOf(abs), token.length());
						}
						output.append(digits);
						inToken = 0;
						continue;
					}
					if (current != '[') {
						if (current != ']') {
							if (inToken != 0) {
								token = token + current;
								continue;
							}
							((StringBuilder) this.extra).append(current);
							continue;
						}
						Context context = (Context) this.owner;
						TimeUnit2 unit = parseUnit(token);
						String unitName = RDReader.unitLabel(context, unit);
						((StringBuilder) this.extra).append(unitName);
						inToken = 0;
						continue;
					}
				}
				token = "";
				inToken = 1;
			}
			// The minus sign is added only when something was written, so an empty pattern never
			// yields a lone "-".
			if (((StringBuilder) this.extra).length() > 0 && negative != 0) {
				((StringBuilder) this.extra).insert(0, "-");
			}
			result = ((StringBuilder) this.extra).toString();
		}
		return result;
	}

	public final Context getContext() {
		// Kind 10 is built around a RecyclerView; the kinds built from a context hold it as owner.
		switch (this.kind) {
			case 10:
				return ((RecyclerView) this.owner).getContext();
			// Kinds whose owner is not a Context, such as 2, 3, 4, 6 and 7, fail this cast.
			default:
				return (Context) this.owner;
		}
	}

	/**
	 * Valid only when extra is the LazyValue from the three-argument constructor, that is, a kind
	 * other than 8; the value it builds must be SharedPreferences.
	 */
	public final SharedPreferences getPreferences() {
		Object value = ((LazyValue) this.extra).getValue();
		return (SharedPreferences) value;
	}

	/**
	 * Reads the same lazy slot as getPreferences, so the kind's provider must build a TextResolver
	 * here. Kinds 2, 3 and 4 set it up in their constructors.
	 */
	public final TextResolver getTitle() {
		return (TextResolver) ((LazyValue) this.extra).getValue();
	}

	/**
	 * With number 3 and WORK this gives the title, the work label and "#3". Any other break type
	 * takes the second label.
	 */
	public final FormattedText getIntervalTitle(BreakType breakType, int number) {
		ResIdOrText label = breakType == BreakType.WORK ? new ResIdOrText(R.string.wf7a) : new ResIdOrText(R.string.qbh4);
		return new FormattedText("%s, %s #%s", getTitle(), label, new ResIdOrText(String.valueOf(number)));
	}

	public final TextResolver getNumberedTitle(Integer number) {
		// For example, 2 gives "<title>, #2", and null gives the title alone.
		return number == null ? getTitle() : new FormattedText("%s, #%s", getTitle(), new ResIdOrText(number.toString()));
	}

	/**
	 * Kind 6: true only when data has a first part with a unit set. setDuration leaves the list
	 * empty for a zero duration, so that case gives false.
	 */
	public final boolean hasPendingAlarm() {
		SignedDuration sinceMs = (SignedDuration) ListUtils.firstOrNull((ArrayList) this.data);

		TimeUnit2 unit = sinceMs != null ? sinceMs.unit : null;

		return unit != null;
	}

	/**
	 * TimerAction's eight constants have ordinals 0 to 7, all mapped here to a string resource
	 * read from the owner Context, so the default branch is reached only if constants are added.
	 */
	public final String getActionTitle(TimerAction action) {
		Checks.requireParam(action, "action");
		Context context;
		int resId;
		switch (action.ordinal()) {
			case 0:
				context = (Context) this.owner;
				resId = R.string.j5cb;
				break;
			case 1:
				context = (Context) this.owner;
				resId = R.string.nm4h;
				break;
			case 2:
				context = (Context) this.owner;
				resId = R.string.nvz9;
				break;
			case 3:
				context = (Context) this.owner;
				resId = R.string.ig7a;
				break;
			case 4:
				context = (Context) this.owner;
				resId = R.string.zlj7;
				break;
			case 5:
				context = (Context) this.owner;
				resId = R.string.ggk2;
				break;
			case 6:
				context = (Context) this.owner;
				resId = R.string.ivj1;
				break;
			case 7:
				context = (Context) this.owner;
				resId = R.string.nl6s;
				break;
			default:
				throw new s1_2(0);
		}
		return context.getString(resId);
	}

	/**
	 * TimerState's five constants, ordinals 0 to 4, each select a string resource from the owner
	 * Context. An added constant would reach the throw.
	 */
	public final String getConditionTitle(TimerState condition) {
		Checks.requireParam(condition, "condition");
		int ordinal = condition.ordinal();
		Context context;
		int resId;
		if (ordinal != 0) {
			if (ordinal != 1) {
				if (ordinal != 2) {
					if (ordinal != 3) {
						if (ordinal != 4) {
							throw new s1_2(0);
						}
						return ((Context) this.owner).getString(R.string.eam3);
					}
					context = (Context) this.owner;
					resId = R.string.c0u8;
				} else {
					context = (Context) this.owner;
					resId = R.string.g0ze;
				}
			} else {
				context = (Context) this.owner;
				resId = R.string.v1r7;
			}
		} else {
			context = (Context) this.owner;
			resId = R.string.j08r;
		}
		return context.getString(resId);
	}

	public final void onPointerDown(MotionEvent event, int index) {
		// index is the pointer's slot within this event. The id stays stable across events, so it
		// keys the cache.
		int pointerId = event.getPointerId(index);
		float x = event.getX(index);
		float y = event.getY(index);
		// The reference and current positions match at touch-down. A pointer with the same id is
		// replaced.
		Pointer pointer = new Pointer(pointerId);
		pointer.x = x;
		pointer.y = y;
		pointer.prevX = x;
		pointer.prevY = y;
		((ResourceCache) this.data).entries.put(Integer.valueOf(pointerId), pointer);
	}

	/**
	 * Drops every pointer and ends the drag of every item held, so each is laid out again.
	 */
	public final void clearPointers() {
		((ResourceCache) this.data).clear();
		entries.EntryList trackers = (entries.EntryList) this.extra;
		// The tracker list is emptied only after the loop, so the callback walks an unchanged
		// list.
		DispatchLambda callback = new DispatchLambda(15, this);
		for (Object tracker : trackers.trackers) {
			callback.invoke(tracker);
		}
		trackers.trackers.clear();
	}

	public final void onPointerUp(MotionEvent event, int index) {
		int pointerId = event.getPointerId(index);
		// Removing first means a repeated up for the same id finds nothing and returns.
		Pointer pointer = (Pointer) ((ResourceCache) this.data).entries.remove(Integer.valueOf(pointerId));
		if (pointer == null) {
			return;
		}
		entries.EntryList trackers = (entries.EntryList) this.extra;
		// A pointer held by no tracker only leaves the cache. The owner must be a BoardView2 to
		// handle the click.
		PointerTracker tracker = trackers.findTracker(pointer);
		if (tracker == null) {
			return;
		}
		tracker.pointers.remove(pointer);
		// A drag ends only when its last pointer lifts. The tracker leaves the list before the
		// item is let go.
		if (tracker.pointers.isEmpty()) {
			trackers.trackers.remove(tracker);
			((BoardView2) (BoardListener) this.owner).handleClick(tracker.view);
		}
	}

	/**
	 * An earlier task for the same id is cancelled and unmapped before the id is marked scheduled.
	 * The runner then starts with an uploader carrying this holder, the id, the runner and the
	 * duration.
	 */
	public final void scheduleTask(RecordId objectId, AlertConfig runner, Duration duration) {
		Task task = (Task) ((HashMap) this.data).get(objectId);
		if (task != null) {
			task.cancel();
		}
		((HashMap) this.data).remove(objectId);
		((HashSet) this.extra).add(objectId);
		runner.run((Context) this.owner, new BoardUploader(this, objectId, runner, duration, 0));
	}

	/**
	 * Kind 5 only. Cancelling first flags any earlier event under the key and replaces its map
	 * entry. The delay is the date minus now, so a past date gives a negative delay, which the
	 * Handler runs as soon as it can.
	 */
	public final void scheduleIntent(String key, Date date, Intent intent) {
		Checks.requireParam(key, "key");
		Checks.requireParam(date, "date");
		Checks.requireParam(intent, "intent");
		cancelIntent(key);
		ScheduledEvent scheduledEvent = new ScheduledEvent(this, key, date, intent);
		synchronized ((HashMap) this.data) {
			((HashMap) this.data).put(key, scheduledEvent);
		}
		scheduledEvent.consumed = true;
		TimerController controller;
		TaskRunner runnable = new TaskRunner(scheduledEvent, 11, controller = scheduledEvent.handler);
		((Handler) controller.extra).postDelayed(runnable, scheduledEvent.date.getTime() - System.currentTimeMillis());
	}

	/**
	 * Only the map entry and the event's flag change here; nothing is taken off the Handler's
	 * queue.
	 */
	public final void cancelIntent(String key) {
		synchronized ((HashMap) this.data) {
			ScheduledEvent scheduledEvent = (ScheduledEvent) ((HashMap) this.data).remove(key);
			if (scheduledEvent != null) {
				scheduledEvent.consumed = false;
			}
		}
	}

	/**
	 * Kind 6: for example, -90 seconds with units down to seconds gives negative parts of 1 minute
	 * and 30 seconds, and extra becomes NEGATIVE. The copy makes data a mutable list, and a zero
	 * duration leaves it empty with a positive sign.
	 */
	public final void setDuration(Duration duration) {
		ArrayList parts = new ArrayList<>((Collection) toParts(duration, (TimeUnit2[]) this.owner));
		this.data = parts;
		SignedDuration first = (SignedDuration) ListUtils.firstOrNull(parts);
		Sign sign;
		if (first == null || (sign = first.sign) == null) {
			sign = Sign.POSITIVE;
		}
		this.extra = sign;
	}
}
