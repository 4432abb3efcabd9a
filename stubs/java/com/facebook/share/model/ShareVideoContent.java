/* Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login/-share 7.x), whose calls cannot run here (no app id; it would call graph.facebook.com). No Facebook service is called. */
package com.facebook.share.model;

public final class ShareVideoContent {
    private final ShareVideo video;
    private final String contentTitle;

    private ShareVideoContent(ShareVideo video, String contentTitle) {
        this.video = video;
        this.contentTitle = contentTitle;
    }

    public ShareVideo getVideo() {
        return video;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public static final class Builder {
        private ShareVideo video;
        private String contentTitle;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(video, contentTitle);
        }
    }
}
