/*
 * Wraps a possibly null Boolean; toString yields "true", "false" or "null".
 */
package app.flag;

final public class BooleanHolder
{
	final public Object value;

	public BooleanHolder( final Boolean value )
	{
		this.value = value;
	}

	@Override
	final public String toString()
	{
		return String.valueOf( value );
	}
}
