/*
 * Applies results from the two picker launchers to the clock editor. When the result code l is -1,
 * it reads the chosen value from the returned Intent and binds it to the matching row with true as
 * the second argument; any other code leaves the row untouched. If the Intent is missing, null is
 * bound instead.
 */
package app.daldarix;

import android.content.Intent;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;

import util.Checks;

import compat.ActionFactory;

import app.icon.RemoteIcon;

import property.PropertyValueView;

/**
 * Receives picker results. Type 0 is the icon launcher and any other type is the time zone
 * launcher, as registered in DaldaRixFragment's constructor.
 */
public final class EditorResultCallback implements b_2 {

    public final int type;
    public final DaldaRixFragment fragment;

    public EditorResultCallback(DaldaRixFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void f(Object obj) {
        switch (type) {
        case 0: {
            a_2 result = (a_2) obj;
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(fragment, "this$0");
            // Example: a result with code -1 and no data Intent binds null to the icon row, while
            // a result with any other code returns without binding anything.
            if (result.l == -1) {
                Intent data = result.m;
                // The icon is read as a RemoteIcon through ActionFactory.getExtra under the key
                // "b5bd".
                RemoteIcon selectedIcon = data != null
                        ? (RemoteIcon) ActionFactory.getExtra(data, "b5bd", RemoteIcon.class)
                        : null;
                PropertyValueView propertyValueView = fragment.iconView;
                if (propertyValueView == null) {
                    Checks.throwUninitialized("mIconView");
                    throw null;
                }
                propertyValueView.bindValue(selectedIcon, true);
                return;
            }
            return;
        }
        default: {
            a_2 result = (a_2) obj;
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(fragment, "this$0");
            if (result.l == -1) {
                Intent data = result.m;
                // Reads the same "03x5" key under which EditorClickListener sent the current zone
                // to the picker.
                String timeZone = data != null ? data.getStringExtra("03x5") : null;
                PropertyValueView propertyValueView = fragment.timeZoneView;
                if (propertyValueView == null) {
                    Checks.throwUninitialized("mTimeZoneView");
                    throw null;
                }
                propertyValueView.bindValue(timeZone, true);
                return;
            }
            return;
        }
        }
    }

}
