/*
 * Holds a VideoModel together with an int index as one mutable pair.
 */
package app.common;

import app.model.VideoModel;

public class TemplateIndex {
    public VideoModel video;
    public int index;

    public TemplateIndex(VideoModel video, int index) {
        this.video = video;
        this.index = index;
    }
}
