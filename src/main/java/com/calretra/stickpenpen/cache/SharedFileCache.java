/*
 * Variant of FileCache whose directory ends in a fixed shared folder instead of the package name.
 */
package com.calretra.stickpenpen.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class SharedFileCache extends FileCache {

    protected static final String SHARED_DIR = "shared";

    public SharedFileCache(Context context, String category) {
        super(context, category);
    }

    @Override
    protected String initDirectory(Context context, String category) {
        File cache = null;

        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            cache = Environment.getExternalStorageDirectory();
        }

        if(cache == null) {
            cache = context.getApplicationContext().getCacheDir();
        }

        directory = cache.getAbsolutePath();

        directory += "/" + ROOT_DIR + "/" + category;
        // Because the package name is left out, every package using the same category resolves to
        // the same path, e.g. <root>/CoolerDownloads/file/shared.
        directory += "/" + SHARED_DIR;

        new File(directory).mkdirs();
        return directory;
    }
}
