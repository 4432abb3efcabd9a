/*
 * Runs file downloads on a shared pool of two threads whose waiting queue is ordered by request
 * priority and then by submission order. enqueue wraps each request in a Task stamped from a
 * shared counter. A Task fetches the url with the default HTTP client, streams the body into
 * "<fileName>.tmp" in the request's dir, and then replaces any existing target by renaming. The
 * outcome goes to the request's listener and then to its embedRequest; either may be null.
 */
package app.download.engine;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.download.task.DownloadRequest;
import app.net.HttpClients;
import download.callback.DownloadCallback;
import download.error.DownloadError;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fetches queued files over OkHttp, two at a time, higher priority first (then in order). The file
 * is written under a ".tmp" name and renamed when complete.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Stamps each Task with its submission rank, so tasks of equal priority start first-in
     * first-out; getAndIncrement gives every enqueue a distinct value, even across threads.
     */
    private final AtomicLong sequence = new AtomicLong();
    /**
     * With core and maximum both 2, the pool never grows past two threads, so a third request
     * waits in the priority queue; ordering only matters for requests that arrive while both
     * threads are busy. The queue holds the Task objects themselves, so Task must be Comparable.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    private DownloadManager() {
        // Lets idle threads end after 30 seconds, so the singleton holds no threads between
        // downloads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void enqueue(DownloadRequest<?> request) {
        executor.execute(new Task(request, sequence.getAndIncrement()));
    }

    private static void download(DownloadRequest<?> request) throws IOException {
        File target = new File(request.dir, request.fileName);
        File temp = new File(request.dir, request.fileName + ".tmp");
        target.getParentFile().mkdirs();
        Request httpRequest = new Request.Builder().url(request.url).build();
        try (Response response = HttpClients.defaultClient().newCall(httpRequest).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(temp))) {
                sink.writeAll(response.body().source());
            }
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot move " + temp + " to " + target);
        }
    }

    private static void notifyComplete(DownloadCallback callback) {
        if (callback != null) {
            callback.onDownloadComplete();
        }
    }

    private static void notifyError(DownloadCallback callback, DownloadError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private static final class Task implements Runnable, Comparable<Task> {
        final DownloadRequest<?> request;
        final long order;

        Task(DownloadRequest<?> request, long order) {
            this.request = request;
            this.order = order;
        }

        @Override
        public void run() {
            try {
                download(request);
            } catch (Exception e) {
                new File(request.dir, request.fileName + ".tmp").delete();
                DownloadError error = new DownloadError(String.valueOf(e.getMessage()), e);
                notifyError(request.listener, error);
                notifyError(request.embedRequest, error);
                return;
            }
            notifyComplete(request.listener);
            notifyComplete(request.embedRequest);
        }

        @Override
        public int compareTo(Task other) {
            // The arguments are reversed so the higher enum constant sorts first: HIGH against LOW
            // gives a negative value, so HIGH starts first. Two MEDIUM tasks with orders 3 and 5
            // fall back to the order, so 3 starts first.
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
