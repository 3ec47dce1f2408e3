package app.chart2;

/**
 * A board's map that holds its items as a plain list of links, without positions (ChartSeries is
 * the one with positions). Adds no members to SeriesSource.
 */
public interface ListBoardItem extends SeriesSource {
}
