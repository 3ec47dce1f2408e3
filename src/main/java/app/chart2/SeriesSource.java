/*
 * Lets a series report its item count and read or replace its items.
 */
package app.chart2;

import java.util.ArrayList;
import java.util.List;

public interface SeriesSource {
	public int getCount();
	
	public ArrayList getItems();
	
	public void setItems(List items);
}
