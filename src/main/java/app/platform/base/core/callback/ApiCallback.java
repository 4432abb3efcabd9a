package app.platform.base.core.callback;

/** The answer of an ApiRequester call: the parsed body, or what went wrong. */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable throwable);
}
