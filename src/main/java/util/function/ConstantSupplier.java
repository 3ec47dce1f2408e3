/*
 * Supplier that always returns the value given at construction; equality and hash follow that
 * value, and toString reads Suppliers.ofInstance(value).
 */
package util.function;

import util.Checks;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier, Serializable {

    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ConstantSupplier) {
            ConstantSupplier other = (ConstantSupplier) object;
            return Checks.areEqual(value, other.value);
        } else {
            return false;
        }
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hashing a one-element array means a null value hashes to 31 (31 * 1 + 0) instead of
        // throwing.
        Object[] array = {value};
        return Arrays.hashCode(array);
    }

    @Override
    public String toString() {
        return "Suppliers.ofInstance(" + value + ")";
    }
}
