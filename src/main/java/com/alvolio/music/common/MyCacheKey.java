/*
 * Fresco cache key that identifies a post-processed image by its URL string alone. Equality, hash
 * and URI string all come from that one stored string, so two keys built from the same URL share
 * cached results.
 */
package com.alvolio.music.common;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;

/**
 * Fresco 后处理图片的缓存键：以图片 url 区分，不同 url 的处理结果不会混用
 */
public class MyCacheKey implements CacheKey {

    private final String mUrl;

    public MyCacheKey(String url) {
        // Null becomes an empty string, so equals, hashCode and contains never dereference null.
        this.mUrl = url == null ? "" : url;
    }

    @Override
    public String toString() {
        return "MyCacheKey:" + mUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyCacheKey)) {
            return false;
        }
        return mUrl.equals(((MyCacheKey) o).mUrl);
    }

    @Override
    public int hashCode() {
        return mUrl.hashCode();
    }

    @Override
    public boolean containsUri(Uri uri) {
        // A substring test, not equality: a key for "a/b.jpg?x=1" also matches the uri "a/b.jpg".
        return uri != null && mUrl.contains(uri.toString());
    }

    @Override
    public String getUriString() {
        return mUrl;
    }
}
