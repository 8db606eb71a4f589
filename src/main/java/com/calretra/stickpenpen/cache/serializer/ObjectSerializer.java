package com.calretra.stickpenpen.cache.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * This is a serializer that de-/serializes objects with a Java object stream.
 */
public class ObjectSerializer implements Serializer {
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
        ObjectInputStream ios = new ObjectInputStream(fis);
        Object object = null;
        try {
            object = ios.readObject();
        } catch (Exception e) {
            e.printStackTrace();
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
            e.printStackTrace();
        }
        ous.close();
    }
}
