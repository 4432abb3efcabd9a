/*
 * Base callback for package loads; both methods throw NullPointerException unless a subclass
 * overrides them.
 */
package app.hybrid.manager;

import com.kwai.yoda.logger.ResultType;

public class LoadCallback {

    public void onFinish(long size) {
        throw null;
    }

    public void onFailure(ResultType resultType, String msg) {
        throw null;
    }
}
