/*
 * Stores each entry as its own file under a DataCache subdirectory, named by the MD5 of the key's
 * UTF-8 bytes. Each file holds a long expiry in milliseconds followed by the Java-serialized
 * value, and an expiry of 0 means the entry never expires. All put overloads go through write and
 * both getters through read. Both methods are synchronized on the instance, but get builds a new
 * instance on every call, so the lock covers only calls on the same object.
 */
package com.torvolia.unionpay.data_manager;

import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * 文件缓存：每个 key 一个文件（文件名为 key 的 MD5），存过期时间和序列化的值。
 * 存 null 即删除；过期的值读出为 null。
 */
public class DataCache {
    private final File mDir;

    private DataCache(File dir) {
        mDir = dir;
    }

    public static DataCache get(File cacheDir) {
        return new DataCache(new File(cacheDir, "DataCache"));
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    /**
     * @param saveTime 保存时间，单位秒
     */
    public void put(String key, String value, int saveTime) {
        // Expiry is now plus saveTime seconds, in milliseconds; e.g. saveTime 60 at time 1000000
        // gives 1060000. 1000L forces long arithmetic so large saveTime values cannot overflow
        // int. A saveTime of 0 gives the current time, which read treats as expired right
        // afterwards.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    public String getAsString(String key) {
        Object value = read(key);
        // Values under this key that are not Strings read as null here; getAsObject returns them.
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    private File file(String key) {
        // Hashing turns any key into a valid file name, and equal keys always map to the same
        // file.
        return new File(mDir, MD5.getMessageDigest(key.getBytes(Charset.forName("UTF-8"))));
    }

    private synchronized void write(String key, Serializable value, long expireTime) {
        File file = file(key);
        // A null value deletes the file, so putting null removes the entry.
        if (value == null) {
            file.delete();
            return;
        }
        // Creates the cache directory on the first write; does nothing when it already exists.
        mDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(expireTime);
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.error("DataCache", "put " + key + ": " + e);
            // Removes the partly written file so a later read cannot see a truncated entry.
            file.delete();
        }
    }

    private synchronized Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expireTime = in.readLong();
            // Expired entries are deleted only when they are read, so stale files stay on disk
            // until then.
            if (expireTime != 0 && System.currentTimeMillis() > expireTime) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.error("DataCache", "get " + key + ": " + e);
            // Any read or class-loading error returns null, the same as a missing entry, and
            // leaves the file in place.
            return null;
        }
    }
}
