/*
 * Single-value callback whose accept may throw any checked exception.
 */
package e.a.a0.view;

public interface ValueConsumer<T> {
    void accept(T t) throws Exception;
}
