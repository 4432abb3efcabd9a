package app.core.hybrid.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a web page is opened with: its URL and the look of its bars and page, passed to the web
 * screen as the intent extra "model". Colours are hex strings ("#RRGGBB"); an empty one leaves the
 * default. The launch interceptors fill in the business info and the URL's launch options.
 */
public class LaunchModel implements Serializable {
    public String url;
    public String bizId;
    public String projectId;
    /** Offline packages the page uses; those with load type 3 are installed when it opens. */
    public List<String> hybridIds;
    public String title;
    public String subtitle;
    public String textColor;
    public String titleColor;
    public String topBarBackgroundColor;
    public String borderBottomColor;
    /** "light" or "dark" status bar icons, or "default". */
    public String statusBarColorType;
    public String pageBackgroundColor;
    public String progressColor;
    public boolean showProgressBar = true;
    /** Pull-down behaviour: "enable" turns on the refresh layout. */
    public String behavior;
    /** Title bar position: "fixed" (default), "transparent" or "none". */
    public String position;
    public String barBackgroundColor;

    public LaunchModel() {
    }

    public LaunchModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPosition() {
        return position;
    }

    public String getBarBackgroundColor() {
        return barBackgroundColor;
    }

    public static class Builder {
        private final LaunchModel model;

        public Builder(String url) {
            model = new LaunchModel(url);
        }

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            model.subtitle = subtitle;
            return this;
        }

        /** The title bar's colour. */
        public Builder setColor(String color) {
            model.barBackgroundColor = color;
            return this;
        }

        public LaunchModel build() {
            return model;
        }
    }
}
