/*
 * Stateless MarketResult that is shared through INSTANCE.
 */
package app.billing3;

public final class LoadingMarketResult extends MarketResult {
    public static final LoadingMarketResult INSTANCE = new LoadingMarketResult();

}
