/*
 * Single-method hook that receives a value and returns a value of the same type.
 */
package e.a.a0.interceptor;

/**
 * @description 拦截器
 */
public interface Interceptor<T> {

    public T intercept(T data);
}
