// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (JitPack only): cookies saved as Set-Cookie lines.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String url = e.getKey().substring(0, e.getKey().indexOf('|'));
            HttpUrl httpUrl = HttpUrl.parse(url);
            Cookie c = httpUrl == null ? null : Cookie.parse(httpUrl, String.valueOf(e.getValue()));
            if (c != null) result.add(c);
        }
        return result;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the Set-Cookie text, where the library stores a serialized cookie; loadAll parses
        // it back against the URL in the key.
        for (Cookie c : cookies) editor.putString(SetCookieCache.key(c), c.toString());
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : cookies) editor.remove(SetCookieCache.key(c));
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
