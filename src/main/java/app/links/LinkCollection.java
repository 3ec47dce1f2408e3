/*
 * Contract shared by both link lists: a series source that can copy itself and flush its links.
 */
package app.links;

import app.chart2.SeriesSource;

public interface LinkCollection extends SeriesSource {

   LinkConstants CONSTANTS = LinkConstants.INSTANCE;

   LinkCollection copy();

   void flush();
}
