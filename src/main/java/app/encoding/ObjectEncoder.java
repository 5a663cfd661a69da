package app.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Context allows adding properties to be serialized. */
public interface ObjectEncoder {

    /** Add a field of unknown type. */
    @NonNull
    ObjectEncoder addObject(@NonNull FieldDescriptor name, @Nullable Object value) throws IOException;

    /**
     * Add an int32 field.
     */
    @NonNull
    ObjectEncoder addInt(@NonNull FieldDescriptor name, int value) throws IOException;

    /** Add a int64 field. */
    @NonNull
    ObjectEncoder addLong(@NonNull FieldDescriptor name, long value) throws IOException;

    /** Add a bool field. */
    @NonNull
    ObjectEncoder addBoolean(@NonNull FieldDescriptor name, boolean value) throws IOException;
}
