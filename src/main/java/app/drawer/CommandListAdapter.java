/*
 * Lists the CommandItem entries in commands, one row each, inflated from the same nav menu item
 * layout as the board rows. Binding shows the item's name, or the av2j string when the name is
 * empty, and attaches a ClickDispatcher with code 10.
 */
package app.drawer;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.Objects;

import app.events2.TimerController;
import app.widget.ClickDispatcher;
import recycler.ItemHolder;
import recycler.ItemsAdapter;

public final class CommandListAdapter extends ItemsAdapter
{
    public final TimerController controller;
    /**
     * Untyped list: bindHolder casts each element to CommandItem, so any other element type fails
     * with ClassCastException.
     */
    public final ArrayList commands;

    public CommandListAdapter( TimerController controller )
    {
        super();

        this.controller = controller;
        this.commands = new ArrayList<>();
    }

    @Override
    public final int itemCount()
    {
        return commands.size();
    }

    @Override
    public final void bindHolder( ItemHolder holder, int index )
    {
        CommandHolder commandHolder = (CommandHolder) holder; Object get = this.commands.get(index);

        String text =  ( (CommandItem) get ).name;

        if ( text.length() == 0 )
        {
            // The string is resolved through the TimerController's context.
            text =  controller .getContext().getString(R.string.av2j);
        }

        commandHolder.textView.setText( text );
        commandHolder.itemView.setOnClickListener(new ClickDispatcher( this, 10, commandHolder ));
    }

    @Override
    public final ItemHolder createHolder( RecyclerView recyclerView, int type )
    {
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());

        View itemView = inflater.inflate( R.layout.a_main_activity_nav_menu_item, recyclerView, false);

        // Fails fast with a NullPointerException if inflation yields no view.
        Objects.requireNonNull(itemView);

        return new CommandHolder(itemView);
    }
}
