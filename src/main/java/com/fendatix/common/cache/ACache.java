/*
 * Each entry is one file whose first line holds an expiry time in milliseconds, 0 for none, and
 * whose rest is the value. put writes that text. getAsString splits it at the first newline and
 * deletes the file once the expiry has passed. Reads, writes and removals all lock on the ACache
 * class, so only one runs at a time across every instance.
 */
package com.fendatix.common.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Strings kept in files under the app's cache dir, one folder per cache name, each entry with an
 * optional lifetime after which it reads as absent.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every get; a folder that already exists is left as it is.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    /**
     * saveTime in seconds; 0 or less keeps the entry until it is removed.
     */
    public void put(String key, String value, int saveTime) {
        // Example: saveTime 60 at time T gives deadline T + 60000, stored as the first line ahead
        // of the value.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        write(file(key), deadline + "\n" + value);
    }

    /**
     * Null when the key is absent or its time is up.
     */
    public String getAsString(String key) {
        String text = read(file(key));
        if (text == null) {
            return null;
        }
        int newline = text.indexOf('\n');
        if (newline < 0) {
            return null;
        }
        long deadline = Long.parseLong(text.substring(0, newline));
        if (deadline > 0 && System.currentTimeMillis() > deadline) {
            remove(key);
            return null;
        }
        // Only the first newline splits the text, so values may themselves contain newlines.
        return text.substring(newline + 1);
    }

    public void remove(String key) {
        synchronized (ACache.class) {
            file(key).delete();
        }
    }

    private File file(String key) {
        // Files are named by the key's hashCode, not by the key itself.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static synchronized void write(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static synchronized String read(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // Reads until the array is full or the stream ends, and decodes only the bytes
            // actually read.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
