/*
 * Stores Gson-serialized values in a DiskLruCache inside a per-subclass folder of the app's cache
 * directory. Subclasses supply the value class, folder name and version. open must run after
 * Context is injected and before get, set or close, since all three use the DiskLruCache it
 * creates.
 */
package pl.fenrovel.fenrovel.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public abstract class DiskCache<Value> {

    /**
     * Each entry holds exactly one value, read and written at index 0.
     */
    private static final int CACHE_VALUE_COUNT = 1;
    /**
     * The size limit is in bytes: 1024 * 1024 = 1 MiB, beyond which least recently used entries
     * are evicted.
     */
    private static final int CACHE_LIMIT = 1024 * 1024;

    @Inject
    Context context;

    private DiskLruCache diskLruCache = null;

    public void open() {
        File cacheRoot = context.getCacheDir();
        File cacheDirectory = new File(cacheRoot, getCacheDirectory());
        cacheDirectory.mkdirs();

        try {
            // When getCacheVersion differs from the version stored on disk, DiskLruCache drops the
            // existing entries on open.
            diskLruCache = DiskLruCache.open(cacheDirectory, getCacheVersion(), CACHE_VALUE_COUNT, CACHE_LIMIT);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void close() {
        try {
            diskLruCache.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null for a missing key. A read IOException is printed and treated as a miss instead
     * of being thrown.
     */
    protected Value get(String key) {
        Gson gson = new Gson();

        String cacheContent = null;

        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);

            if (snapshot != null) {
                cacheContent = snapshot.getString(0);
            }

            if (cacheContent == null) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }

        return gson.fromJson(cacheContent, getValueClass());
    }

    /**
     * An IOException while opening the editor or writing is rethrown unchecked.
     */
    protected void set(String key, Value value) {
        Gson gson = new Gson();

        DiskLruCache.Editor editor;
        try {
            editor = diskLruCache.edit(key);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        if (editor == null) {
            // Another edit of this key is in progress; that edit stores the value.
            return;
        }

        try {
            editor.set(0, gson.toJson(value));

            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Does nothing after a successful commit; after a failure it releases the key so later
            // edits of it can proceed.
            editor.abortUnlessCommitted();
        }
    }

    /**
     * Gson deserializes into this class, so it must describe Value exactly.
     */
    abstract protected Class<Value> getValueClass();

    abstract protected String getCacheDirectory();

    abstract protected int getCacheVersion();
}
