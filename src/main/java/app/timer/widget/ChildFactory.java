/*
 * Creates a child view for a TextBadgeView using the owner's context: kind 0 gives a
 * FittedTextView and any other kind a ColorView. TextBadgeView passes it to
 * FlipContainer.ensureChild, which builds its text and badge children with it.
 */
package app.timer.widget;

import android.content.Context;

import app.timer.view.ColorView;
import app.timer.view.FittedTextView;

public final class ChildFactory extends je.h_2 implements ie.a_2 {
    public final int kind;
    public final TextBadgeView owner;

    public ChildFactory(TextBadgeView owner, int kind) {
        super(0);

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                Context context = owner.getContext();

                return new FittedTextView(context);

            default:
                context = owner.getContext();

                return new ColorView(context);
        }
    }
}
