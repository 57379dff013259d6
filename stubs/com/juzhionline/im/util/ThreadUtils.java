// Stand-in for the maker's IM SDK (com.juzhionline.im, not served): a background task whose
// outcome is delivered on the main thread.
package com.juzhionline.im.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-task");
        t.setDaemon(true);
        return t;
    });

    public interface Task<T> {
        T doInBackground() throws Throwable;

        void onSuccess(T result);

        void onFail(Throwable error);
    }

    public static <T> void execute(final Task<T> task) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                final T result = task.doInBackground();
                main.post(() -> task.onSuccess(result));
            } catch (final Throwable error) {
                main.post(() -> task.onFail(error));
            }
        });
    }
}
