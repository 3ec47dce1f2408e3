/*
 * Tints menu icons and titles with one color taken from the current theme. tintMenu resolves the
 * primary color and applies it to every item and, recursively, to their submenus. tintMenuItem
 * resolves a chosen style and tints a single item without descending into its submenu.
 * resolveTintColor maps a style constant to a theme attribute and turns it into a color, which
 * tintItem applies to both the icon and the title text.
 */
package app.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import app.job.ArgsBuilder;

import compat.ImageHolder;

import com.priteria.multitimer.R;

import util.Checks;

public final class MenuIconTinter
{
    public static final int PRIMARY = 0;
    public static final int FADED   = 1;
    public static final int TRIAL   = 2;

    public static void tintMenu(Context context, Menu menu)
    {
        Checks.checkParameter(context, "context");
        Checks.checkParameter(menu, "menu");

        // The color is resolved once and reused for every level of nested submenus.
        int color = resolveTintColor(context, PRIMARY, true);

        tintMenuItems(menu, color, true);
    }

    public static void tintMenuItem(Context context, MenuItem item, int style, boolean deep)
    {
        Checks.checkParameter(context, "context");

        int color = resolveTintColor(context, style, deep);
        // The deep flag only chooses the theme attribute here; tintItem always gets false, so the
        // item's submenu keeps its own colors.
        tintItem(item, color, false);
    }

    //  ------------------

    public static int resolveTintColor(Context context, int style, boolean deep)
    {
        int mark;
        int tint;

        // When deep is false the style argument is ignored and the variant attribute is used, so
        // an unknown style fails only when deep is true.
        if (deep)
        {
            switch (style)
            {
                case PRIMARY:
                {
                    mark = R.attr.app_contentPrimary;
                    break;
                }
                case FADED:
                {
                    mark = R.attr.app_contentRed;
                    break;
                }
                case TRIAL:
                {
                    mark = R.attr.app_contentPromotion;
                    break;
                }
                default:
                {
                    ArgsBuilder.fail("lj6k");
                    // throw null makes the compiler treat mark as always assigned, and raises a
                    // NullPointerException if fail ever returns.
                    throw null;
                }
            }
        }
        else
        {
            mark = R.attr.app_contentVariant;
        }

        TypedValue reference = new TypedValue();

        context.getTheme().resolveAttribute(mark, reference, true);

        // A theme attribute that points to a resource gives a nonzero resourceId; an inline value
        // has resourceId 0, so its raw data is used instead.
        tint = reference.resourceId;
        if (tint == 0) tint = reference.data;

        return ImageHolder.getColor(context, tint);
    }

    public static void tintMenuItems(Menu menu, int color, boolean deep)
    {
        int itemCount = menu.size();

        for (int k = 0; k < itemCount; ++k)
        {
            MenuItem item = menu.getItem(k);

            tintItem(item, color, deep);
        }
    }

    public static void tintItem(MenuItem item, int color, boolean deep)
    {
        Drawable icon = item.getIcon();
        if (icon != null)
        {
            // mutate() gives this icon its own drawable state, so the filter does not leak to
            // other users of the same drawable resource.
            icon.mutate();
            icon.setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }

        SpannableString title = new SpannableString(item.getTitle());
        // The span covers the whole title; an empty title gives a zero-length span.
        title.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
        item.setTitle(title);

        if (deep)
        {
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null)
            {
                tintMenuItems(subMenu, color, true);
            }
        }
    }
}
