package com.kwai.yoda;

/** Stands in for the Yoda SDK's entry point; it hands out the same process-wide bridge. */
public final class Yoda {
    private Yoda() {
    }

    public static YodaBridge get() {
        return YodaBridge.get();
    }
}
