/* Stand-in for Google Mobile Ads SDK 19.x (com.google.android.gms:play-services-ads), which no registry here serves. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Base of the native ad formats, with the image and AdChoices types they hand out. */
public abstract class NativeAd {

    /** An image of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    /** The AdChoices text and icons of a native ad. */
    public abstract static class AdChoicesInfo {
        public abstract CharSequence getText();
    }
}
