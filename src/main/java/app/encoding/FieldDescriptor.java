/*
 * Describes one encoded field: a name plus a map from annotation type to annotation instance,
 * which the ObjectEncoder add methods take as their field key. Descriptors are immutable, and
 * equality and hashing use both the name and the property map. A property-free descriptor comes
 * from of, and one with properties from builder followed by addProperty calls and build.
 */
package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    private final String name;
    /**
     * Keyed by each annotation's annotationType, so each annotation type holds at most one entry
     * and getProperty can look it up by class.
     */
    private final Map<Class<?>, Object> properties;

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    /**
     * Same as a builder with no addProperty call: the name with an empty property map.
     */
    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @NonNull
    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Annotation> T getProperty(@NonNull Class<T> type) {
        // Returns null when no property of that annotation type was added. The cast holds because
        // addProperty stores each annotation under its own annotationType.
        return (T) properties.get(type);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the annotation values, since each key is already that value's annotation
        // type.
        return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // Two descriptors with the same name but different annotations are unequal, so they are
        // distinct keys.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal descriptors always hash alike.
        return name.hashCode() * 31 + properties.hashCode();
    }

    /** The builder object to build FieldDescriptors. */
    public static final class Builder {

        private final String name;
        /**
         * Stays null until the first addProperty, so a builder with no properties allocates no
         * map.
         */
        private Map<Class<?>, Object> properties = null;

        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            // Copies the map into an unmodifiable one, so later addProperty calls on the same
            // builder never change descriptors already built.
            return new FieldDescriptor(
                    name,
                    properties == null
                            ? Collections.<Class<?>, Object>emptyMap()
                            : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        /** Adds property to the builder; a property of the same annotation type replaces the earlier one. */
        @NonNull
        public <T extends Annotation> Builder addProperty(@NonNull T property) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            properties.put(property.annotationType(), property);
            return this;
        }
    }
}
