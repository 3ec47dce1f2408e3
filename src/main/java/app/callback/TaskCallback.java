/*
 * Adapts two-argument results (a value and an Error) into calls on one Consumer, with the int kind
 * fixed at construction choosing how the value is converted first. apply is the entry point: it
 * casts its arguments for the kind and either forwards them directly or delegates to resolveList,
 * resolveError or resolveBoolean, which switch on the same kind. Nulls are often replaced before
 * the consumer sees them, by false, 0, an empty list or an empty result. apply returns
 * Unit.INSTANCE in every case, so callers get no value back.
 */
package app.callback;

import records.VersionNumber;

import app.desktop.RecordSnapshot;

import app.events.ScheduleListener;

import app.model2.Result;

import app.schedule.EventModel;

import functions.Consumer;
import functions.Operation;

import lambdas.BaseCallback;

import kotlin.Result.Failure;
import kotlin.Unit;

import collections.ListUtils;
import collections.EmptyList;

import util.Checks;

import errors.Failures;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// One callback class shared by several call sites; the kind selects how the result is handed on.
public final class TaskCallback extends BaseCallback implements Operation {
    /**
     * Chosen once per instance; every switch below reads it, and kinds outside the listed cases
     * fall to each switch's default branch.
     */
    public final int kind;
    /**
     * Gets one accept call per apply, except kind 3 with a null listener, where nothing is passed
     * on.
     */
    public final Consumer callback;

    public TaskCallback(int kind, Consumer callback) {
        super(2);
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Kind 18 and any kind from 20 up reduce a nullable Boolean to a plain boolean, with null read
     * as false; kind 19 ignores the result and passes the error instead.
     */
    public final void resolveBoolean(Boolean result, Error error) {
        switch (this.kind) {
            case 18:
                this.callback.accept(result != null ? result.booleanValue() : false);
                return;
            case 19:
                this.callback.accept(error);
                return;
            default:
                this.callback.accept(result != null ? result.booleanValue() : false);
                return;
        }
    }

    /**
     * Reached from apply for kinds 6, 8 and 10. Kind 6 reports only success as a boolean (true
     * when error is null); kind 8 turns a null list into the empty list; kind 10 takes the default
     * branch, which applies Checks.notNull to the list before passing it on.
     */
    public final void resolveList(List list, Error error) {
        switch (this.kind) {
            case 6:
                this.callback.accept(error == null);
                return;
            case 8:
                this.callback.accept(list == null ? EmptyList.INSTANCE : list);
                return;
            default:
                Checks.notNull(list);
                this.callback.accept(list);
                return;
        }
    }

    /**
     * Reached for kinds 12 to 17; every branch passes the error as is, null included.
     */
    public final void resolveError(Error error) {
        switch (this.kind) {
            case 12:
                this.callback.accept(error);
                return;
            case 13:
                this.callback.accept(error);
                return;
            case 14:
                this.callback.accept(error);
                return;
            case 15:
                this.callback.accept(error);
                return;
            case 16:
                this.callback.accept(error);
                return;
            default:
                this.callback.accept(error);
                return;
        }
    }

    @Override
    public final Object apply(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        List empty = EmptyList.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    // Handed on as read: a RecordSnapshot for observeBoard, the sound page (or
                    // null) for AlertConfig.playPreview's link.
                    this.callback.accept(first);
                    return unit;
                }
            case 1:
                {
                    // A null result becomes a new core.Result wrapping null, so the consumer never
                    // gets null here.
                    core.Result result = (core.Result) first;
                    this.callback.accept(result == null ? new core.Result(null) : result);
                    return unit;
                }
            case 2:
                {
                    ScheduleListener listener = (ScheduleListener) first;
                    // This inner switch sees the same kind as the outer one, so kind 2 always
                    // takes its first branch: a null listener yields the empty list, otherwise the
                    // listener is cast to EventModel and its events are passed.
                    switch (this.kind) {
                        case 2:
                            this.callback.accept(listener != null ? ((EventModel) listener).getEvents() : empty);
                            break;
                        default:
                            if (listener != null) {
                                this.callback.accept(listener);
                            }
                            break;
                    }
                    return unit;
                }
            case 3:
                {
                    ScheduleListener listener = (ScheduleListener) first;
                    // With kind 3 the inner switch always reaches its default: a non-null listener
                    // is passed as is, and a null one produces no callback at all.
                    switch (this.kind) {
                        case 2:
                            this.callback.accept(listener != null ? ((EventModel) listener).getEvents() : empty);
                            break;
                        default:
                            if (listener != null) {
                                this.callback.accept(listener);
                            }
                            break;
                    }
                    return unit;
                }
            case 4:
                {
                    HashSet set = (HashSet) first;
                    // The set is handed on as a list via ListUtils.toList; a null set gives the
                    // empty list.
                    this.callback.accept(set != null ? ListUtils.toList(set) : empty);
                    return unit;
                }
            case 5:
                {
                    VersionNumber versionNumber = (VersionNumber) first;
                    this.callback.accept(versionNumber);
                    return unit;
                }
            case 6:
                resolveList((List) first, (Error) second);
                return unit;
            case 7:
                {
                    Result state = (Result) first;
                    this.callback.accept(state);
                    return unit;
                }
            case 8:
                resolveList((List) first, (Error) second);
                return unit;
            case 9:
                {
                    Integer integer = (Integer) first;
                    // A null Integer is passed as 0.
                    this.callback.accept(integer != null ? integer.intValue() : 0);
                    return unit;
                }
            case 10:
                resolveList((List) first, (Error) second);
                return unit;
            case 11:
                {
                    ArrayList list = (ArrayList) first;
                    Error error = (Error) second;
                    core.Result outcome;
                    // A non-null list becomes the outcome even if an error was also supplied; with
                    // no list, Checks.notNull is applied to the error before it is wrapped as a
                    // failure.
                    if (list != null) {
                        outcome = new core.Result(list);
                    } else {
                        Checks.notNull(error);
                        Failure failure = Failures.of(error);
                        outcome = new core.Result(failure);
                    }
                    this.callback.accept(outcome);
                    return unit;
                }
            case 12:
                // Kinds 12 to 17 all go to resolveError with only the second argument; the first
                // is ignored.
                resolveError((Error) second);
                return unit;
            case 13:
                resolveError((Error) second);
                return unit;
            case 14:
                resolveError((Error) second);
                return unit;
            case 15:
                resolveError((Error) second);
                return unit;
            case 16:
                resolveError((Error) second);
                return unit;
            case 17:
                resolveError((Error) second);
                return unit;
            case 18:
                // Kinds 18, 19 and any not listed above go to resolveBoolean.
                resolveBoolean((Boolean) first, (Error) second);
                return unit;
            case 19:
                resolveBoolean((Boolean) first, (Error) second);
                return unit;
            default:
                resolveBoolean((Boolean) first, (Error) second);
                return unit;
        }
    }
}
