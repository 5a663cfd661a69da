/*
 * Tests FieldDescriptor's builder. A descriptor carries a name and at most one property per
 * annotation type, and lookup is by that type. Equality takes the name and the properties
 * together. The Tag annotations sit on two fields of this class, so every lookup of the same field
 * returns an instance the assertions can compare.
 */
package app.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FieldDescriptorTest {

    /**
     * RUNTIME retention is required for getAnnotation to see Tag at run time; with the default
     * retention the lookup would return null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        int value();
    }

    @Tag(1)
    private int one;
    @Tag(2)
    private int two;

    /**
     * getDeclaredField also finds private fields, and it throws NoSuchFieldException for an
     * unknown name.
     */
    private static Tag tag(String field) throws NoSuchFieldException {
        return FieldDescriptorTest.class.getDeclaredField(field).getAnnotation(Tag.class);
    }

    @Test
    public void builderPropertiesAndEquality() throws Exception {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("depth").addProperty(tag("one"));
        FieldDescriptor first = builder.build();
        assertEquals("depth", first.getName());
        assertSame(tag("one"), first.getProperty(Tag.class));
        assertNull(first.getProperty(Deprecated.class));

        // A later property of the same type replaces the earlier one; what was built stays as it was.
        FieldDescriptor second = builder.addProperty(tag("two")).build();
        assertEquals(2, second.getProperty(Tag.class).value());
        assertEquals(1, first.getProperty(Tag.class).value());

        assertEquals(first, FieldDescriptor.builder("depth").addProperty(tag("one")).build());
        assertNotEquals(first, second);
        assertNotEquals(first, FieldDescriptor.builder("speed").addProperty(tag("one")).build());
        assertEquals(FieldDescriptor.of("depth"), FieldDescriptor.builder("depth").build());
        // of("depth") has no properties, so it differs from a "depth" that carries Tag 1.
        assertNotEquals(FieldDescriptor.of("depth"), first);
    }
}
