/*
 * Abstract store of keyed objects that hands byte conversion to a Serializer; getDirectory returns
 * an empty string unless a subclass overrides it.
 */
package com.calretra.stickpenpen.cache;

import com.calretra.stickpenpen.cache.serializer.Serializer;

public abstract class CacheStore {
    public abstract Object load(String key, Serializer serializer);

    public String getDirectory() {
        return "";
    }

    public abstract void remove(String key);

    public abstract void save(String key, Object object, Serializer serializer);
}
