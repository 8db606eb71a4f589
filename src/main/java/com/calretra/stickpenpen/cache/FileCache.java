/*
 * Stores each entry as a file named by its key in a directory chosen once at construction. save
 * writes a CacheHeader, then the serialized object encrypted by CryptoUtils with that header's
 * payload as key; load reads the file back, parses the header to find where the data starts,
 * decrypts with the same payload and hands the bytes to the serializer. load, save and remove are
 * synchronized on the instance.
 */
package com.calretra.stickpenpen.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.calretra.stickpenpen.cache.serializer.Serializer;
import com.calretra.stickpenpen.common.CryptoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache extends CacheStore {
    protected static final String ROOT_DIR = "CoolerDownloads";

    protected String directory;

    /**
     * initDirectory is overridable and runs from this constructor, so an override such as
     * SharedFileCache's must not depend on subclass fields, which are not yet set.
     */
    FileCache(Context context, String category) {
        directory = initDirectory(context, category);
    }

    @Override
    public synchronized Object load(String key, Serializer serializer) {
        InputStream fis = null;
        File file = new File(directory + "/" + key);

        try {
            if (file.exists() && file.length() > 0) {
                // The whole file, header included, is read into one array; header parsing and
                // decryption then work on copies of it.
                byte[] fileData = new byte[(int) file.length()];

                fis = new FileInputStream(file);
                fis.read(fileData);
                CacheHeader header = new CacheHeader();
                final int headerLength = header.readFrom(new ByteArrayInputStream(fileData));

                // Only when data follows the header; a file holding just a header falls through to
                // deletion below.
                if (fileData.length > headerLength) {
                    try {
                        byte[] data = new byte[fileData.length - headerLength];
                        System.arraycopy(fileData, headerLength, data, 0, data.length);

                        byte[] payload = CryptoUtils.decrypt(header.getPayload(), data);
                        fis.close();
                        fis = new ByteArrayInputStream(payload);

                        // Returns from inside the try, so the finally still closes the
                        // ByteArrayInputStream now held in fis.
                        return serializer.read(fis);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        // a missing, empty or unreadable entry is removed
        file.delete();
        return null;
    }

    @Override
    public String getDirectory() {
        return directory;
    }

    /**
     * Picks external storage when it is mounted, else the app's cache directory, then appends
     * ROOT_DIR, the category and the package name, e.g. <root>/CoolerDownloads/obj/<package>. It
     * sets the directory field as well as returning it.
     */
    protected String initDirectory(Context context, String category) {
        File cache = null;

        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            cache = Environment.getExternalStorageDirectory();
        }

        if (cache == null) {
            cache = context.getApplicationContext().getCacheDir();
        }

        directory = cache.getAbsolutePath();
        String packName = context.getPackageName();

        directory += "/" + ROOT_DIR + "/" + category;
        if (!TextUtils.isEmpty(packName)) {
            directory += "/" + packName;
        }

        new File(directory).mkdirs();
        return directory;
    }

    @Override
    public synchronized void remove(String key) {
        File file = new File(directory + "/" + key);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public synchronized void save(String key, Object object, Serializer serializer) {
        // The directory is created again in case it was removed after construction.
        final File cacheDir = new File(directory);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        final File file = new File(directory + "/" + key);
        OutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            byte[] head = null;
            byte[] data = null;

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Each save makes a new header with a new random payload, so every write of a key uses
            // a fresh encryption key that only the header in the same file carries.
            CacheHeader header = new CacheHeader();
            header.writeTo(os);
            head = os.toByteArray();
            os.close();

            os = new ByteArrayOutputStream();
            serializer.write(os, object);
            data = os.toByteArray();

            try {
                data = CryptoUtils.encrypt(header.getPayload(), data);
            } catch (Exception ignored) {
                // falls back to the plain serialized data
            }

            // FileOutputStream truncates an existing file, so the new header and data replace the
            // old entry completely.
            fos = new FileOutputStream(file);
            fos.write(head);
            fos.write(data);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
