/*
 * Drives a repeating step through a Handler. Each run checks its token against the owner's, does
 * one step and posts a fresh copy of itself with the same token.
 */
package app.common;

import android.os.Handler;

import app.screen.OffsetAnimator;

import java.util.UUID;

/**
 * A posted task that runs only while its token is still the owner's current one; a new token (or
 * none) makes older posts do nothing.
 */
public final class TokenRunnable implements Runnable {
    public final UUID token;
    public final int kind;
    public final Object owner;

    public TokenRunnable(UUID token, int kind, Object owner) {
        this.token = token;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Screen burn-in guard: the content moves to the next offset and the next move is
            // posted after the animator's delay.
            case 10: {
                OffsetAnimator animator = (OffsetAnimator) owner;
                // A null token never matches, so such a post does nothing.
                if (token == null || !token.equals(animator.token)) {
                    return;
                }
                animator.counter++;
                animator.setPosition2(animator.counter);
                Handler handler = animator.handler;
                if (handler != null) {
                    // The copy keeps this token, so the loop runs until the animator's token
                    // changes or its handler is null.
                    handler.postDelayed(new TokenRunnable(token, 10, animator), animator.delayMillis);
                }
                return;
            }
            default:
                // Kinds other than 10 have no step and throw.
                throw new IllegalStateException("TokenRunnable: no branch for kind " + kind);
        }
    }
}
