/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.chat.kwailink.client;

public final class LinkClientUtils {
    private LinkClientUtils() {}

    /** Code 0 is success. */
    public static boolean isSuccessCode(int errorCode) {
        return errorCode == 0;
    }
}
