/*
 * Exposes one shared thread pool, created once when the class is initialized, for static use.
 */
package app.hybrid.manager;

import app.runtime.core.async.AsyncExecutor;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorHolder {

    public static final ThreadPoolExecutor executor = AsyncExecutor.newExecutor("YodaHttpRequest", 3);
}
