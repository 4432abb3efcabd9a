package app.im.sdk.internal.data;

/** The outcome of a request: its code (0 success), the error message and the parsed answer. */
public class Result<T> {
    public final int errorCode;
    public String errorMsg;
    public T response;

    public Result(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
