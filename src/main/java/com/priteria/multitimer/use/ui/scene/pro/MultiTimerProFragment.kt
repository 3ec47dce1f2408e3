/*
 * Runs a purchase screen with yearly, monthly and one-time plan buttons, their terms texts and a
 * done button. When the view is created, the fragment wires click listeners, draws the buttons and
 * sends one product query through the catalog's purchase manager. Between onStart and onStop it is
 * registered as a purchase-state listener, and each change posts a delayed RenderState task tagged
 * with a counter. Prices come from the offers payload, while per-product states come from the
 * purchase manager. startPurchase queues a purchase flow task on the billing connection manager,
 * guarded by isLoading and skipped on test lab devices.
 */
package com.priteria.multitimer.use.ui.scene.pro

import app.valtevex.TaskRunnable
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.billing.BillingPeriod
import app.billing.Offer
import app.billing.OneTimeOffer
import app.billing.ProductCatalog
import app.billing.SubscriptionOffer
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import w1.k_2 as BillingDetails
import app.plugin.ColorStateHelper
import app.job.ArgsBuilder
import loading.LoadCallback
import app.sound2.TypedPayload
import ui.purchase.ButtonState
import ui.purchase.ProClickListener
import purchase.PurchaseCallback
import app.subscription.LambdaDispatcher as ResultHandler
import render.RenderState
import storage.ModuleBase
import app.billing3.BillingConnectionManager
import app.billing3.Product
import app.billing3.PurchaseFlowCoroutine
import app.billing3.PurchaseManager
import app.billing3.PurchaseState
import app.billing3.PurchaseStateListener
import util.Checks

