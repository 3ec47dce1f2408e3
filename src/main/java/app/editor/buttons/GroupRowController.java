/*
 * Binds the fragment's ColoredGroup list to EditorButtonsItem rows and forwards a row tap, with
 * the group and its position, to the fragment's openButtonEditor. Each row shows the title, the
 * rule count and a color resolved through a ColorMapperImpl shared across instances. List changes
 * notify the ListBinder while notifyEnabled is set, and both updateItems and refresh rebuild the
 * fragment's toolbar.
 */
package app.editor.buttons;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.buttons2.EditorButtonsItem;
import app.ui.rows.RowController;
import automation.ColoredGroup;
import property.ListBinder;
import util.Checks;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

public final class GroupRowController extends RowController {
    public final ButtonsEditorFragment fragment;
    public final ListBinder listener;
    public final ColorResolver colorProvider;

    public boolean notifyEnabled;

    public GroupRowController(ButtonsEditorFragment fragment, RecyclerView view, ListBinder listener) {
        super(view);
        Checks.checkParam(listener, "listener");
        this.fragment = fragment;
        this.listener = listener;
        this.notifyEnabled = true;

        Context context = view.getContext();
        Checks.checkReturn(context, "getContext(...)");
        // Shared color mapper, created on first use
        ColorResolver resolver = ColorMapperHolder.instance;
        // The mapper is built from this list's context only when none is stored yet; later
        // controllers reuse it instead of their own context.
        if (resolver == null) {
            resolver = new ColorMapperImpl(context);
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver;
        }
        this.colorProvider = resolver;
    }

    @Override
    public final void refresh() {
        ButtonsEditorFragment.refreshToolbar(this.fragment);
    }

    @Override
    public final void checkItem(Object o) {
        ColoredGroup item = (ColoredGroup) o;
        Checks.checkParam(item, "item");
    }

    @Override
    public final View createRow(RecyclerView parent) {
        Checks.checkParam(parent, "parent");
        Context context = parent.getContext();
        Checks.checkReturn(context, "getContext(...)");
        return new EditorButtonsItem(context);
    }

    @Override
    public final void bindRow(int index, View row, Object o) {
        ColoredGroup item = (ColoredGroup) o;
        Checks.checkParam(row, "row");
        Checks.checkParam(item, "item");

        EditorButtonsItem itemView = (EditorButtonsItem) row;
        itemView.setTitle(item.title);
        // The count is appended in parentheses: a group of four rules shows " (4)" after its
        // title.
        itemView.setCount(" (" + item.items.size() + ")");
        itemView.setColor(((ColorMapperImpl) this.colorProvider).resolve(item.color));
    }

    @Override
    public final void onItemClick(int index, View view, Object o) {
        ColoredGroup item = (ColoredGroup) o;
        Checks.checkParam(item, "item");
        Checks.checkParam(view, "view");

        int flag = ButtonsEditorFragment.defaultFlag;
        this.fragment.openButtonEditor(item, index);
    }

    @Override
    public final void updateItems() {
        // The fragment's populateItems clears notifyEnabled during a reload, so only later edits
        // reach onChanged.
        if (this.notifyEnabled) {
            this.listener.onChanged(this.recyclerView);
        }
        ButtonsEditorFragment.refreshToolbar(this.fragment);
    }
}
