/*
 * Checks the object cache from CacheManager.getObjectCache in several ways: a round trip and a
 * removal; damaged files, and one entry's header in front of another entry's data, which must load
 * as null and be deleted; a class outside the value types, which loads as null; and the shared
 * cache's directory.
 */
package com.calretra.stickpenpen.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calretra.stickpenpen.cache.serializer.ObjectSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ObjectSerializer serializer = ObjectSerializer.getInstance();
    private final ArrayList<String> value = new ArrayList<>(Arrays.asList("penpen", "42"));

    @Test
    public void savesLoadsAndRemovesAnObject() {
        CacheStore cache = CacheManager.getObjectCache(context);
        cache.save("scores", value, serializer);
        assertEquals(value, cache.load("scores", serializer));
        cache.remove("scores");
        assertNull(cache.load("scores", serializer));
    }

    @Test
    public void damagedOrForeignKeyedFileLoadsAsNullAndIsDeleted() throws Exception {
        CacheStore cache = CacheManager.getObjectCache(context);
        cache.save("damaged", value, serializer);
        File damaged = new File(cache.getDirectory(), "damaged");
        byte[] bytes = Files.readAllBytes(damaged.toPath());
        // The last byte falls in the GCM tag that CryptoUtils appends after the ciphertext, so the
        // tag check fails on load.
        bytes[bytes.length - 1] ^= 1;
        Files.write(damaged.toPath(), bytes);
        assertNull(cache.load("damaged", serializer));
        assertFalse(damaged.exists());

        // the header (and so the key) of one entry in front of the data of another
        cache.save("a", value, serializer);
        cache.save("b", value, serializer);
        byte[] a = Files.readAllBytes(new File(cache.getDirectory(), "a").toPath());
        byte[] b = Files.readAllBytes(new File(cache.getDirectory(), "b").toPath());
        // The value that readFrom returns is used as each file's header length, which is the
        // offset where its encrypted part begins.
        int headerA = new CacheHeader().readFrom(new ByteArrayInputStream(a));
        int headerB = new CacheHeader().readFrom(new ByteArrayInputStream(b));
        // The mixed bytes are a's header followed by b's encrypted part. The AES key is the
        // SHA-256 of the header's key, so b's data fails to decrypt under a's header.
        byte[] mixed = Arrays.copyOf(a, headerA + b.length - headerB);
        System.arraycopy(b, headerB, mixed, headerA, b.length - headerB);
        File foreign = new File(cache.getDirectory(), "foreign");
        Files.write(foreign.toPath(), mixed);
        assertNull(cache.load("foreign", serializer));
        assertFalse(foreign.exists());
        // Loading and deleting the mixed file must leave b itself loadable.
        assertEquals(value, cache.load("b", serializer));
    }

    @Test
    public void objectOfAClassOutsideTheValueTypesLoadsAsNull() {
        CacheStore cache = CacheManager.getObjectCache(context);
        // Only the load is checked, and it must return null for the File.
        cache.save("file", new File("scores"), serializer);
        assertNull(cache.load("file", serializer));
    }

    @Test
    public void sharedCacheKeepsItsFilesUnderShared() {
        SharedFileCache cache = new SharedFileCache(context, "obj");
        // The directory is expected to end in CoolerDownloads, then the given name, then shared.
        assertTrue(cache.getDirectory().endsWith("/CoolerDownloads/obj/shared"));
        cache.save("scores", value, serializer);
        assertTrue(new File(cache.getDirectory(), "scores").exists());
        assertEquals(value, cache.load("scores", serializer));
    }
}
