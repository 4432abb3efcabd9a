/*
 * Holds the mutable state of one video edit: directories, the editor project, output and cover
 * paths, template, mask and effect choices, music, recordings and the list of on-screen elements.
 * Other classes read and write these public fields directly; for example, AudioExporter takes
 * music, musicStartTime, duration and recorderItems from here. replaceElementModelList merges a
 * new template's element list with the current one, carrying over the user's per-element state.
 * setElementModelList swaps the list outright. findElementModels looks elements up by effect name.
 */
package app.mv;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.tencent.bugly.crashreport.BuglyLog;
import com.braderia.gifshow.bean.Music;
import com.braderia.gifshow.bean.RecorderItem;

import app.model.MvTemplate;
import app.model.sticker.StickerConfig;
import app.music.lyric.TextImageRenderer;
import app.common.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频编辑相关的参数
 */
public class EditConfig {

    public File workDir;
    public File templateDir;
    /**
     * Several fields are volatile, so a write on one thread is seen by readers on other threads
     * without locking.
     */
    public volatile String outputPath;
    public EditorSdk2.VideoEditorProject project;
    public boolean enabled;
    public volatile String coverPath;
    public volatile long timestamp;
    public volatile long seekPosition = 0;
    public volatile int exportState = 0;
    public int frameCount;
    /**
     * AudioExporter clips the music to this length and splits it into equal recording slots.
     */
    public float duration;
    public volatile String ownerId;
    public int currentIndex;
    public String templateId;
    public String templateName;
    public MvTemplate filter;


    //选中特效的 id
    public String selectedId = "-1";
    /** The mask and the colour filter chosen in the effect dialog (0: none), and the filter's folder. */
    public long maskId;
    /** How the mask video is blended in, at which layer, and its file. */
    public String maskMode;
    public int maskLevel;
    public String maskPath;
    public long effectId;
    public String effectDir;
    /** The quote whose text is on the video. */
    public long quoteId;
    /** The output video's size. */
    public int videoWidth;
    public int videoHeight;
    public Music music;
    public TemplateConfigReader templateReader;
    public long startTimestamp = 0;
    public long sourceId = -1;
    public boolean recorderEnabled;
    public Map<String, Long> elementTimes;
    /**
     * AudioExporter divides this by 1000 to get the music clip's start.
     */
    public int musicStartTime;
    /** Whether the chosen music has lyrics to show as subtitles. */
    public boolean hasLyric;
    public MusicConfigReader musicReader;
    public int elementIndex;
    public CacheFiles extraConfig;
    /**
     * Final, so the list reference never changes. Whether it is empty decides the music volume and
     * whether AudioExporter adds recording slots.
     */
    public final ArrayList<RecorderItem> recorderItems = new ArrayList<>();
    /**
     * Both replace methods assign a new list, so a caller still holding the old reference will not
     * see later changes.
     */
    public ArrayList<StickerConfig> elementModels = new ArrayList<>();

