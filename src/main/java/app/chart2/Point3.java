/*
 * Holds an immutable triple of doubles, x, y and s, with value equality and a text form.
 */
package app.chart2;

public final class Point3 {
	public final double x;
	
	public final double y;
	
	public final double s;
	
	
	public Point3(double x, double y, double s) {
		this.x = x;
		this.y = y;
		this.s = s;
	}
	
	/**
	 * Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj instanceof Point3) == false) {
			return false;
		}
		Point3 other = (Point3) obj;
		if (Double.compare(x, other.x) != 0) {
			return false;
		}
		if (Double.compare(y, other.y) != 0) {
			return false;
		}
		return Double.compare(s, other.s) == 0;
	}
	
	/**
	 * Computes (hash(x)*31 + hash(y))*31 + hash(s), so swapping two fields usually changes the
	 * hash.
	 */
	@Override
	public int hashCode() {
		int result = Double.valueOf(x).hashCode();
		return Double.valueOf(s).hashCode()
			+ (Double.valueOf(y).hashCode() + result * 31) * 31;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Value(x=");
		sb.append(x);
		sb.append(", y=");
		sb.append(y);
		sb.append(", s=");
		sb.append(s);
		sb.append(')');
		return sb.toString();
	}
}
