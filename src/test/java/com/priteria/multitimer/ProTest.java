/*
 * Drives the Pro purchase screen under Robolectric against a billing service whose catalogue each
 * test fills itself. Setup registers a billing service component with the shadow package manager,
 * resets StandInBillingService and loads three products, then builds the activity. Each test then
 * polls the main looper until prices or purchase state arrive. The purchase manager is reached
 * through the application's getSchedules. The purchased flag and free quota come from AppUtilsKt,
 * so the assertions read the same state the app reads.
 */
package com.priteria.multitimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.pro.MultiTimerProActivity;
import com.priteria.multitimer.use.ui.scene.pro.ProductButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import app.billing3.Product;
import app.billing3.PurchaseManager;
import app.billing3.PurchaseState;
import app.helpers.AppUtilsKt;
import ui.purchase.ButtonState;
import w1.StandInBillingService;

/**
 * The Pro screen against the billing stand-in: the device lists the Play Store's billing service,
 * whose catalogue the test fills; the app's market connects to it, shows the offers, and a
 * purchase attempt closes unpaid. Only a purchase the test sets opens the gates.
 */
@RunWith(RobolectricTestRunner.class)
public class ProTest {
    private Context context;
    /**
     * Built fresh in every setup, so clicks made by one test never carry into another.
     */
    private MultiTimerProActivity activity;

    @Before
    public void installPlayStore() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Registering the component alone does not make it reachable; the intent filter with the
        // BIND action is what lets an implicit bind intent resolve to it.
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // StandInBillingService is driven through static calls, so its catalogue and any purchase
        // set by an earlier test must be cleared before refilling.
        StandInBillingService.reset();
        // Two subscriptions with one offer each (P1Y and P1M) and one inapp product with a
        // one-time price; the tests tell the buttons apart by these formatted prices.
        StandInBillingService.putProduct("{\"productId\":\"o5bs\",\"type\":\"subs\",\"name\":\"Pro\",\"subscriptionOfferDetails\":"
                + "[{\"offerIdToken\":\"year\",\"pricingPhases\":[{\"formattedPrice\":\"$9.99\",\"billingPeriod\":\"P1Y\"}]}]}");
        StandInBillingService.putProduct("{\"productId\":\"n2ck\",\"type\":\"subs\",\"name\":\"Pro\",\"subscriptionOfferDetails\":"
                + "[{\"offerIdToken\":\"month\",\"pricingPhases\":[{\"formattedPrice\":\"$1.99\",\"billingPeriod\":\"P1M\"}]}]}");
        StandInBillingService.putProduct("{\"productId\":\"by8t\",\"type\":\"inapp\",\"name\":\"Pro\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$19.99\"}}");
        // The catalogue is complete before this line, and setup() takes the activity through
        // create, start and resume.
        activity = Robolectric.buildActivity(MultiTimerProActivity.class).setup().get();
    }

    /**
     * Polls at most 200 times with a 10 ms sleep, about two seconds in all. After each sleep it
     * idles the main looper so that callbacks posted from billing threads are delivered. The final
     * assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The return type is inferred from the method, so an id that names some other view type fails
     * with a ClassCastException here.
     */
    private ProductButton button(int id) {
        return activity.findViewById(id);
    }

    private PurchaseManager market() {
        // The cast assumes the Robolectric application is ApplicationContext, which exposes the
        // PurchaseManager as getSchedules.
        return ((ApplicationContext) context).getSchedules();
    }

    @Test
    public void listsTheStoreProducts() throws Exception {
        // Only one price is awaited; the other buttons are asserted directly afterwards, so all
        // three must have been filled by the time this one is.
        await(() -> button(R.id.onetime_button).titleField.getText().toString().contains("$19.99"));
        assertEquals(ButtonState.NONE, button(R.id.onetime_button).state);
        assertTrue(button(R.id.yearly_button).titleField.getText().toString().contains("$9.99"));
        assertTrue(button(R.id.monthly_button).titleField.getText().toString().contains("$1.99"));
        assertTrue(button(R.id.onetime_button).titleField.getText().toString().contains("$19.99"));
    }

    @Test
    public void purchaseAttemptEndsUnpaid() throws Exception {
        await(() -> button(R.id.yearly_button).titleField.getText().toString().contains("$9.99"));
        button(R.id.yearly_button).performClick();
        activity.findViewById(R.id.done_button).performClick();
        // A fixed twenty rounds of 10 ms replace await because the expected outcome is that
        // nothing changes, so there is no condition to wait for.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The state is null, not merely something other than PURCHASED: the closed attempt left no
        // record at all.
        assertNull(market().getPurchaseState(Product.subscriptionTwo));
        assertFalse(AppUtilsKt.isPurchased(context));
        // An unpaid user has a free quota of 1; purchaseTheTestSetOpensTheGates shows it turning
        // null once a purchase exists.
        assertEquals(Integer.valueOf(1), AppUtilsKt.getFreeQuotaSmall(context));
    }

    @Test
    public void purchaseTheTestSetOpensTheGates() throws Exception {
        await(() -> button(R.id.yearly_button).titleField.getText().toString().contains("$9.99"));
        assertFalse(AppUtilsKt.isPurchased(context));
        // The purchase exists only from here, and the restore click makes the market query the
        // service again to see it.
        StandInBillingService.setPurchase("o5bs", "subs");
        activity.findViewById(R.id.restore_button).performClick();
        // The test expects the market to report the purchase set under o5bs as
        // Product.subscriptionTwo.
        await(() -> market().getPurchaseState(Product.subscriptionTwo) == PurchaseState.PURCHASED);
        assertTrue(AppUtilsKt.isPurchased(context));
        assertNull(AppUtilsKt.getFreeQuotaSmall(context));
    }

    @Test
    public void termsOpenThePageTheConfigGives() throws Exception {
        // remote-config.properties, the file multitimer.remoteconfig names (pom), gives s0zk.
        await(() -> !((ApplicationContext) context).getPreferences().lookup("s0zk").isEmpty());
        activity.findViewById(R.id.terms_button).performClick();
        // getNextStartedActivity takes the intent that the terms click started, and its data is
        // the page built from the s0zk value.
        assertEquals("https://example.com/s0zk", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
