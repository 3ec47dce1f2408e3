/*
 * Nine shared EnumRegistry constants, one per value kind, each built with a different integer.
 * ConfigStore passes them as the accessor argument of getTyped and setTyped to choose how a value
 * is read or written.
 */
package app.rd;

import registry.EnumRegistry;

public final class FieldTypes {

    public static final EnumRegistry BOOLEAN_TYPE = new EnumRegistry(0);
    public static final EnumRegistry BYTES_TYPE = new EnumRegistry(1);
    public static final EnumRegistry DATE_TYPE = new EnumRegistry(2);
    public static final EnumRegistry DOUBLE_TYPE = new EnumRegistry(3);
    public static final EnumRegistry INT_TYPE = new EnumRegistry(4);
    public static final EnumRegistry LONG_TYPE = new EnumRegistry(5);
    public static final EnumRegistry STRING_TYPE = new EnumRegistry(6);
    public static final EnumRegistry URI_TYPE = new EnumRegistry(7);
    public static final EnumRegistry URL_TYPE = new EnumRegistry(8);
}
