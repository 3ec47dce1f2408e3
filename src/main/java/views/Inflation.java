/*
 * Wraps LayoutInflater for list rows and checks the inflated view by the given expression.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import util.Checks;

/**
 * Inflates a list row from its layout with the parent's context.
 */
public final class Inflation {

    private Inflation() {
    }

    /**
     * The expression names the call in the not-null check of the inflated view.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot, String expression) {
        // Inflating with the parent's context gives the row the parent's theme; when attachToRoot
        // is true, LayoutInflater returns root rather than the new row.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
        Checks.checkExpressionValue(view, expression);
        return view;
    }
}
