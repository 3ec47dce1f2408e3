/*
 * Builds a developer screen whose two rows are wired to click listeners that differ by action
 * code, 0 for clearing and 1 for consuming. It also fills two text fields with the products
 * currently in the PURCHASED state. updatePurchaseDetails reads each product's state from the
 * application's schedules object, and because it is public, other code can run it again to refresh
 * both fields.
 */
package com.priteria.multitimer.use.ui.scene.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.billing3.Product
import app.billing3.ProductType
import app.billing3.PurchaseState
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.menu.BaseBackActivity
import app.ui.settings.DeveloperClickListener
import app.ui.settings.PurchaseDetailFormatters

class DeveloperActivity : BaseBackActivity() {
    companion object {
        /**
         * Action code handed to the clear-purchases listener; the consume row passes 1 instead.
         */
        const val DEFAULT_VALUE = 0x0

        /** The code of the d_2 task that shows the purchases again. */
        const val UPDATE_MESSAGE = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_developer_activity)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
            requestFinish()
            title = "Options"
            findViewById<View>(R.id.clear_purchases_view).setOnClickListener(
                DeveloperClickListener(this, DEFAULT_VALUE)
            )
            findViewById<View>(R.id.consume_purchases_view).setOnClickListener(
                DeveloperClickListener(this, 0x1)
            )
            // Fills both detail fields once at creation; later refreshes need another call to this
            // public method.
            updatePurchaseDetails()
    }

    fun updatePurchaseDetails() {
        val context = applicationContext as ApplicationContext
        val purchaseManager = context.schedules
        run {
            val view = findViewById<View>(R.id.clear_purchases_details_field) as TextView
            // Takes every product in Product.ALL whose state is PURCHASED, whatever its type; if
            // none match, joinToString yields an empty string and the field shows nothing.
            val purchased = Product.ALL.filter { purchaseManager.getPurchaseState(it) == PurchaseState.PURCHASED }
            val text = purchased.joinToString(", ", transform = PurchaseDetailFormatters.formatPurchase)
            view.text = text
        }
        run {
            val view = findViewById<View>(R.id.consume_purchases_details_field) as TextView
            // Same check narrowed to products of type PURCHASE and formatted with the consumable
            // formatter, so this field lists a subset of the first one.
            val purchased = Product.ALL.filter { it.type == ProductType.PURCHASE && purchaseManager.getPurchaseState(it) == PurchaseState.PURCHASED }
            val text =  purchased.joinToString(", ", transform = PurchaseDetailFormatters.formatConsumable)
            view.text = text
        }
    }
}
