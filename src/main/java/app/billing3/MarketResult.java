package app.billing3;

/**
 * The answer of a market request: SuccessResult with its value, FailureMarketResult with the
 * reason, or LoadingMarketResult while the billing service can't answer yet.
 */
public abstract class MarketResult {
}
