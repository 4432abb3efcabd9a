/*
 * Holds one process-wide InterceptorChain; resetState swaps in a new, separate instance.
 */
package app.hybrid.manager;

import e.a.a0.interceptor.InterceptorChain;

public final class StateHolder {

    public static InterceptorChain sharedState = new InterceptorChain();

    public static void resetState() {
        sharedState = new InterceptorChain();
    }


}
