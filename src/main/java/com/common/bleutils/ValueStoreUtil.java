/*
 * Keeps values in two separate stores. put, get and delete use Hawk persistent storage, while
 * putCached and getCached use an in-memory map owned by the lazily created singleton. getCached
 * never reads from Hawk.
 */
package com.common.bleutils;

import androidx.annotation.NonNull;

import com.orhanobut.hawk.Hawk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class ValueStoreUtil {
    private final HashMap<String, Object> cache = new HashMap<>();
    private static ValueStoreUtil instance;

    private ValueStoreUtil() {}

    public static ValueStoreUtil getInstance() {
        if (instance == null) {
            instance = new ValueStoreUtil();
        }
        return instance;
    }

    public boolean delete(@KeyLimit String key) {
        return Hawk.delete(key);
    }

    public @KeyLimit <T> T get(@KeyLimit String key) {
        return Hawk.get(key);
    }

    public <T> T getCached(@KeyLimit String key) {
        // The cast is unchecked, so the caller's T must match the stored type.
        return (T) cache.get(key);
    }

    public @KeyLimit <T> void put(@KeyLimit String key, T value) {
        Hawk.put(key, value);
    }

    public <T> void putCached(String key, @NonNull T value) {
        cache.put(key, value);
    }

    /**
     * With source retention the annotation is gone after compilation and makes no runtime check on
     * keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyLimit {}
}
