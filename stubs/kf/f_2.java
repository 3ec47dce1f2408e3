// Stand-in for kotlin.jvm.internal.ClassReference, the KClass of an object (minified name used by the code).
// The code only uses it as a log tag.
package kf;

public final class f_2 {
    public final Class<?> jClass;

    public f_2(Class<?> jClass) {
        this.jClass = jClass;
    }

    /**
     * Anonymous classes get an empty name here; Kotlin's ClassReference gives null.
     */
    public String getSimpleName() {
        return jClass.getSimpleName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && ((f_2) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
