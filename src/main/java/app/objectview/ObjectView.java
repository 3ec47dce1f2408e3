/*
 * A frame layout bound to one record through a lazily created TimerChangeBinder. The binder holds
 * the record id in timer and an optional loaded holder in pendingState. setObject fills both
 * fields, and the getters derive links from them, preferring the loaded holder. Attaching to and
 * detaching from a window start and stop the binder with the view's context, except in the layout
 * editor. Subclasses implement applyObject to draw the record, and the CallbackBinding feeds them
 * load and delete events.
 */
package app.objectview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch2.LambdaProvider;

import util.Checks;

import lazy.LazyValue;

import records.RecordId;
import records.RecordIdHolder;
import records.RecordRef;

public abstract class ObjectView extends FrameLayout {
    /**
     * Created on first access through getObjectObserver, so the binder is built only when the view
     * first uses it.
     */
    public final LazyValue observer;
    public final CallbackBinding binding;

    public abstract void applyObject(@Nullable RecordIdHolder holder);

    @NonNull
    private final TimerChangeBinder getObjectObserver() {
        return (TimerChangeBinder) this.observer.get();
    }

    @NonNull
    public final RecordRef buildLink() {
        // A loaded holder takes priority over a bare record id. If neither is set, checkNotNull
        // fails, so callers must set an object first; getObjectLink returns null instead.
        TimerChangeBinder observer = this.getObjectObserver();
        RecordIdHolder state = observer.pendingState;
        RecordRef link = null;
        if (state != null) {
            link = new RecordRef(state);
        } else {
            RecordId recordId = observer.timer;
            if (recordId != null) {
                link = new RecordRef(recordId);
            }
        }
        Checks.checkNotNull(link);
        return link;
    }

    public final RecordIdHolder getObject() {
        return this.getObjectObserver().pendingState;
    }

    public final RecordRef getObjectLink() {
        RecordRef ref = null;
        TimerChangeBinder observer = this.getObjectObserver();
        RecordIdHolder state = observer.pendingState;
        if (state != null) {
            ref = new RecordRef(state);
        } else {
            RecordId recordId = observer.timer;
            if (recordId != null) {
                ref = new RecordRef(recordId);
            }
        }
        return ref;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in edit mode, so the layout editor never starts the binder.
        if (!this.isInEditMode()) {
            TimerChangeBinder observer = this.getObjectObserver();
            Context context = this.getContext();
            observer.attach(context);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!this.isInEditMode()) {
            TimerChangeBinder observer = this.getObjectObserver();
            Context context = this.getContext();
            observer.detach(context);
        }
    }

    /**
     * The id comes from the holder itself, and a null holder clears both fields. Unlike the
     * RecordRef overload, this does not call refresh.
     */
    public final void setObject(@Nullable RecordIdHolder object) {
        TimerChangeBinder observer = this.getObjectObserver();
        RecordId recordId = null;
        if (object != null) {
            recordId = object.getRecordId();
        }
        observer.timer = recordId;
        observer.pendingState = object;
    }

    /**
     * A null reference clears the binding without refreshing. A non-null one stores its id and
     * source, then calls refresh on the binder.
     */
    public final void setObject(@Nullable RecordRef ref) {
        if (ref == null) {
            TimerChangeBinder observer = this.getObjectObserver();
            observer.timer = null;
            observer.pendingState = null;
        } else {
            TimerChangeBinder observer = this.getObjectObserver();
            observer.timer = ref.recordId;
            observer.pendingState = ref.source;
            observer.refresh();
        }
    }

    public ObjectView(@NonNull Context context) {
        super(context);
        this.observer = new LazyValue(new LambdaProvider(17, this));
        // Index 0 makes the binding forward loaded records to applyObject and clear this view on
        // deletion.
        this.binding = new CallbackBinding(this, 0);
    }

    public ObjectView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.observer = Checks.lazy(new LambdaProvider(17, this));
        this.binding = new CallbackBinding(this, 0);
    }
}