class MultiTimerProFragment : Fragment(), PurchaseStateListener {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showError(fragment: MultiTimerProFragment, error: Throwable) {
            val context: Context? = fragment.context
            if (context == null) return
            val message: String = error.localizedMessage ?: return
            Checks.runOnUiThread(fragment, TaskRunnable(context, 1, message))
        }

    }

    /**
     * Assigned in onViewCreated; refreshButtons and startPurchase read it, so calling
     * startPurchase before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var mManager: ProductCatalog
    val offers = TypedPayload(9, this)
    /**
     * Compared by identity in updatePlanButton and updateTermsField, so only the matching button
     * is drawn selected and only that plan's terms field is visible.
     */
    var selectedPlan: BillingPeriod = BillingPeriod.YEARLY
    var lastUpdateTime = DEFAULT_VALUE.toLong()
    /**
     * Set before the product query and before a purchase flow; while it is true, onViewCreated
     * sends no query and startPurchase returns without queuing a flow.
     */
    var isLoading = false
    /**
     * Pre-incremented on each state change and handed to RenderState as a token, so three quick
     * changes produce tokens 1, 2 and 3.
     */
    var refreshCount = DEFAULT_VALUE
    var pendingCount = DEFAULT_VALUE
    /**
     * Holds the last result of refreshButtons: true only when no product is pending and the "r4ox"
     * preference is enabled.
     */
    var purchaseEnabled: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a_multitimer_pro_page, container, false)
    }


    override fun onStart() {
        super.onStart()
        val store: PurchaseManager = (requireContext().applicationContext as ApplicationContext).schedules
        // Paired with the unregister in onStop, so the fragment gets state callbacks only while it
        // is started and does not stay registered after stopping.
        store.store.dispatcher.register(this)
    }

    override fun onStop() {
        super.onStop()
        val store: PurchaseManager = (requireContext().applicationContext as ApplicationContext).schedules
        store.store.dispatcher.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before refreshButtons below, which reads mManager.
        mManager = (view.context.applicationContext as ApplicationContext).catalogProvider.get() as ProductCatalog

        // Each clickable view gets its own index from 0 to 8, together with this fragment.
        requireView().findViewById<ProductButton>(R.id.yearly_button).setOnClickListener(ProClickListener(0,this))
        requireView().findViewById<ProductButton>(R.id.monthly_button).setOnClickListener(ProClickListener(1,this))
        requireView().findViewById<ProductButton>(R.id.onetime_button).setOnClickListener(ProClickListener(2,this))
        requireView().findViewById<View>(R.id.done_button).setOnClickListener(ProClickListener(3,this))
        requireView().findViewById<View>(R.id.redeem_button).setOnClickListener(ProClickListener(4,this))
        requireView().findViewById<View>(R.id.restore_button).setOnClickListener(ProClickListener(5,this))
        requireView().findViewById<View>(R.id.terms_button).setOnClickListener(ProClickListener(6,this))
        requireView().findViewById<View>(R.id.policy_button).setOnClickListener(ProClickListener(7,this))
        view.findViewById<View>(R.id.features_view).setOnClickListener(ProClickListener(8,this))

        val application2: Context = view.context.applicationContext
        val enabled: Boolean = (application2 as ApplicationContext).preferences.isEnabled("bx1j")

        // INVISIBLE keeps the button's space in the layout when the "bx1j" preference is off, so
        // the other views do not shift.
        requireView().findViewById<View>(R.id.redeem_button).visibility = if (enabled) View.VISIBLE else View.INVISIBLE

        // Runs before any product details arrive, so a plan with no offer yet is drawn in the
        // PROGRESS state.
        refreshButtons()

        // Request the product details once
        if (!isLoading) {
            // Set before the query is sent, so a later onViewCreated on the same instance does not
            // send the query again.
            isLoading = true
            val finishSink = PurchaseCallback(2, this)
            val owner = offers.sink as MultiTimerProFragment
            val catalog: ProductCatalog = owner.mManager
            // The load callback gets the fragment, the offers payload and the finish callback, and
            // is wrapped in the ResultHandler that queryProducts reports to.
            val onLoaded = LoadCallback(20, owner, offers, finishSink)
            val products = listOf(Product.subscriptionTwo, Product.subscriptionThree, Product.purchaseOne)
            val handler = ResultHandler(3, onLoaded)
            val market: PurchaseManager = catalog.market
            market.queryProducts(products, handler)
        }
    }
    

    override fun onPurchaseStateChanged(product: Product, state: PurchaseState?) {
        val context: Context = context ?: return
        val currentToken: Int = ++refreshCount
        // Runs on the main looper after 100 ms, so the work for a change runs on the UI thread
        // whatever thread the callback came on.
        Handler(context.mainLooper).postDelayed(RenderState(currentToken, this, 6), 100)
    }
    

    /**
     * The title is left unchanged when the period has no offer. A one-time offer uses g41x with
     * its price; a subscription uses d3qu with its price and formatted period. Any other offer
     * type is passed to ArgsBuilder.fail.
     */
    fun updatePlanButton(button: ProductButton, period: BillingPeriod) {
        val context: Context = getContext() ?: return
        val price: Offer? = offers.findOffer(period)
        if (price != null) {
            if (price is OneTimeOffer) {
                button.setTitle(context.getString(R.string.g41x, price.price))
            } else if (price is SubscriptionOffer) {
                button.setTitle(context.getString(R.string.d3qu, price.price, ModuleBase.formatPeriod(price.billingPeriod2)))
            } else {
                ArgsBuilder.fail("a0mu, " + price.javaClass)
            }
        }

        // With no offer the state is PROGRESS. Otherwise the product's purchase state maps
        // PURCHASED to PURCHASED and PENDING to PENDING, and any other value, null included, maps
        // to NONE.
        val buttonState: ButtonState?
        if (price == null) {
            buttonState = ButtonState.PROGRESS
        } else {
            val state: PurchaseState? = (context.applicationContext as ApplicationContext).schedules.getPurchaseState(price.product)
            buttonState = when (state) {
                PurchaseState.PURCHASED -> ButtonState.PURCHASED
                PurchaseState.PENDING -> ButtonState.PENDING
                else -> ButtonState.NONE
            }
        }

        button.setState(buttonState)
        button.setSelected(selectedPlan === period)
    }
    

    /**
     * Leaves the field untouched when the period has no offer; otherwise it sets the formatted
     * terms and shows the field only for the selected plan.
     */
    fun updateTermsField(view: TextView, period: BillingPeriod) {
        val context = context ?: return
        val price: Offer = offers.findOffer(period) ?: return
        val text = ColorStateHelper.formatTerms(context, price)
        view.text = text
        view.visibility = if (selectedPlan === period) View.VISIBLE else View.INVISIBLE
    }
    

    fun refreshButtons() {
        // Returns when there is no view, because every step below looks up views.
        if (view == null) return

        updatePlanButton(requireView().findViewById<ProductButton>(R.id.yearly_button), BillingPeriod.YEARLY)
        updatePlanButton(requireView().findViewById<ProductButton>(R.id.monthly_button), BillingPeriod.MONTHLY)
        updatePlanButton(requireView().findViewById<ProductButton>(R.id.onetime_button), BillingPeriod.ONETIME)

        updateTermsField(requireView().findViewById<TextView>(R.id.yearly_terms_field), BillingPeriod.YEARLY)
        updateTermsField(requireView().findViewById<TextView>(R.id.monthly_terms_field), BillingPeriod.MONTHLY)
        updateTermsField(requireView().findViewById<TextView>(R.id.onetime_terms_field), BillingPeriod.ONETIME)

        val manager: ProductCatalog = mManager
        // Gets one entry per catalog product, and a null state is kept as a null entry.
        val results = ArrayList<PurchaseState?>(manager.products.size)

        val iterator: Iterator<Product> = manager.products.iterator()
        while (iterator.hasNext()) {
            val product: Product = iterator.next()
            val state: PurchaseState? = manager.market.getPurchaseState(product)
            results.add(state)
        }

        val pending: PurchaseState?
        if (results.contains(PurchaseState.PURCHASED)) {
            pending = PurchaseState.PURCHASED
        } else if (results.contains(PurchaseState.PENDING)) {
            pending = PurchaseState.PENDING
        } else {
            pending = PurchaseState.UNDEFINED
        }

        val isPending: Boolean = pending == PurchaseState.PENDING

        val enabled: Boolean = (requireContext().applicationContext as ApplicationContext).preferences.isEnabled("r4ox")

        // Disabled only while the combined state is PENDING.
        requireView().findViewById<View>(R.id.done_button).setEnabled(!isPending)
        purchaseEnabled = !isPending && enabled
    }
    

    fun openUrl(url: String) {
        val length = url.length
        // An empty URL is ignored, so no intent is built.
        if (length == 0) return
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        val context: Context = requireContext()
        // Links are not opened on Firebase Test Lab devices
        val string: String? = Settings.System.getString(context.contentResolver, "firebase.test.lab")
        // A missing setting reads as null, which does not equal "true", so the link opens.
        if ("true" != string) {
            startActivity(intent)
        } else {
            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
        }
    }

    fun startPurchase(offer: Offer) {
        val context: Context = requireContext()
        // Purchases are not started on Firebase Test Lab devices
        val testLab: String? = Settings.System.getString(context.contentResolver, "firebase.test.lab")
        if ("true" != testLab) {
            // This check sits inside the non-test-lab branch, so test lab devices get the toast
            // whatever isLoading holds.
            if (isLoading) return
            isLoading = true
            val catalog: ProductCatalog = mManager
            val activity: FragmentActivity = requireActivity()
            val finishSink = PurchaseCallback(0, this)
            val market: PurchaseManager = catalog.market
            // A one-time offer passes its details with a null offer token; a subscription passes
            // billingDetails with billingOffer.sku as the token. Any other type is passed to
            // ArgsBuilder.fail.
            if (offer is OneTimeOffer) {
                val details: BillingDetails = offer.details
                (market.billingStore.get() as BillingConnectionManager)
                    .enqueueTask(PurchaseFlowCoroutine(market, activity, details, null, finishSink))
            } else if (offer is SubscriptionOffer) {
                val offerTokenId: String = offer.billingOffer.sku
                val details: BillingDetails = offer.billingDetails
                (market.billingStore.get() as BillingConnectionManager)
                    .enqueueTask(PurchaseFlowCoroutine(market, activity, details, offerTokenId, finishSink))
            } else {
                ArgsBuilder.fail("o91b, " + offer.javaClass)
            }
        } else {
            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
        }
    }
}
