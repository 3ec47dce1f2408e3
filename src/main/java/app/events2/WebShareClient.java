/*
 * Builds request addresses by joining the server, the path and the optional segments with slashes.
 */
package app.events2;

import sync.TokenQuery;

/**
 * The client of the board share server (TokenQuery.SERVER, which a setting points at this
 * machine's stand-in).
 */
public final class WebShareClient {

    /**
     * The address of a request: the server, the request's path and, when given, the board id and
     * the share token as further path segments.
     */
    public static String buildUrl(String path, String id, String token) {
        // buildUrl("share", "42", null) gives SERVER + "/share/42". A null id with a token still
        // appends the token, which then takes the place where the id would be.
        StringBuilder url = new StringBuilder(TokenQuery.SERVER).append('/').append(path);
        if (id != null) {
            url.append('/').append(id);
        }
        if (token != null) {
            url.append('/').append(token);
        }
        return url.toString();
    }
}
