package app.model.sticker;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class StickerConfig implements Serializable, Cloneable {
    public File outputFile;

    public String effectName;

    public String filterName;

    public String tag;

    public List<float[]> points;
    /**
     * 贴纸里面的文字
     */
    public TextSticker textItem;

    /**
     * Second TextSticker; hasTextItem ignores it.
     */
    public TextSticker secondaryItem;

    public int level;
    public double speed;

    public int startFrame;
    public int endFrame;

    /**
     * 人脸框
     */
    public TextSticker.FacePosition facePosition;

    /** Whether the editor lists this element: the one its slot shows (group members that share its media are not). */
    public boolean isHidden;
    /** Whether the user chose media for this slot (a blank slot reuses another slot's media). */
    public boolean isLocked;
    public boolean isEnabled;
    public boolean isSelected;

    public int zOrder;

    public File sourceFile;
    /** The user's file that takes this sticker's place; null when none is chosen. */
    public File replaceFile;
    public int channelCount;
    public int sampleRate;

    /** A fixed element of the template, not replaceable by the user. */
    public boolean isFixed;
    public String label;
    /** The template asset this element fills, and what it asks of its media. */
    public TextSticker asset;
    public int scene;
    public int mattingFlag;
    public int effectType;
    public int faceChangeType;
    public int width;
    public int height;
    /** The asset's duration, in seconds. */
    public double duration;
    public com.kwai.video.editorsdk2.model.nano.EditorSdk2.AssetTransform transform;

    public boolean hasTextItem() {
        // Needs a non-null textItem flagged isText; a textItem with isText false counts as none.
        return textItem != null && textItem.isText;
    }
}
