/* Stand-in for the Azeroth middleware (com.kwai.middleware.azeroth), which can not be had here: it holds the common request parameters the host app gives it. */
package com.kwai.middleware.azeroth;

/** The middleware's entry: init hands it the common parameters, getCommonParams reads them. */
public final class Azeroth {
    private static final Azeroth INSTANCE = new Azeroth();
    private volatile AzerothCommonParams commonParams;

    private Azeroth() {}

    public static Azeroth get() {
        return INSTANCE;
    }

    public Azeroth init(AzerothCommonParams params) {
        commonParams = params;
        return this;
    }

    /** Throws IllegalStateException until init was called. */
    public AzerothCommonParams getCommonParams() {
        AzerothCommonParams params = commonParams;
        if (params == null) {
            throw new IllegalStateException("Azeroth is not initialized");
        }
        return params;
    }
}
