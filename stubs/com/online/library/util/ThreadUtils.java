// Stand-in for the maker's library com.online.library: a shared background executor and background tasks whose
// outcome is delivered on the main thread.
package com.online.library.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static abstract class Task<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable error);
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public static <T> void execute(final Task<T> task) {
        final Handler main = new Handler(Looper.getMainLooper());
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(error);
                        }
                    });
                }
            }
        });
    }
}
