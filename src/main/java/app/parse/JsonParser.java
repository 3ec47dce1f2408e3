package app.parse;

import codec.RuleCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations build one ParsedConfig from a JSON object for a given codec.
 */
public interface JsonParser {

    /**
     * Create a ParsedConfig from the given JSON object.
     *
     * @throws JSONException if the JSON parsing fails
     */
    ParsedConfig read(RuleCodec type, JSONObject parst) throws JSONException;
}
