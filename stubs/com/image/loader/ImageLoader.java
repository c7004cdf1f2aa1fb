// Stands in for the image loader library: loads image URLs over HTTP off the main thread into ImageViews, with a memory cache.
package com.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageLoader {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The same HTTP client the requests use, so proxy settings apply to images too. */
    private final com.lidroid.xutils.HttpUtils client = new com.lidroid.xutils.HttpUtils();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The url each view waits for; a recycled view shows only its latest url. */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private final Object pauseLock = new Object();
    private boolean paused;

    /** Shows the image at url in view: at once if cached, else after it is loaded. */
    public void displayImage(final ImageView view, final String url) {
        if (url == null) {
            return;
        }
        Bitmap cached = CACHE.get(url);
        synchronized (pending) {
            pending.put(view, url);
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        POOL.execute(new Runnable() {
            public void run() {
                waitWhilePaused();
                Bitmap bitmap = CACHE.get(url);
                if (bitmap == null) {
                    try {
                        byte[] data = client.getBytes(url);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } catch (Exception e) {
                        Log.w("ImageLoader", "cannot load " + url, e);
                    }
                    if (bitmap == null) {
                        return;
                    }
                    CACHE.put(url, bitmap);
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    public void run() {
                        synchronized (pending) {
                            if (!url.equals(pending.get(view))) {
                                return;
                            }
                            pending.remove(view);
                        }
                        view.setImageBitmap(loaded);
                    }
                });
            }
        });
    }

    /** Holds loads that have not started until resume(). */
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
