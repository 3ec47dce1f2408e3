/*
 * Value object pairing a field name with a property map; withoutProperties gives an empty map and
 * withName starts a FieldBuilder. equals and hashCode both use name and properties, so equal
 * descriptors hash alike, and a null name or map makes them throw.
 */
package descriptor;

import app.analytics2.FieldBuilder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldBuilder withName(String name) {
        return new FieldBuilder(name, 1);
    }

    public static FieldDescriptor withoutProperties(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor fieldDescriptor = (FieldDescriptor)other;
            return !this.name.equals(((FieldDescriptor) fieldDescriptor).name)
                            || !this.properties.equals(fieldDescriptor.properties) ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode() + this.name.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Only the property values are printed, so name x with properties {a=1} shows as
        // FieldDescriptor{name=x, properties=[1]}.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
