/*
 * Callback that overwrites every field of a BoardDraft with the values captured at construction
 * and returns Unit. BoardResultCallback hands one to RenderState.update after a successful share.
 * It passes a null key and tags and a false sticky, which clears lastUpdated, items and locked
 * while setting title and subtitle.
 */
package sync;

import java.util.List;

import util.Checks;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;
import records.VersionNumber;

public final class BoardDataSetter
extends BaseCallback
implements Consumer {
    public final boolean published;
    public final String name;
    public final String label;
    public final VersionNumber key;
    public final boolean sticky;
    public final List tags;

    public BoardDataSetter(String name, String label, VersionNumber versionNumber, boolean bl, List list) {
        super(1);
        this.published = true;
        this.name = name;
        this.label = label;
        this.key = versionNumber;
        this.sticky = bl;
        this.tags = list;
    }

    @Override
    public final Object invoke(Object object) {
        BoardDraft draft = (BoardDraft)object;
        Checks.checkNotNullParameter(draft, "it");
        // published is set to true in the constructor, so this always marks the draft hidden.
        draft.hidden = this.published;
        draft.title = this.name;
        draft.subtitle = this.label;
        draft.lastUpdated = this.key;
        draft.locked = this.sticky;
        draft.items = this.tags;
        return Unit.INSTANCE;
    }
}
