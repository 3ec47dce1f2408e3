/*
 * Shows the pro version screen with three purchase offers (yearly, monthly and one-time) bound to
 * BillingData, plus restore, terms, policy, redeem and optional features buttons. Each button gets
 * a ClickListener holding this fragment and its own code. onViewCreated creates mProManager, mData
 * and mExclusiveOffer, and the fragment lifecycle runs it before onStart. onStart then registers
 * the billing listener with mData and refreshes the buttons, and onStop unregisters the listener.
 * launchBilling checks several guards, sets purchaseInProgress so that updateButtons disables the
 * offers, and queues the purchase on the store's billing connection.
 */
package com.priteria.multitimer.use.ui.scene.pro

import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import billing.MonthlyOffer
import billing.Offer
import billing.OneTimeOffer
import billing.PurchaseState
import billing.YearlyOffer
import billingtasks.LaunchBillingTask
import com.priteria.multitimer.R
import com.priteria.multitimer.app.AppContextInstance
import com.priteria.multitimer.use.ui.scene.pro.view.OfferView
import exclusive.ExclusiveOffer
import features.FeatureFlags
import helpers.FragmentHelper
import messages.MessageTask
import org.koin.core.context.GlobalContext
import proversion.ProManager
import purchase.BillingData
import purchase.BillingListener
import purchase.ClickListener
import purchase.DialogClickListener
import purchase.DoneClickListener
import purchase.OfferDialogView
import purchase.PurchaseCallback

class ProVersionFragment : Fragment() {

    /**
     * This and the next two fields are assigned in onViewCreated, so they can't be read before the
     * view exists.
     */
    lateinit var mProManager: ProManager

    lateinit var mData: BillingData

    lateinit var mExclusiveOffer: ExclusiveOffer

    /**
     * Set to true in launchBilling; nothing in this class sets it back to false.
     */
    var purchaseInProgress: Boolean = false

