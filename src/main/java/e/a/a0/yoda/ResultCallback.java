/*
 * Declares a callback that receives two typed values together through onResult.
 */
package e.a.a0.yoda;

public interface ResultCallback<T, F> {
    void onResult(T t, F f);
}
