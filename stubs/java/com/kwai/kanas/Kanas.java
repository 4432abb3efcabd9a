// Stand-in for the Kanas analytics SDK (com.kwai.kanas), which cannot be had here. It keeps what it
// is given: task events and the current page go to the log and to an in-memory list that a run or a
// test can read back. Only the members the app calls.
package com.kwai.kanas;

import android.os.Bundle;
import android.util.Log;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Kanas {
    private static final String TAG = "Kanas";
    private static final Kanas INSTANCE = new Kanas();

    private final List<Task> tasks = Collections.synchronizedList(new ArrayList<Task>());
    private final List<Page> pages = Collections.synchronizedList(new ArrayList<Page>());
    private volatile Object config;
    private volatile boolean autoPageView = true;

    public static Kanas get() {
        return INSTANCE;
    }

    /** The configuration given to {@link #init}; null until then. */
    public Object getConfig() {
        return config;
    }

    public void init(Object config) {
        this.config = config;
    }

    public void addTaskEvent(Task task) {
        Log.i(TAG, "task " + task);
        tasks.add(task);
    }

    public void setCurrentPage(Page page) {
        Log.i(TAG, "page " + page);
        pages.add(page);
    }

    public void setCurrentPage(String name) {
        setCurrentPage(Page.builder().name(name).build());
    }

    public void setCurrentPage(String name, Bundle params) {
        setCurrentPage(Page.builder().name(name).params(params).build());
    }

    public void disableAutoPageView() {
        autoPageView = false;
    }

    public boolean isAutoPageView() {
        return autoPageView;
    }

    public Page getCurrentPage() {
        synchronized (pages) {
            return pages.isEmpty() ? null : pages.get(pages.size() - 1);
        }
    }

    /** A copy of the task events recorded so far, oldest first. */
    public List<Task> getTaskEvents() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    /** A copy of the pages set so far, oldest first. */
    public List<Page> getPages() {
        synchronized (pages) {
            return new ArrayList<>(pages);
        }
    }

    public void clear() {
        tasks.clear();
        pages.clear();
    }
}
