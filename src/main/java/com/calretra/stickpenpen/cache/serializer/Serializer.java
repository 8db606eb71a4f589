package com.calretra.stickpenpen.cache.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a serializer that de-/serializes an object from and to a stream.
 */
public interface Serializer {

    /**
     * Deserializes an object from the provided input stream and returns it.
     *
     * @param fis The input stream that the object gets deserialized from.
     * @return The de-serialized object.
     */
    Object read(InputStream fis) throws IOException;

    /**
     * Serializes an object to the provided output stream.
     *
     * @param fos  The output stream that the object gets serialized to.
     * @param data The object to serialize.
     */
    void write(OutputStream fos, Object data) throws IOException;
}
