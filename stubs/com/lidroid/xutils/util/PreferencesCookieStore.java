// Stands in for xUtils 2 PreferencesCookieStore: the session cookies, kept in SharedPreferences.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * This stub builds a Cookie header and saves Set-Cookie replies over java.net.HttpCookie, stored
 * as text lines. The xUtils 2 class implements Apache's CookieStore and stores serialized cookies
 * instead.
 */
public class PreferencesCookieStore {
    private final SharedPreferences prefs;

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * The Cookie header for a request to url (name=value pairs joined by "; "), or null if no
     * stored cookie matches. Expired cookies are dropped.
     */
    public synchronized String getCookieHeader(URL url) {
        String host = url.getHost().toLowerCase();
        String path = url.getPath().length() == 0 ? "/" : url.getPath();
        StringBuilder header = new StringBuilder();
        SharedPreferences.Editor expired = null;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // key: domain + "\n" + path + "\n" + name; value: expiry millis (-1 = session) + "\n" + value
            String[] key = entry.getKey().split("\n", 3);
            String[] value = String.valueOf(entry.getValue()).split("\n", 2);
            if (key.length < 3 || value.length < 2) {
                continue;
            }
            long expires = Long.parseLong(value[0]);
            if (expires >= 0 && expires <= System.currentTimeMillis()) {
                expired = expired == null ? prefs.edit() : expired;
                expired.remove(entry.getKey());
                continue;
            }
            boolean domainMatches = key[0].startsWith(".") ? HttpCookie.domainMatches(key[0], host)
                    : key[0].equals(host);
            if (domainMatches && path.startsWith(key[1])) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                header.append(key[2]).append('=').append(value[1]);
            }
        }
        if (expired != null) {
            expired.apply();
        }
        return header.length() == 0 ? null : header.toString();
    }

    /** Saves the Set-Cookie headers of a reply from url; a cookie with the same name replaces the old one. */
    public synchronized void saveCookies(URL url, List<String> setCookieHeaders) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String header : setCookieHeaders) {
            List<HttpCookie> cookies;
            try {
                cookies = HttpCookie.parse(header);
            } catch (IllegalArgumentException e) {
                continue;
            }
            for (HttpCookie cookie : cookies) {
                String domain = cookie.getDomain() == null ? url.getHost().toLowerCase()
                        : cookie.getDomain().toLowerCase();
                if (cookie.getDomain() != null && !domain.startsWith(".")) {
                    domain = "." + domain;
                }
                String path = cookie.getPath();
                if (path == null) {
                    int slash = url.getPath().lastIndexOf('/');
                    path = slash <= 0 ? "/" : url.getPath().substring(0, slash);
                }
                String key = domain + "\n" + path + "\n" + cookie.getName();
                if (cookie.getMaxAge() == 0) {
                    editor.remove(key);
                } else {
                    long expires = cookie.getMaxAge() < 0 ? -1
                            : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
                    editor.putString(key, expires + "\n" + cookie.getValue());
                }
            }
        }
        editor.apply();
    }
}
