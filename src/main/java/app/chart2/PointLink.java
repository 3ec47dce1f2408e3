/*
 * Pairs a record reference, checked on construction, with a point value that may be null.
 */
package app.chart2;

import util.Checks;
import records.RecordRef;

public final class PointLink {
	public final RecordRef link;
	
	public final Point3 value;
	
	
	public PointLink(RecordRef link, Point3 value) {
		Checks.checkParameter(link, "link");
		this.link = link;
		this.value = value;
	}
}
