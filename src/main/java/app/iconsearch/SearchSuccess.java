/*
 * Wraps the parsed reply in a final field that is set once.
 */
package app.iconsearch;

/**
 * A search that got a reply.
 */
public final class SearchSuccess {
    public final SearchResultBuilder response;

    public SearchSuccess(SearchResultBuilder response) {
        this.response = response;
    }
}
