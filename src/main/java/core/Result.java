/*
 * Wraps one outcome so a callback can test and unwrap it. A value that is a kotlin.Result Failure
 * means failure; anything else, null included, is a success.
 */
package core;

import kotlin.Result.Failure;

/**
 * The outcome of a call, handed to its callback: the value, or a Failure holding the exception
 * (the form kotlin.Result keeps inside). It is the boxed kotlin.Result (yd.f_2) too, so callbacks
 * that unbox that one take it.
 */
public final class Result<T> extends yd.f_2 {
    public final Object value;

    public Result(Object value) {
        super(value);
        this.value = value;
    }

    public final boolean isSuccess() {
        return !(this.value instanceof Failure);
    }

    public final boolean isFailure() {
        return this.value instanceof Failure;
    }

    public final Throwable exceptionOrNull() {
        return this.value instanceof Failure ? ((Failure) this.value).exception : null;
    }

    /** The value, or null for a failure. */
    public final T getOrNull() {
        // Unchecked cast: a success whose value is not a T only fails where the caller uses it.
        return this.value instanceof Failure ? null : (T) this.value;
    }

    @Override
    public final String toString() {
        // A success of 5 prints "Success(5)"; a failure prints its Failure's own text.
        return this.value instanceof Failure ? this.value.toString() : "Success(" + this.value + ")";
    }
}
