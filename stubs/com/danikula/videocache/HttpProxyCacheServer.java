// Stand-in for AndroidVideoCache (com.danikula:videocache, not served). getProxyUrl(url) gives the
// address to play: the cached file once a copy is complete in <cacheDir>/video-cache, else the
// original url while a copy is fetched in the background for the next time. (The original serves
// partly cached videos through a local proxy; this one switches to the file only when it is
// complete.)
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "video-cache");
        t.setDaemon(true);
        return t;
    });
    private final Set<String> fetching = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** The address to play {@code url} from. */
    public synchronized String getProxyUrl(final String url) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        // Cached files are never removed by this stub, unlike AndroidVideoCache, which by default
        // evicts the least recently used files once the cache passes a total size limit.
        final File cached = new File(cacheDir, name(url));
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        if (fetching.add(url)) {
            executor.execute(() -> fetch(url, cached));
        }
        return url;
    }

    private void fetch(String url, File target) {
        File part = new File(target.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(target);
            }
            connection.disconnect();
        } catch (Exception e) {
            part.delete();
        } finally {
            synchronized (this) {
                fetching.remove(url);
            }
        }
    }

    private static String name(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            String path = Uri.parse(url).getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            return dot >= 0 ? sb + path.substring(dot) : sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
