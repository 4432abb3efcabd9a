package app.message.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executor the IM helpers run their background work on (one thread, in order). */
public final class TaskExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }
}
