package app.core.web.flow;

import e.a.a0.view.ValueSource;

import io.reactivex.functions.Consumer;

/** A ValueSource that hands its value to a consumer before emitting it. */
public class NotifyingValueSource<T> extends ValueSource<T> {
    /** Told the value first. */
    public final Consumer<T> consumer;

    public NotifyingValueSource(T value, Consumer<T> consumer) {
        super(value);
        this.consumer = consumer;
    }
}