    val listener = BillingListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.a_pro_version_view, container, false)

    override fun onStart() {
        super.onStart()

        // Paired with the removal in onStop, so the listener is attached only while the fragment
        // is started.
        mData.addListener(listener)

        updateButtons()
    }

    override fun onStop() {
        super.onStop()

        mData.listeners.removeListener(listener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mProManager = (view.context.applicationContext as AppContextInstance).proManager.value
        mData = BillingData(view.context)
        mExclusiveOffer = ExclusiveOffer()

        // The three offer buttons get codes 0 to 2, and the restore, terms, policy, redeem and
        // features views get 3 to 7.
        requireView().findViewById<OfferView>(R.id.yearly_button).apply {
            setOnClickListener(ClickListener(
                this@ProVersionFragment,
                0
            ))
            bind(mData, YearlyOffer)
        }
        requireView().findViewById<OfferView>(R.id.monthly_button).apply {
            setOnClickListener(ClickListener(
                this@ProVersionFragment, 1
            ))
            bind(mData, MonthlyOffer)
        }
        requireView().findViewById<OfferView>(R.id.onetime_button).apply {
            setOnClickListener(ClickListener(
                this@ProVersionFragment, 2
            ))
            bind(mData, OneTimeOffer)
        }
        requireView().findViewById<View>(R.id.restore_button)
            .setOnClickListener(
                ClickListener(
                    this@ProVersionFragment,
                    3
                )
            )
        requireView().findViewById<View>(R.id.terms_button).setOnClickListener(
            ClickListener(
                this@ProVersionFragment,
                4
            )
        )
        requireView().findViewById<View>(R.id.policy_button).setOnClickListener(
            ClickListener(
                this@ProVersionFragment,
                5
            )
        )
        requireView().findViewById<View>(R.id.redeem_button)
            .setOnClickListener(
                ClickListener(
                    this@ProVersionFragment,
                    6
                )
            )
        // The features view gets a click listener only when the exclusive offer is available.
        if (mExclusiveOffer.isAvailable()) {
            view.findViewById<View>(R.id.features_view).setOnClickListener(
                ClickListener(
                    this@ProVersionFragment,
                    7
                )
            )
        }
        // The redeem section stays visible only when the feature flag is enabled.
        if (!GlobalContext.get().get<FeatureFlags>().isEnabled("bx1j")) {
            view.findViewById<View>(R.id.redeem_section).isVisible =
                false
        }
    }

    /**
     * Returns quietly when the fragment has no context or the error has no localized message;
     * otherwise the message is posted through FragmentHelper.runOnUiThread.
     */
    fun showError(error: Throwable) {
        val context = this.context ?: return
        val message = error.localizedMessage ?: return

        FragmentHelper.runOnUiThread(this, MessageTask(15, context, message))
    }

    /**
     * Guards run in order: an offer already PURCHASED or PENDING does nothing, a test-lab device
     * gets a toast, and a purchase already in progress does nothing. Only after these does the
     * flag go up and the buttons go grey. A second tap during a purchase hits the
     * purchaseInProgress check and returns.
     */
    fun launchBilling(offer: Offer) {
        val context = requireContext()
        val purchaseState = mData.proManager.store.getState(offer.id)

        if (purchaseState == PurchaseState.PURCHASED) {
            return
        }
        if (purchaseState == PurchaseState.PENDING) {
            return
        }

        // When this system setting reads exactly "true", the purchase is refused with a short
        // toast.
        if ("true" == Settings.System.getString(
                context.contentResolver,
                "firebase.test.lab"
            )
        ) {
            Toast.makeText(
                context,
                "Not available for test lab",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (purchaseInProgress) {
            return
        }

        purchaseInProgress = true

        updateButtons()

        val proManager = mProManager
        val activity = requireActivity()
        val callback = PurchaseCallback(
            this, 0
        )
        val store = proManager.store
        val billing = store.billing
        val message = "launchBilling($offer)"
        Log.i("store-google", message)
        // The purchase is queued rather than started directly, and its outcome goes to
        // PurchaseCallback.
        billing.connection.enqueue(LaunchBillingTask(offer, activity, callback, 22))
    }

    /**
     * The close and purchase buttons get DialogClickListener codes 0 and 1, and the done action
     * goes to DoneClickListener with the offer. The dialog view keeps a reference to the
     * AlertDialog that hosts it.
     */
    fun showOfferDialog(offer: Offer) {
        val dialog = OfferDialogView(requireContext())
        View.inflate(dialog.context, R.layout.a_pro_version_dialog_content, dialog)

        dialog.findViewById<ImageButton>(R.id.close_button).setOnClickListener(
            DialogClickListener(
                dialog,
                0
            )
        )
        dialog.findViewById<TextView>(R.id.purchase_button).setOnClickListener(
            DialogClickListener(
                dialog,
                1
            )
        )
        dialog.setOffer(offer)
        dialog.setOnDoneClickListener(DoneClickListener(
            this, offer, 0
        ))

        val builder = AlertDialog.Builder(dialog.context)
        builder.setView(dialog)

        val alert = builder.create()
        dialog.alert = alert

        alert.show()
    }

    fun updateButtons() {
        // Returns before onViewCreated or after the view is destroyed, since requireView below
        // would throw.
        if (this.view == null) {
            return
        }

        val buttonsEnabled = if (purchaseInProgress) {
            false
        } else {
            val store = mProManager.store
            val states = store.products().map { product -> store.getState(product.id) }
            // PURCHASED in any product beats PENDING. For example, states [PENDING, PURCHASED]
            // give PURCHASED and disable the buttons, while [UNDEFINED, UNDEFINED] or no products
            // at all give UNDEFINED and enable them.
            val purchaseState = when {
                states.contains(PurchaseState.PURCHASED) -> PurchaseState.PURCHASED
                states.contains(PurchaseState.PENDING) -> PurchaseState.PENDING
                else -> PurchaseState.UNDEFINED
            }
            when (purchaseState) {
                PurchaseState.PURCHASED -> false
                PurchaseState.PENDING -> false
                else -> true
            }
        }

        // Only the three offer buttons are toggled; restore, terms, policy and redeem stay
        // clickable.
        requireView().findViewById<OfferView>(R.id.yearly_button).isEnabled = buttonsEnabled
        requireView().findViewById<OfferView>(R.id.monthly_button).isEnabled = buttonsEnabled
        requireView().findViewById<OfferView>(R.id.onetime_button).isEnabled = buttonsEnabled
    }
}
