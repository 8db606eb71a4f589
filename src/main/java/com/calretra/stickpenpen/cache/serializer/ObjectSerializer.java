/*
 * Turns one object into a Java serialization stream and back, applying a class filter while
 * reading; getInstance hands out one shared instance.
 */
package com.calretra.stickpenpen.cache.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

/**
 * This is a serializer that de-/serializes objects with a Java object stream. It reads back only
 * classes of java.lang, java.util and the game, and arrays of them, of Serializable or of primitives.
 */
public class ObjectSerializer implements Serializer {
    /**
     * Matches whole class names: primitive arrays like [I, java.lang or java.util classes with no
     * deeper package, java.io.Serializable, or any com.calretra.stickpenpen class, optionally as
     * an object array like [Ljava.lang.String;. java.util.ArrayList passes,
     * java.util.concurrent.ConcurrentHashMap does not.
     */
    private static final String ALLOWED_CLASS = "\\[+[ZBCSIJFD]"
            + "|(\\[+L)?(java\\.(lang|util)\\.[^.;]+|java\\.io\\.Serializable|com\\.calretra\\.stickpenpen\\.[^;]+);?";

    private static ObjectSerializer instance = null;

    private ObjectSerializer() {
    }

    public static ObjectSerializer getInstance() {
        if (instance == null) {
            instance = new ObjectSerializer();
        }
        return instance;
    }

    @Override
    public Object read(InputStream fis) throws IOException {
        ObjectInputStream ios = new ObjectInputStream(fis) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // resolveClass runs for every class descriptor in the stream, including field and
                // element types, so one disallowed class anywhere aborts the whole read.
                if (!desc.getName().matches(ALLOWED_CLASS)) {
                    throw new InvalidClassException(desc.getName(), "not a cached value class");
                }
                return super.resolveClass(desc);
            }
        };
        Object object = null;
        try {
            object = ios.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            ios.close();
        }
        return object;
    }

    @Override
    public void write(OutputStream fos, Object data) throws IOException {
        ObjectOutputStream ous = new ObjectOutputStream(fos);
        try {
            ous.writeObject(data);
        } catch (Exception e) {
            // A failing writeObject is only printed; the stream is still closed, which flushes
            // what was written and closes fos too.
            e.printStackTrace();
        }
        ous.close();
    }
}
