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

    public boolean isHidden;
    public boolean isLocked;
    public boolean isEnabled;
    public boolean isSelected;

    public int zOrder;

    public File sourceFile;
    /** The user's file that takes this sticker's place; null when none is chosen. */
    public File replaceFile;
    public int channelCount;
    public int sampleRate;

    public boolean hasTextItem() {
        // Needs a non-null textItem flagged isText; a textItem with isText false counts as none.
        return textItem != null && textItem.isText;
    }
}
