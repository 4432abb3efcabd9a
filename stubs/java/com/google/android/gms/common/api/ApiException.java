/* Stand-in for Google Play services base 17.x (com.google.android.gms:play-services-base/-basement), which no registry here serves. */
package com.google.android.gms.common.api;

/** A failed call, with its Status. */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
