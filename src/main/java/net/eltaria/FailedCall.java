/*
 * A RetryableCall that is already finished with a given failure. Both result methods return the
 * one ExchangeResult built in the constructor, and isCanceled is false. retry, cancel and
 * connection throw IllegalStateException.
 */
package net.eltaria;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FailedCall implements RetryableCall {
    public final ExchangeResult state;

    public FailedCall(@Nullable Throwable failure) {
        this.state = new ExchangeResult((RetryableCall)this, failure, 2);
    }

	@Override
	public final RetryableCall retry() {
		throw new IllegalStateException("unexpected retry");
	}

	@Override
	public final boolean isCanceled() {
		return false;
	}

	@Override
	public final void cancel() {
		throw new IllegalStateException("unexpected cancel");
	}

	@NonNull
	@Override
	public final ExchangeResult result() {
		return state;
	}

	@Override
	public final ExchangeResult currentResult() {
		return state;
	}

	@Nullable
	@Override
	public final RealConnection connection() {
		throw new IllegalStateException("unexpected call");
	}
}
