/*
 * Turns billing response codes, purchases and results into short log strings. It also implements
 * Logger2 by passing each report to AppLogger under the tag "Market".
 */
package app.billing3;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.log.AppLogger;
import app.log.LogLevel;
import app.log.Logger2;

public final class BillingFormatter implements Logger2 {

    /**
     * Unlisted codes, such as 9, 10, 11 or 99, give UNKNOWN; for example, 12 gives NETWORK_ERROR
     * and -1 gives SERVICE_DISCONNECTED.
     */
    public static String responseCodeName(int responseCode) {
        switch (responseCode) {
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            case 12:
                return "NETWORK_ERROR";
            default:
                return "UNKNOWN";
        }
    }

    public static String purchaseToString(Purchase purchase) {
        x7.a_2.j(purchase, "purchase");

        JSONObject json = purchase.c;
        String state;
        // A missing purchaseState defaults to 1. The switch only yields PURCHASED or PENDING: a
        // state of 4 gives PENDING, and 0, 1 or a missing value give PURCHASED.
        int purchaseState = json.optInt("purchaseState", 1);

        switch (purchaseState != 4 ? 1 : 2) {
            case 0:
                state = "UNSPECIFIED";
                break;
            case 1:
                state = "PURCHASED";
                break;
            case 2:
                state = "PENDING";
                break;
            default:
                state = "UNKNOWN";
        }

        // A missing acknowledged flag counts as true and appends "(acknowledged)".
        if (json.optBoolean("acknowledged", true))
            state += "(acknowledged)";

        StringBuilder stringBuilder;

        stringBuilder = new StringBuilder("Purchase(");
        stringBuilder.append(purchase.a());
        stringBuilder.append(", '");

        String orderId;

        orderId = json.optString("orderId");

        // An empty orderId becomes null, which StringBuilder writes as the text null, for example
        // Purchase(…, 'null', PURCHASED(acknowledged)).
        if (TextUtils.isEmpty(orderId))
            orderId = null;

        stringBuilder.append(orderId);
        stringBuilder.append("', ");
        stringBuilder.append(state);
        stringBuilder.append(')');

        return stringBuilder.toString();
    }

    /**
     * A null list gives "null"; otherwise each purchase is formatted in list order, and the list's
     * toString wraps the items in brackets.
     */
    public static String purchasesToString(List<Purchase> purchases) {
        if (purchases == null)
            return "null";

        ArrayList items = new ArrayList(zd.j_2.r1(purchases));

        for (var purchase : purchases)
            items.add(purchaseToString(purchase));

        return items.toString();
    }

    public static String resultToString(w1.g_2 result) {
        x7.a_2.j(result, "result");

        String debugMessage = result.b;
        x7.a_2.i(debugMessage, "getDebugMessage(...)");

        // An empty debug message gives only the code name, for example Result(OK) for code 0.
        // Otherwise the builder already holds "Result(OK, " and is passed to h_2.u together with
        // the message and ')'.
        if (debugMessage.length() == 0)
            return "Result(" + responseCodeName(result.a) + ")";

        return androidx.activity.h_2.u(
                new StringBuilder("Result(").append(responseCodeName(result.a)).append(", "), result.b, ')');
    }

    @Override
    public final void report(String message, Throwable throwable, LogLevel level) {
        AppLogger.log("Market", null, message, throwable, level);
    }

}
