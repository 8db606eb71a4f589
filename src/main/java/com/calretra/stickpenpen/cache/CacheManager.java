/*
 * Holds process-wide shared state: two lazily created FileCache instances, one under the obj
 * folder and one under the file folder, plus public static ad lists, maps and code strings.
 */
package com.calretra.stickpenpen.cache;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CacheManager {
    private static CacheStore objectCache;
    private static CacheStore fileCache;

    private static final String OBJECT_DIR = "obj";
    private static final String FILE_DIR = "file";

    /**
     * Synchronized on the class so concurrent first calls get one instance; the context is only
     * used by the first call, and later contexts are ignored.
     */
    public static synchronized CacheStore getObjectCache(Context context) {
        if (objectCache == null) {
            objectCache = new FileCache(context, OBJECT_DIR);
        }

        return objectCache;
    }

    public static synchronized CacheStore getFileCache(Context context) {
        if (fileCache == null) {
            fileCache = new FileCache(context, FILE_DIR);
        }

        return fileCache;
    }

    public static final List<NativeAd> nativeAds = new ArrayList<>();
    public static final List<String> adIds = new ArrayList<>();
    public static final List<String> placementIds = new ArrayList<>();
    /**
     * These LinkedHashMaps keep their keys in insertion order when iterated.
     */
    public static final Map<Long, NativeAd> cachedAds = new LinkedHashMap<>();
    public static final Map<Long, NativeAd> pendingAds = new LinkedHashMap<>();
    public static final Map<Integer, String> typeNames = new HashMap<>();

    public static final String CODE_005 = "005";
    public static final String CODE_006 = "006";
    public static final String CODE_007 = "007";
    public static final String CODE_008 = "008";

}
