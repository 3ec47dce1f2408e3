/*
 * Gesture callbacks shared by two kinds of view, chosen by the constructor used. For an instrument
 * view, single taps, double taps and long presses are forwarded to its handlers when touch actions
 * are on. For a board container, a fast, mostly horizontal fling slides the board left or right.
 * Every other callback falls back to the default behaviour.
 */
package app.boards;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.board.view.BoardContainerView;
import app.board.view.SlideDirection;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * 0 means target is an InstrumentView and 1 means it is a BoardContainerView; the casts below
     * depend on this pairing.
     */
    public final int kind;
    public final FrameLayout target;

    /**
     * Constructor for instrument-specific gestures.
     */
    public GestureListener(InstrumentView instrumentView) {
        super();
        kind = 0;
        target = instrumentView;
    }

    /**
     * Constructor for board-container-specific gestures.
     */
    public GestureListener(BoardContainerView boardContainerView) {
        super();
        kind = 1;
        target = boardContainerView;
    }

    public final boolean handleSwipe(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // The detector can report a fling without its starting event, and then there is no
        // distance to measure.
        if (motionEvent == null) return false;

        float deltaY = motionEvent2.getY() - motionEvent.getY();
        float deltaX = motionEvent2.getX() - motionEvent.getX();

        // A swipe needs horizontal movement larger than vertical, over 100 px of it, and a
        // horizontal speed over 100. For example dx 150, dy 40 and velocityX 300 qualifies, while
        // dx 90 does not.
        if (Math.abs(deltaX) <= Math.abs(deltaY) || Math.abs(deltaX) <= 100.0F || Math.abs(velocityX) <= 100.0F) {
            return false;
        }

        // A positive dx means the finger moved right, so dx 150 slides TO_RIGHT and dx -150 slides
        // TO_LEFT.
        if (deltaX > 0) {
            BoardContainerView.slideBoard((BoardContainerView) target, SlideDirection.TO_RIGHT);
        } else {
            BoardContainerView.slideBoard((BoardContainerView) target, SlideDirection.TO_LEFT);
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // An instrument view always reports the double tap as handled, even when touch actions are
        // off and nothing is done.
        switch (kind) {
            case 0:
                final InstrumentView instrument = (InstrumentView) target;
                if (instrument.touchActionsEnabled) {
                    instrument.onDoubleTapAt(motionEvent);
                }
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown for both kinds keeps the detector tracking, so later taps and
        // flings in the same gesture are reported.
        switch (kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (kind) {
            case 1:
                return handleSwipe(e1, e2, velocityX, velocityY);
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                final InstrumentView instrument = (InstrumentView) target;
                if (instrument.touchActionsEnabled) {
                    instrument.onLongPressAt(motionEvent);
                }
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                final InstrumentView instrument = (InstrumentView) target;
                if (instrument.touchActionsEnabled) {
                    instrument.onSingleTapAt(motionEvent);
                }
                return true;
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
