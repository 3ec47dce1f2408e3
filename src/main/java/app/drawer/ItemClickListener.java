/*
 * Handles taps on the drawer's fixed controls by switching on the action code NavDrawer passed in.
 * Entering edit mode requires premium, and otherwise opens the purchase screen; leaving edit mode
 * needs no check. History requires a purchase. When allowed, it selects the history entry, calls
 * close on the activity's lifecycle listener, shows ProFragment and posts stateTwo. Settings does
 * the same with InfoFragment and stateThree.
 */
package app.drawer;

import android.content.Context;
import android.view.View;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import app.board.view.InfoFragment;
import app.board.view.ProFragment;
import app.billing2.StateSetter;
import app.helpers.AppUtilsKt;
import app.ui.picker.TextResource;
import ui.purchase.PurchaseScreen;

public final class ItemClickListener implements View.OnClickListener
{
    // 0: edit boards, 1: done editing, 2: history, 3: settings
    public final int action;
    public final NavDrawer owner;

    public ItemClickListener( NavDrawer owner, int action )
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick( View view )
    {
        int action = this.action;

        NavDrawer owner = this.owner;

        switch (action)
        {
            case 0:
            {
                if (!owner.purchases.isPremium())
                {
                    TextResource message = PurchaseScreen.purchaseAction;
                    PurchaseScreen.show( owner.activity, "r06t" );
                }
                else
                {
                    // setEditing must run first because updateButtons reads showAddItem to decide
                    // which of Edit and Done is visible.
                    owner.boards.setEditing(true);
                    owner.updateButtons();
                }
                return;
            }
            case 1:
            {
                owner.boards.setEditing(false);
                owner.updateButtons();
                return;
            }
            case 2:
            {
                // This branch checks access with isPurchased on the purchase state's context, not
                // with isPremium as case 0 does.
                Context context = (Context) owner.purchases.context;

                boolean allow = AppUtilsKt.isPurchased(context);

                MainActivity activity = owner.activity;

                if ( allow )
                {
                    // HistoryItem is not a BoardItem, so select also clears any highlighted board
                    // row.
                    owner.select( HistoryItem.HISTORY );
                    activity.getLifecycleListener().close();

                    activity.showFragment( new ProFragment() );

                    activity.getEventBus().post( StateSetter.stateTwo);
                }
                else
                {
                    PurchaseScreen.show( activity, "mh6w" );
                }
                return;
            }
            default:
            {
                // Any code other than 0 to 2 lands here, so 3 and unexpected values both open
                // settings.
                owner.select(SettingsItem.SETTINGS);

                MainActivity activity = owner.activity;
                activity.getLifecycleListener().close();

                activity.showFragment(
                        new InfoFragment()
                );

                activity.getEventBus().post( StateSetter.stateThree );
                return;
            }
        }
    }
}
