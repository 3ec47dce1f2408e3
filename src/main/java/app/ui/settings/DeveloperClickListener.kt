/*
 * Handles clicks on the developer screen, and the action number fixed at construction decides the
 * effect. Action 0 clears the stored purchase state of every product in Product.ALL, then
 * refreshes the screen's purchase details. Any other action collects the PURCHASE-type products
 * that currently have a purchase state, then starts one purchase query per product through a
 * ConsumeContinuation holding that product.
 */
package app.ui.settings

import android.view.View
import app.billing3.ConsumeContinuation
import app.billing3.Product
import app.billing3.ProductType
import app.callbacks.DeveloperPurchaseCallback
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.settings.DeveloperActivity

class DeveloperClickListener(private val activity: DeveloperActivity, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val app = activity.applicationContext as ApplicationContext
                val purchaseManager = app.schedules
                for (p in Product.ALL) {
                    purchaseManager.store.setPurchaseState(p, null)
                }
                activity.updatePurchaseDetails()
            }
            else -> {
                val app = activity.applicationContext as ApplicationContext
                val purchaseManager = app.schedules
                val products = ArrayList<Product>()
                for (p in Product.ALL) {
                    if (p.type == ProductType.PURCHASE) {
                        if (purchaseManager.getPurchaseState(p) != null) {
                            products.add(p)
                        }
                    }
                }
                // One query is started per collected product, so when no product has a purchase
                // state no query runs at all.
                for (p in products) {
                    val callback = DeveloperPurchaseCallback(3, activity)
                    purchaseManager.queryPurchases(listOf(p.type), ConsumeContinuation(purchaseManager, callback, p))
                }
            }
        }
    }
}
