/*
 * Marks a series source as a chart series without adding any members.
 */
package app.chart2;

public interface ChartSeries extends SeriesSource {
}
