/*
 * Parses a JSON response for a board request and hands it on. parseResponse reads the top-level
 * result member: for type 0 an object whose key and url become a Record's name and path, and for
 * every other type a boolean. deliverResult wraps whatever was parsed in a Result and passes it to
 * the function given at construction, matching what BoardResultCallback unwraps.
 */
package sync;

import app.snapshot.Record;
import util.Checks;
import core.Result;
import kotlin.jvm.functions.Function1;
import org.json.JSONException;
import org.json.JSONObject;
import compat.ActionFactory;

public final class JsonResponseHandler extends ActionFactory {
    public final int type;
    public final Function1 result;

    public JsonResponseHandler(int n, Function1 consumer) {
        this.type = n;
        this.result = consumer;
    }

    public final Boolean parseBooleanResult(JSONObject jsonObject) throws JSONException {
        return jsonObject.getBoolean("result");
    }

    @Override
    public final Object parseResponse(JSONObject jsonObject) throws JSONException {
        switch (this.type) {
            case 0: {
                // A missing result object, key or url makes org.json throw JSONException, so no
                // partial Record is returned.
                jsonObject = jsonObject.getJSONObject("result");
                String string = jsonObject.getString("key");
                Checks.checkNotNullExpressionValue(string, "getString(...)");
                String string2 = jsonObject.getString("url");
                Checks.checkNotNullExpressionValue(string2, "getString(...)");
                Record record = new Record();
                record.name = string;
                record.path = string2;
                return record;
            }
            case 1: {
                return this.parseBooleanResult(jsonObject);
            }
            case 2: {
                return this.parseBooleanResult(jsonObject);
            }
        }
        // Types 1, 2 and any other share this path; a result that is missing or not convertible to
        // a boolean throws JSONException.
        return this.parseBooleanResult(jsonObject);
    }

    @Override
    public final void deliverResult(Object object) {
        switch (this.type) {
            case 0: {
                this.result.invoke(new Result(object));
                return;
            }
            case 1: {
                this.result.invoke(new Result(object));
                return;
            }
            case 2: {
                this.result.invoke(new Result(object));
                return;
            }
        }
        // Every type delivers the same way; only the parsing differs by type.
        this.result.invoke(new Result(object));
    }
}
