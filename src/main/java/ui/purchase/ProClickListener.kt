/*
 * Handles every click on the Pro purchase screen, with mMode choosing the button. Modes 0 to 2
 * select a billing plan and redraw the buttons, and mode 3 buys the selected plan. Modes 4, 6 and
 * 7 open pages, mode 5 restores purchases, and any other mode counts rapid taps.
 */
package ui.purchase

import android.provider.Settings
import android.view.View
import android.widget.Toast
import app.billing.BillingPeriod
import app.billing3.Product
import app.billing3.ProductType
import app.billing3.PurchaseState
import app.board.view.ActionHandler
import app.callbacks.DispatchCallback
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProFragment
import java.util.Date

class ProClickListener(
    val mMode: Int,
    val fragment: MultiTimerProFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mMode) {
            0 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                fragment.selectedPlan = BillingPeriod.YEARLY
                fragment.refreshButtons()
            }

            1 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                fragment.selectedPlan = BillingPeriod.MONTHLY
                fragment.refreshButtons()
            }

            2 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                fragment.selectedPlan = BillingPeriod.ONETIME
                fragment.refreshButtons()
            }

            3 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                val ctx = fragment.context ?: return
                // Returns without a message when the fragment is detached or no offer exists for
                // the selected plan.
                val offer = fragment.offers.findOffer(fragment.selectedPlan) ?: return

                val state = (ctx.applicationContext as ApplicationContext).schedules.getPurchaseState(offer.product)
                // A product that is already bought or awaiting payment is not bought again.
                if (state == PurchaseState.PURCHASED || state == PurchaseState.PENDING) {
                    return
                }

                fragment.startPurchase(offer)
            }

            4 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                fragment.openUrl("https://play.google.com/redeem?code=")
            }

            5 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE

                val ctx = fragment.requireContext()

                // When the system setting firebase.test.lab reads "true", the restore query is
                // skipped and a short toast is shown.
                if (
                    "true" != Settings.System.getString(
                        ctx.contentResolver,
                        "firebase.test.lab"
                    )
                ) {
                    // isLoading stops a second query from starting. It is set here and is not
                    // cleared anywhere in this listener.
                    if (!fragment.isLoading) {
                        fragment.isLoading = true

                        val manager = (ctx.applicationContext as ApplicationContext).schedules
                        manager.queryPurchases(listOf(ProductType.PURCHASE, ProductType.SUBSCRIPTION), DispatchCallback(manager, 8,  ActionHandler(fragment, ctx, 2)))
                    }
                } else {
                    Toast.makeText(ctx, "Not available for test lab", 0).show()
                }
            }

            6 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                // The page address comes from the string lookup, not from this class.
                fragment.openUrl((fragment.requireContext().applicationContext as ApplicationContext).preferences.strings.lookup("s0zk"))
            }

            7 -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                fragment.openUrl((fragment.requireContext().applicationContext as ApplicationContext).preferences.strings.lookup("yb6j"))
            }

            else -> {
                val app = MultiTimerProFragment.DEFAULT_VALUE
                if (fragment.purchaseEnabled) {
                    val now = Date().time
                    // Taps more than 1000 ms apart start the count over. For example, nine quick
                    // taps, a pause, then one tap gives a count of 1.
                    if (now - fragment.lastUpdateTime > 1000L) {
                        fragment.pendingCount = 0
                    }
                    val count = ++fragment.pendingCount
                    fragment.lastUpdateTime = now
                    // Only the tenth rapid tap queries the subscription product. Later taps push
                    // the count past 10 and do nothing until it starts over.
                    if (count == 10) {
                        val provider = fragment.mManager
                        provider.market.queryProducts(listOf(Product.subscriptionOne), DispatchCallback(provider,11, ProCallback(1, fragment)))
                    }
                }
            }
        }
    }
}
