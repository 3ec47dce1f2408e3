/*
 * Callback object used in two unrelated roles, each ending in one call to the wrapped consumer. As
 * a Volley listener it parses an icon-search JSON reply into a SearchSuccess, or wraps a network
 * error in a SearchFailure. As a billing callback it logs acknowledge and consume responses and
 * maps them through ResultMapper with a constant-true supplier. ConsumeRequest creates one for
 * each billing call it makes.
 */
package app.billing3;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billingclient.BillingResponse;
import util.Checks;
import functions.Consumer;
import app.iconsearch.IconEntryBuilder;
import app.iconsearch.IconResponseTypes;
import app.iconsearch.SearchFailure;
import app.iconsearch.SearchResultBuilder;
import app.iconsearch.SearchSuccess;
import app.log.AppLogger;
import app.log.LogLevel;
import app.market.ResultMapper;
import app.reflect.TypeRef;
import app.job.ArgsBuilder;

public final class PurchaseResponseCallbacks implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Each of the four callbacks below calls this once, unless parsing throws first.
     */
    public final Consumer callback;

    public PurchaseResponseCallbacks(Consumer consumer) {
        this.callback = consumer;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(String obj) {
        try {
            String str = obj;
            Consumer callback = this.callback;
            Checks.checkNotNullParameter(callback, "$callback");
            JSONObject root = new JSONObject(str);
            SearchResultBuilder searchResultBuilder = new SearchResultBuilder();
            // The success field must be present and boolean or parsing throws, though its value
            // does not change the result.
            root.getBoolean("success");
            JSONObject parameters = root.optJSONObject("parameters");
            // When parameters is present, amount, countAll and offset must be ints and term must
            // be a string, or a JSONException is thrown. None of these values reach the result.
            if (parameters != null) {
                int amount = parameters.getInt("amount");
                int countAll = parameters.getInt("countAll");
                String language = parameters.optString("language");
                Checks.checkNotNullExpressionValue(language, "optString(...)");
                String foundLanguage = parameters.optString("foundLanguage");
                Checks.checkNotNullExpressionValue(foundLanguage, "optString(...)");
                int offset = parameters.getInt("offset");
                String term = parameters.getString("term");
                Checks.checkNotNullExpressionValue(term, "getString(...)");
            }
            JSONArray iconsArray = root.optJSONArray("icons");
            ArrayList icons;
            // A missing icons array gives a result with null icons, while an empty array gives an
            // empty list.
            if (iconsArray != null) {
                icons = new ArrayList();
                int length = iconsArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject iconObject = iconsArray.getJSONObject(i);
                    Checks.checkNotNullExpressionValue(iconObject, "getJSONObject(...)");
                    IconEntryBuilder iconEntryBuilder = new IconEntryBuilder();
                    iconEntryBuilder.id = "";
                    iconEntryBuilder.commonName = "";
                    iconEntryBuilder.platform = "";
                    // Each icon must have id, name, commonName and platform, and a missing one
                    // throws, while category is optional. Only id, commonName and platform are
                    // stored in the entry.
                    String id = iconObject.getString("id");
                    Checks.checkNotNullExpressionValue(id, "getString(...)");
                    iconEntryBuilder.id = id;
                    String name = iconObject.getString("name");
                    Checks.checkNotNullExpressionValue(name, "getString(...)");
                    String commonName = iconObject.getString("commonName");
                    Checks.checkNotNullExpressionValue(commonName, "getString(...)");
                    iconEntryBuilder.commonName = commonName;
                    String category = iconObject.optString("category");
                    Checks.checkNotNullExpressionValue(category, "optString(...)");
                    String platform = iconObject.getString("platform");
                    Checks.checkNotNullExpressionValue(platform, "getString(...)");
                    iconEntryBuilder.platform = platform;
                    icons.add(iconEntryBuilder);
                }
            } else {
                icons = null;
            }
            searchResultBuilder.icons = icons;
            SearchSuccess searchSuccess = new SearchSuccess(searchResultBuilder);
            callback.accept(searchSuccess);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError v) {
        Consumer callback = this.callback;
        Checks.checkNotNullParameter(callback, "$callback");
        TypeRef typeRef = Checks.resolveType(IconResponseTypes.INSTANCE);
        // A null error fails this check before the consumer is reached.
        Checks.checkNotNull(v);
        ArgsBuilder.addArgs(typeRef, v);
        SearchFailure searchFailure = new SearchFailure(v);
        callback.accept(searchFailure);
    }

    public final void onAcknowledgeResponse(BillingResponse result) {
        Consumer callback = this.callback;
        Checks.checkNotNullParameter(callback, "$callback");
        Checks.checkNotNullParameter(result, "result");
        String message = "onAcknowledgeResponse(" + BillingFormatter.resultToString(result) + ")";
        Checks.checkNotNullParameter(message, "message");
        AppLogger.log("Market", null, message, null, LogLevel.VERBOSE);
        int i = PurchaseManager.TAG;
        // The mapper gets the billing response and TRUE_FIRST, whose invoke yields Boolean.TRUE.
        callback.accept(ResultMapper.fromResult(result, ConstantTrueSupplier.TRUE_FIRST));
    }

    public final void onConsumeResponse(BillingResponse result, String token) {
        Consumer callback = this.callback;
        Checks.checkNotNullParameter(callback, "$callback");
        Checks.checkNotNullParameter(result, "result");
        // The token must be non-null but is not otherwise used; consume responses are mapped with
        // TRUE_SECOND, which also yields Boolean.TRUE.
        Checks.checkNotNullParameter(token, "<anonymous parameter 1>");
        String message = "onConsumeResponse(" + BillingFormatter.resultToString(result) + ")";
        Checks.checkNotNullParameter(message, "message");
        AppLogger.log("Market", null, message, null, LogLevel.VERBOSE);
        int i = PurchaseManager.TAG;
        callback.accept(ResultMapper.fromResult(result, ConstantTrueSupplier.TRUE_SECOND));
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so this cast never fails and the original exception
        // propagates. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
