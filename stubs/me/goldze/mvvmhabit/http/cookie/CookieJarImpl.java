// Stand-in for MVVMHabit's OkHttp cookie jar (not served by any registry here): saves the cookies of
// each response into a PersistentCookieStore and sends back the stored cookies that match a request.
package me.goldze.mvvmhabit.http.cookie;

import androidx.annotation.NonNull;

import java.util.List;

import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final PersistentCookieStore cookieStore;

    public CookieJarImpl(PersistentCookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
