package app.common;

import app.model.VideoModel;

/**
 * Holds a VideoModel and an int index. Neither field is checked, and both can be reassigned.
 */
public class TemplateIndex {
    public VideoModel template;
    public int index;

    public TemplateIndex(VideoModel template, int index) {
        this.template = template;
        this.index = index;
    }
}
