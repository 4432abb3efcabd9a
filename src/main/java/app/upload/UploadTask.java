package app.upload;

import com.kwai.mv.export.log.EditContext;

/**
 * One video waiting for, or done with, its upload in {@link VideoUploadManager}: the original
 * video's path (the task's key), the copies that are sent, what the upload is logged with, and
 * the video id the server gives back.
 */
public class UploadTask {
    public final String originalPath;
    public final String videoPath;
    public final String coverPath;
    public final String makingKey;
    public final long templateId;
    public final int showTag;
    public final EditContext editContext;
    public final String metadata;
    public long videoId;

    public UploadTask(String originalPath, String videoPath, String coverPath, String makingKey,
                      long templateId, int showTag, EditContext editContext, String metadata) {
        this.originalPath = originalPath;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.makingKey = makingKey;
        this.templateId = templateId;
        this.showTag = showTag;
        this.editContext = editContext;
        this.metadata = metadata;
    }

    /** The picture that stands for the video (its copied cover). */
    public String getPreviewPath() {
        return coverPath;
    }
}
