/*
 * Supplies the boards list with one row per BoardItem in items, plus a trailing add row while
 * showAddItem is set. Board rows show the item's name, or the av2j string when the name is empty.
 * They show their icon only in edit mode and carry a ClickDispatcher with code 9. The add row gets
 * its own listener and no text binding.
 */
package app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;

import java.util.ArrayList;

import app.job.ArgsBuilder;
import app.widget.ClickDispatcher;
import recycler.ItemHolder;
import recycler.ItemsAdapter;

public final class BoardListAdapter extends ItemsAdapter
{
    public final BoardListController controller;
    public final ArrayList<BoardItem> items = new ArrayList<>();
    /**
     * -1 means no board row is highlighted; NavDrawer.select changes it and notifies both the old
     * and the new position.
     */
    public int selectedIndex = -1;

    public BoardListAdapter( BoardListController controller )
    {
        this.controller = controller;
    }

    // While editing, an extra "add" row follows the boards
    public boolean showAddItem;

    @Override
    public final int itemCount()
    {
        // Example: three boards in edit mode give four rows, with the add row at index 3.
        int n = showAddItem ? 1 : 0;

        return items.size() + n;
    }

    // View type 1 is a board row, 2 is the trailing "add" row
    @Override
    public final int itemViewType( int index )
    {
        return ( index < items.size() ) ? 1 : 2;
    }

    @Override
    public final ItemHolder createHolder( RecyclerView recyclerView, int type )
    {
        LayoutInflater inflater;
        View itemView;

        IconTextHolder holder;

        switch (type)
        {
            case 1:
            {
                inflater = LayoutInflater.from( recyclerView.getContext() );
                itemView = inflater.inflate(R.layout.a_main_activity_nav_menu_item, recyclerView, false);
                holder = new BoardHolder(itemView);
                break;
            }
            case 2:
            {
                inflater = LayoutInflater.from( recyclerView.getContext() );
                itemView = inflater.inflate(R.layout.a_main_activity_nav_menu_item_add, recyclerView, false);
                holder = new AddBoardHolder(itemView);
                break;
            }
            default:
            {
                ArgsBuilder.fail( "py28, " + type);

                // itemViewType yields only 1 or 2; throw null raises a NullPointerException if
                // fail returns, so holder is assigned whenever the switch exits normally.
                throw null;
            }
        }

        return holder;
    }

    @Override
    public final void bindHolder( ItemHolder holder, int index)
    {
        IconTextHolder iconTextHolder = (IconTextHolder) holder;

        ArrayList items = this.items;

        if ( index < items.size() )
        {
            BoardItem item = (BoardItem) items.get(index);

            String text = item.name;

            if ( text.length() == 0 )
            {
                Context context = this.controller.recyclerView.getContext();
                text =  context.getString(R.string.av2j);
            }

            iconTextHolder.textView.setText( text );

            ImageView imageView = iconTextHolder.getIcon();

            // getIcon can be null, as in AddBoardHolder, so visibility is set only when an icon
            // exists.
            if ( imageView != null )
            {
                // controller.adapter is this same adapter, so this reads the edit flag that
                // itemCount uses.
                boolean show = controller.adapter.showAddItem;
                imageView.setVisibility( show ? View.VISIBLE : View.GONE );
            }

            holder.itemView.setSelected( index == selectedIndex );
            // Setting the listener on every bind replaces any handler a recycled view kept from an
            // earlier row.
            holder.itemView.setOnClickListener(new ClickDispatcher( this, 9, iconTextHolder ));
        }
        else
        {
            holder.itemView.setOnClickListener(new com.google.android.material.datepicker.l_2( 26, this ));
        }
    }
}
