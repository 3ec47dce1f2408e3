/*
 * Wraps a Class so that string concatenation into a log tag prints only its simple name, such as
 * TypeRef for this class.
 */
package app.reflect;

/**
 * The type an object belongs to, for tagging log lines; shows as the type's simple name.
 */
public final class TypeRef {
    public final Class<?> type;

    public TypeRef(Class<?> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return this.type.getSimpleName();
    }
}
