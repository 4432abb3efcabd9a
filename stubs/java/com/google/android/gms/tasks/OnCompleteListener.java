/* Stand-in for Google Play services tasks 17.x (com.google.android.gms:play-services-tasks), which no registry here serves. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
