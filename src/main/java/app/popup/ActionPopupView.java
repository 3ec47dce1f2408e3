/*
 * Builds a popup's action entries from TextResource items and adds them to the inherited popup
 * layout: text actions as columns, icon actions as rows. buildActionViews inflates one view per
 * action, sets its title, icon and theme color, and attaches a ClickDispatcher carrying this popup
 * and that action. The click listener is kept in actionListener, either given directly or wrapped
 * from a function block.
 */
package app.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.priteria.multitimer.R;

import kotlin.jvm.functions.Function1;

import app.widget.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

import app.job.ArgsBuilder;

import app.ui.picker.TextResource;

import lists.ArrayHelpers;
import collections.CollectionUtils;

import listeners.InstrumentSelector;

import compat.ImageHolder;

import popup.PopupView;

public final class ActionPopupView extends PopupView {
    public ActionPopupView(final Context ctx) {
        super(ctx);
    }

    public final void setTextActions(final List<TextResource> list) {
        // Type 2 yields title-only views, which are added as columns.
        final ArrayList<View> elements = buildActionViews(2, list);

        addColumns(elements);
    }

    public final void setIconActions(final ArrayList<TextResource> list) {
        // Type 1 yields icon-and-title views, which are added as rows.
        final ArrayList<View> elements = buildActionViews(1, list);

        addRows(elements);
    }

    public final void setIconActionsArray(final TextResource... list) {
        // The varargs form turns the array into a list and then follows the same path as
        // setIconActions.
        final ArrayList<View> elements = buildActionViews(1, ArrayHelpers.toList(list));

        addRows(elements);
    }

    public final ArrayList<View> buildActionViews(final int actionType, final List<TextResource> actions) {
        // Capacity is the action count, since each action yields exactly one view.
        final ArrayList<View> list = new ArrayList<View>(CollectionUtils.collectionSize(actions));

        for (final TextResource action : actions) {
            final View container;

            switch (actionType) {
                case 1: {
                    final Context ctx = getContext();
                    final ActionIconView actionView = new ActionIconView(ctx);

                    final Context templateContext = actionView.getContext();

                    // The element layout is inflated into the new view before its setters run,
                    // because they look up title_field and icon_field inside it.
                    View.inflate(templateContext, R.layout.c_popup_actions_element_1, actionView);

                    final Context labelContext = getContext();

                    actionView.setTitle(action.resolve(labelContext));

                    // The icon id is read from colorResId; a null there leaves the icon empty.
                    actionView.setIcon(action.colorResId);
                    actionView.setContentColor(resolveActionColor(action));

                    container = actionView;
                } break;

                case 2: {
                    final Context ctx = getContext();
                    final ActionTextView actionView = new ActionTextView(ctx);

                    final Context templateContext = actionView.getContext();

                    View.inflate(templateContext, R.layout.c_popup_actions_element_2, actionView);

                    final Context labelContext = getContext();

                    actionView.setTitle(action.resolve(labelContext));
                    actionView.setContentColor(resolveActionColor(action));

                    container = actionView;
                } break;

                default:
                    // Any type other than 1 or 2 is reported through ArgsBuilder.fail; if fail
                    // returns, throw null raises a NullPointerException, so no view is ever added
                    // for such a type.
                    ArgsBuilder.fail("b3dn, " + actionType);
                    throw null;
            }

            // Each view gets its own dispatcher, holding this popup and its own action, so a click
            // carries which action it belongs to.
            container.setOnClickListener(new ClickDispatcher(this, 1, action));

            list.add(container);
        }

        return list;
    }

    public final int resolveActionColor(final TextResource action) {
        // Actions with gravity 1 take the theme's app_contentRed color; all others take
        // app_contentPrimary.
        if (action.gravity == 1) {
            final Context ctx = getContext();

            // A resource id of 0 means the attribute holds the value directly
            final TypedValue value = new TypedValue();
            // Passing true asks the theme to follow references, so resourceId is set when the
            // attribute points at a resource.
            ctx.getTheme().resolveAttribute(R.attr.app_contentRed, value, true);
            final int resourceId = value.resourceId;

            return ImageHolder.getColor(ctx, resourceId == 0 ? value.data : resourceId);
        } else {
            final Context ctx = getContext();

            final TypedValue value = new TypedValue();
            ctx.getTheme().resolveAttribute(R.attr.app_contentPrimary, value, true);
            final int resourceId = value.resourceId;

            return ImageHolder.getColor(ctx, resourceId == 0 ? value.data : resourceId);
        }
    }

    /**
     * Holds only the most recently set listener; each setter call replaces it.
     */
    public OnActionClickListener actionListener;

    public final void setOnActionClickListener(final OnActionClickListener value) {
        actionListener = value;
    }

    public final void setOnActionClickListener(final Function1 block) {
        // The function block is adapted into an InstrumentSelector and stored through the other
        // overload, so both overloads end up in actionListener.
        final InstrumentSelector listener = new InstrumentSelector(block);

        setOnActionClickListener(listener);
    }

    public static final int DEFAULT_ACTION_TYPE = 0;
}
