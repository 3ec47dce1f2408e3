/*
 * Animator listener that removes the given board view from the owner's content view once the
 * animation ends; start, cancel and repeat do nothing. Android's Animator.cancel also calls
 * onAnimationEnd, so a cancelled animation still removes the view.
 */
package app.board.view;

import android.animation.Animator;

import androidx.annotation.NonNull;

import app.board2.BoardView;

public final class RemoveViewListener implements Animator.AnimatorListener {
    public final BoardContainerView owner;
    public final BoardView view;

    public RemoveViewListener(BoardContainerView owner, BoardView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        owner.getContentView().removeView(view);
    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {
    }
}
