/*
 * Builds and drives the navigation drawer. The constructor finds the edit and done buttons, the
 * board and command lists and the history and settings rows, and gives each tappable view an
 * ItemClickListener with its own code. BoardListController gets this drawer as host, and
 * TimerController gets it as extra. updateButtons syncs the buttons with edit mode and premium
 * state. select highlights at most one destination, a board, history or settings, and
 * selectCommand maps a number to one of those items before calling select.
 */
package app.drawer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.board.view.IndexedPayload;
import app.billing2.PurchaseStore;
import app.events2.TimerController;
import compat.ImageHolder;
import records.RecordRef;
import state.ExportState;

public final class NavDrawer implements BoardsListener, CommandsListener
{
    public final MainActivity activity;
    public final BoardListController boards;
    public final TimerController commands;
    public final ExportState purchases;
    public final ControllerRef listener;
    public final IndexedPayload navigator;
    public final Button editButton;
    public final Button doneButton;
    public final TextView historyItem;
    public final TextView settingsItem;
    public NavDrawer( MainActivity activity, View view )
    {
        this.activity = activity;

        // ExportState is built with code 8 and gets this drawer as its listener at the end of the
        // constructor.
        this.purchases = new ExportState( activity, 8 );

        View findViewById = view.findViewById(R.id.boards_edit);

        this.editButton = (Button) findViewById;

        Button editButton = this.editButton;

        editButton.setOnClickListener(new ItemClickListener( this, 0));

        findViewById = view.findViewById(R.id.boards_done);

        this.doneButton = (Button) findViewById;

        Button doneButton = this.doneButton;
        doneButton.setOnClickListener(new ItemClickListener( this, 1));

        RecyclerView boardsList = (RecyclerView)
                view.findViewById(R.id.boards_list);
        // Fails fast with a NullPointerException if the layout has no boards_list.
        Objects.requireNonNull(boardsList);

        this.boards = new BoardListController( boardsList );
        BoardListController controller = this.boards;
        // Set after construction; the BoardListController constructor does not use host.
        controller.host = this;

        RecyclerView commandsList =
                (RecyclerView) view.findViewById(R.id.commands_list);
        Objects.requireNonNull(commandsList);

        this.commands = new TimerController(commandsList);
        this.commands.extra = this;

        findViewById = view.findViewById(R.id.history_item);

        this.historyItem = (TextView) findViewById;

        TextView historyItem = this.historyItem;
        historyItem.setOnClickListener(new ItemClickListener( this, 2));

        findViewById = view.findViewById(R.id.settings_item);

        this.settingsItem = (TextView) findViewById;

        TextView settingsItem = this.settingsItem;
        settingsItem.setOnClickListener(new ItemClickListener( this, 3 ));

        // Registered only after all view fields are assigned, so a callback through this listener
        // finds them set.
        this.purchases.listener = this;
        this.listener = new ControllerRef( this);
        this.navigator = new IndexedPayload(1, this);
    }

    public final void updateButtons()
    {
        boolean showAdd = boards.adapter.showAddItem;

        if ( showAdd )
        {
            // 8 is View.GONE and 0 is View.VISIBLE: in edit mode only Done shows, otherwise only
            // Edit.
            editButton.setVisibility(8);
            doneButton.setVisibility(0);
        }
        else
        {
            editButton.setVisibility(0);
            doneButton.setVisibility(8);
        }

        boolean purchased = purchases.isPremium();

        int n;
        Context context = activity;

        // Premium tints the edit button with app_contentAccent; otherwise it uses
        // app_contentPromotion.
        if ( purchased )
        {
            TypedValue value = new TypedValue();

            context.getTheme().resolveAttribute( R.attr.app_contentAccent, value, true );

            // A color taken from a resource keeps its resource id; a literal color has resourceId
            // 0, so its data value is used instead.
            n = ( value.resourceId != 0 ) ? value.resourceId : value.data;
        }
        else
        {
            TypedValue value = new TypedValue();

            context.getTheme().resolveAttribute( R.attr.app_contentPromotion, value, true );

            n = ( value.resourceId != 0 ) ? value.resourceId : value.data;
        }

        this.editButton.setTextColor( ImageHolder.getColor(  context, n )  );
    }

    public final void select( KeyedItem item )
    {
        // Non-board items select no board row, which clears any board highlight.
        BoardItem boardItem = item instanceof BoardItem ? (BoardItem) item : null;

        BoardListAdapter adapter = this.boards.adapter;

        int selected;

        // indexOf uses KeyedItem.equals, so a BoardItem with the same record id matches; an absent
        // item gives -1.
        if ( boardItem != null )  selected = adapter.items.indexOf(boardItem);
        else                      selected = -1;

        int n = adapter.selectedIndex;

        // Example: moving from board 2 to board 0 notifies 2 and then 0. Selecting history from
        // board 2 notifies only 2 and sets -1. Reselecting the same row notifies nothing.
        if ( selected != n )
        {
            if ( n >= 0 )   {
                adapter.notifyItemChanged(n);
            }

            adapter.selectedIndex = selected;

            if ( selected >= 0 ) {
                adapter.notifyItemChanged(selected);
            }
        }

        TextView historyItem = this.historyItem;
        // History and settings are plain views, toggled directly rather than through the adapter.
        historyItem.setSelected( item instanceof HistoryItem );

        TextView settingsItem = this.settingsItem;
        settingsItem.setSelected( item instanceof SettingsItem );
    }

    public final void selectCommand( int command )
    {
        KeyedItem item = null;

        switch (command)
        {
            case 1:
            {
                // Command 1 takes a RecordRef from PurchaseStore.loadToken and looks for the
                // BoardItem holding that board; a null ref or no match leaves item null.
                RecordRef value =
                        PurchaseStore.loadToken( activity );

                if ( value != null )
                {
                    // Every element is cast to BoardItem, so the list must hold only BoardItem
                    // entries.
                    List items =
                            (List)
                                    purchases.items;
                    Iterator iterator = items.iterator();

                    while ( iterator.hasNext() )
                    {
                        Object next = iterator.next();
                        BoardItem matching = (BoardItem) next;

                        if ( Objects.equals(matching.board, value) )
                        {
                            item = (KeyedItem) next;
                            break;
                        }
                    }
                }

                break;
            }
            case 2:  item = HistoryItem.HISTORY;
                break;

            case 3:  item = SettingsItem.SETTINGS;
                break;

            // Unknown commands leave item null, so the current selection is kept.
            default: break;
        }

        if ( item != null )  select(item);
    }
}