    /**
     * 用新的元素列表替换当前列表，并沿用旧元素的属性
     */
    public void replaceElementModelList(ArrayList<StickerConfig> newElementModels) {
        // A new list that AppUtils.isEmptyObject reports as empty is ignored, and the current
        // elements are kept.
        if (AppUtils.isEmptyObject(newElementModels)) {
            BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList called with: newElementModels is empty");
            return;
        }

        BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList called with: newElementModels size = " + newElementModels.size());
        // With no current elements, the new list is adopted as it is, and none of the flags set
        // below (such as isEnabled) are applied.
        if (AppUtils.isEmptyObject(elementModels)) {
            BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList: mElementModelList is null or empty");
            elementModels = newElementModels;
            return;
        } else {
            BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList: mElementModelList size = " + elementModels.size());
        }

        ArrayList<StickerConfig> modelList = new ArrayList<>();
        List<StickerConfig> copiedElements = new ArrayList<>();
        List<StickerConfig> oldElementList = new ArrayList<>();
        // First pass: each old text element is matched to the new element at the index given by
        // its level. Non-text elements and levels outside the new list are left for the second
        // pass.
        for (StickerConfig oldElement : elementModels) {
            // not a text model
            if (!oldElement.hasTextItem()) {
                continue;
            }

            if (oldElement.level < 0 || oldElement.level >= newElementModels.size()) {
                continue;
            }

            // 处理文字模板的元素，优先使用新模板中的位置
            StickerConfig copied = newElementModels.get(oldElement.level);
            copied.isHidden = true;
            copied.sourceFile = oldElement.sourceFile;
            copied.outputFile = oldElement.outputFile;
            copied.isSelected = oldElement.isSelected;
            copied.zOrder = oldElement.zOrder;
            copied.effectName = oldElement.effectName;
            copied.textItem = oldElement.textItem;
            // When there is no rendered output, the text image is rendered here, and blockingFirst
            // holds the calling thread until the renderer emits.
            if (copied.outputFile == null) {
                copied.outputFile = new TextImageRenderer(copied.textItem).render().blockingFirst();
            }
            copied.isEnabled = true;
            copiedElements.add(copied);
            oldElementList.add(oldElement);
        }

        // Matched elements are removed from both lists, and this also shrinks the caller's list.
        // The second pass therefore pairs what is left by position. Example: with 4 new and 3 old
        // elements and one old text element at level 1, 3 new and 2 old remain; positions 0 and 1
        // inherit old state and position 2 is treated as fresh.
        newElementModels.removeAll(copiedElements);
        elementModels.removeAll(oldElementList);
        modelList.addAll(copiedElements);

        // others
        List<StickerConfig> otherElements = new ArrayList<>();
        // Second pass: each remaining new element inherits visibility, lock, frame range, speed,
        // files, selection, z-order, effect name, tag and face position from the old element at
        // the same position, if there is one.
        for (int i = 0; i < newElementModels.size(); i++) {
            StickerConfig model = newElementModels.get(i);
            if (i < elementModels.size()) {
                StickerConfig oldModel = elementModels.get(i);
                model.isHidden = oldModel.isHidden;
                model.isLocked = oldModel.isLocked;
                model.startFrame = oldModel.startFrame;
                model.endFrame = oldModel.endFrame;
                model.speed = oldModel.speed;
                // A null old source file does not overwrite the new element's own source.
                if (oldModel.sourceFile != null) {
                    model.sourceFile = oldModel.sourceFile;
                }
                model.outputFile = oldModel.outputFile;
                model.isSelected = oldModel.isSelected;
                model.zOrder = oldModel.zOrder;
                model.effectName = oldModel.effectName;
                model.tag = oldModel.tag;
                model.facePosition = oldModel.facePosition;

                // 文字元素沿用旧的文字内容
                if (oldModel.hasTextItem()) {
                    model.textItem = oldModel.textItem;
                    if (model.outputFile == null) {
                        model.outputFile = new TextImageRenderer(model.textItem).render().blockingFirst();
                    }
                }
            } else {
                // An element with no old counterpart gets an effect name made of its index
                // followed by the current time in milliseconds.
                model.effectName = String.valueOf(i) + System.currentTimeMillis();
            }

            model.isEnabled = true;
            otherElements.add(model);
        }

        // Result order: matched text elements first, then the others in their new order.
        modelList.addAll(otherElements);
        elementModels = modelList;

        BuglyLog.i("BUG51036", "EditConfig.replaceElementModelList end: mElementModelList size = " + elementModels.size());
    }


    /**
     * Only logs the two sizes, then replaces the list. Null is accepted, and findElementModels
     * treats a null list as empty.
     */
    public void setElementModelList(ArrayList<StickerConfig> elementModels) {
        if (elementModels != null) {
            BuglyLog.i("BUG51036", "EditConfig.setElementModelList called with: elementModels size = " + elementModels.size());
        } else {
            BuglyLog.i("BUG51036", "EditConfig.setElementModelList called with: elementModels is null");
        }

        if (this.elementModels != null) {
            BuglyLog.i("BUG51036", "EditConfig.setElementModelList: mElementModelList size = " + this.elementModels.size());
        } else {
            BuglyLog.i("BUG51036", "EditConfig.setElementModelList: mElementModelList is null");
        }

        this.elementModels = elementModels;
    }

    /**
     * Returns a new list of every element whose effectName equals the argument. It is empty when
     * the name is null or empty, or when there is no element list.
     */
    public ArrayList<StickerConfig> findElementModels(String effectName) {
        ArrayList<StickerConfig> result = new ArrayList<>();
        if (elementModels != null && !TextUtils.isEmpty(effectName)) {
            for (StickerConfig model : elementModels) {
                if (TextUtils.equals(model.effectName, effectName)) {
                    result.add(model);
                }
            }
        }
        return result;
    }
}
