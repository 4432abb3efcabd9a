/*
 * RxJava source that, on each subscribe, passes its fixed value to a NotifyingValueSource
 * consumer, then emits that one value and completes.
 */
package e.a.a0.view;

import app.core.web.flow.NotifyingValueSource;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public abstract class ValueSource<T> implements ObservableOnSubscribe<T> {
    public final T value;

    public ValueSource(T value) {
        this.value = value;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        // Hands the value to the subclass's consumer before emitting it.
        ((NotifyingValueSource) this).consumer.accept(this.value);
        // If accept throws, onNext is skipped and RxJava's create wrapper delivers the exception
        // to the subscriber as an error.
        emitter.onNext(this.value);
        emitter.onComplete();
    }
}
