/*
 * Mutable outcome of a bridge call. A new instance has SUCCESS, code 200 and ready true, while
 * reset restores SUCCESS and 200 but sets ready to false.
 */
package e.a.a0.bridge;

import com.kwai.yoda.logger.ResultType;

public class JsBridgeResult {
    public int code;
    public boolean handled;
    public boolean cancelled;
    public boolean reported;
    public String message;
    public ResultType resultType;
    public boolean ready;

    public JsBridgeResult() {
        this.resultType = ResultType.SUCCESS;
        this.code = 200;
        this.ready = false;
        this.ready = true;
    }

    public void reset() {
        this.resultType = ResultType.SUCCESS;
        this.code = 200;
        this.ready = false;
    }
}
