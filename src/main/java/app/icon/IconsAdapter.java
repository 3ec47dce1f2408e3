/*
 * List adapter that shows IconItem entries in IconItemView cells for IconsActivity. items is the
 * backing list. getView reuses a recycled IconItemView when it can, tints it with the theme's
 * primary content colour, and binds the item at that position.
 */
package app.icon;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity;

import compat.ImageHolder;
import util.Checks;

import java.util.ArrayList;

public final class IconsAdapter extends BaseAdapter {
    public final IconsActivity activity;
    public final ArrayList<IconItem> items = new ArrayList<>();

    public IconsAdapter(IconsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object item = items.get(position);
        Checks.checkNotNullExpressionValue(item, "get(...)");
        return (IconItem) item;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not follow an item when items changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is ignored, and a fresh cell is created.
        IconItemView itemView = convertView instanceof IconItemView ? (IconItemView) convertView : null;
        IconsActivity context = this.activity;
        if (itemView == null) {
            Checks.checkNotNullParameter(context, "context");
            itemView = new IconItemView(context);
        }
        itemView.setPadding(10, 10, 10, 10);
        Checks.checkNotNullParameter(context, "context");
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.app_contentPrimary, outValue, true);
        // The theme attribute may resolve to a colour resource or to a direct colour value; a
        // non-zero resourceId selects the resource, and otherwise the raw data is used.
        itemView.setColor(ImageHolder.resolveColor(context, outValue.resourceId != 0 ? outValue.resourceId : outValue.data));
        // Because the item is bound after the colour, setItem gives the stored tint to any newly
        // created child.
        itemView.setItem((IconItem) items.get(position));
        return itemView;
    }
}
