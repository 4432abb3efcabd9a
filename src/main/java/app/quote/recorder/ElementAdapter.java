/*
 * Turns a list of StickerConfig entries into StickerResource rows and binds them as either a
 * photo/scene tile or a text tile. setElementModelList rebuilds three shared lists: elementModels
 * keeps every config, textElements collects text rows, and elements holds what is displayed: the
 * first text row followed by all non-text rows. onBindViewHolder reads elements by position, and
 * its click handler casts listener to TemplateTextClickListener. A text tap passes the whole
 * config list on. A photo tap pauses playback, logs an event, and then opens a photo dialog or a
 * photo change for an index that counts every text element.
 */
package app.quote.recorder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.tencent.bugly.crashreport.BuglyLog;
import com.braderia.gifshow.widget.RoundAngleImageView;

import app.ColorIds;
import app.DrawableIds;
import app.Ids;
import app.LayoutIds;
import app.common.util.AppUtils;
import app.model.MvTemplate;
import app.model.sticker.StickerConfig;
import app.model.sticker.StickerResource;
import app.mv.PhotoListPresenter;
import app.mv.TemplateTextClickListener;
import app.mv.util.Analytics;
import app.image.CoverLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.CachedViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class ElementAdapter extends BaseListAdapter<StickerResource> {

    public ElementClickListener listener;

    public final ArrayList<StickerResource> elements = new ArrayList<>();
    public ArrayList<StickerConfig> elementModels = new ArrayList<StickerConfig>();

    public ArrayList<StickerResource> getElements() {
        return elements;
    }

    /**
     * Text rows built by the last non-null setElementModelList call; only its first entry is
     * placed in elements.
     */
    public ArrayList<StickerResource> textElements;
    public int getTextElementCount() {
        return AppUtils.isEmptyObject(textElements)?0:textElements.size();
    }

    /** 1 when the first text element heads the list, else 0. */
    public int getHeaderCount() {
        return getTextElementCount() == 0 ? 0 : 1;
    }

    /**
     * Counts the displayed rows only, so text rows after the first are not included.
     */
    @Override public int getItemCount() {
        return elements.size();
    }

    @Override public int getItemViewType(int position) {
        // Type 1 marks a text row and selects the text layout in createItemView; every other row
        // is type 0.
        return elements.get(position).hasAudio ? 1 :0;
    }

    @Override public View createItemView(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.item_mv_template_text_element, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.item_mv_template_element, parent, false);
        }
    }

    public void setElementModelList(ArrayList<StickerConfig> elementModelList) {
        if(elementModelList != null) {
            BuglyLog.i("BUG51036", "MvTemplateElementAdapter setElementModelList called with: list size = " + elementModelList.size() +
                    ", mElementModelList size = " + elements.size());
        }else{
            BuglyLog.i("BUG51036", "MvTemplateElementAdapter setElementModelList called with: list is null");
        }
        // Snapshot taken before clearing so each rebuilt row can inherit isLooped from the
        // previous row with the same md5.
        ArrayList<StickerResource> oldElementList = new ArrayList<>(elements);
        this.elements.clear();
        this.elementModels.clear();
        // On null both lists stay empty and the method returns before textElements is rebuilt.
        if (elementModelList == null) {
            return;
        }
        this.elementModels.addAll(elementModelList);

        textElements = new ArrayList<>();
        for (StickerConfig elementModel : elementModelList) {
            // Only configs whose isHidden is true become rows; the rest are kept in elementModels
            // alone.
            if (elementModel.isHidden) {
                boolean isContain = false;
                // A config whose effectName equals the md5 of a row already in elements is
                // skipped; at this point elements holds only non-text rows.
                for (StickerResource e : elements) {
                    if (TextUtils.equals(e.md5, elementModel.effectName)) {
                        isContain = true;
                        break;
                    }
                }
                if (isContain) continue;
                StickerResource e = new StickerResource();
                // Fields are copied one-to-one; rotation later picks the scene icon, isReversed
                // decides whether a cover image is loaded, and md5 is the key for dedup and state
                // carry-over.
                e.rotation = elementModel.startFrame;
                e.mattingFlag = elementModel.endFrame;
                e.isReversed = elementModel.isLocked;
                e.videoFile = elementModel.sourceFile;
                e.coverFile = elementModel.outputFile;
                e.frameCount = elementModel.width;
                e.bitrate = elementModel.height;
                e.md5 = elementModel.effectName;
                e.duration = elementModel.speed;
                // True only when the config has a textItem flagged isText; this also makes the row
                // view type 1.
                e.hasAudio = elementModel.textItem != null && elementModel.textItem.isText;
                if (e.hasAudio) {
                    String text = elementModel.textItem.text;
                }
                // Keep the state of a matching element from the previous list.
                for (StickerResource oldElement : oldElementList) {
                    // If several old rows share the md5, the last match's isLooped wins.
                    if (TextUtils.equals(oldElement.md5, e.md5)) {
                        e.isLooped = oldElement.isLooped;
                    }
                }
                if (e.hasAudio) {
                    textElements.add(e);
                } else {
                    elements.add(e);
                }
            }
        }

        // Only the first text element is shown, at the head of the list.
        if (!textElements.isEmpty()) {
            StickerResource first = textElements.get(0);
            // Example: configs giving text T1, T2 and photos P1, P2 produce elements = [T1, P1,
            // P2], while T2 stays only in textElements.
            elements.add(0,first);
        }
        BuglyLog.i("BUG51036", "MvTemplateElementAdapter setElementModelList called end with: mElementModelList size = " + elements.size());

    }

    @Override public void onBindViewHolder(@NonNull CachedViewHolder viewHolder, int i) {
        // Captured for the click lambda, which runs after binding.
        int index = i;
        StickerResource e = this.elements.get(index);
        if (getItemViewType(i) == 0) {
            RoundAngleImageView coverView = (RoundAngleImageView) viewHolder.getView(Ids.iv_cover);
            ImageView sceneView = (ImageView) viewHolder.getView(Ids.scene_view);
            coverView.setCoverColor(2147483647);
            // A cover is drawn only when isReversed is set and a videoFile exists; it is requested
            // at 200 by 200 and the scene icon is hidden.
            if (e.isReversed && e.videoFile != null) {
                RequestBuilder<Drawable> request = Glide.with(coverView).asDrawable();
                CoverLoader.configureRequest(request, e.videoFile.getAbsolutePath(), 200, 200, 0, 8);
                request.into(coverView);
                sceneView.setVisibility(View.GONE);
                coverView.invalidate();
            } else {
                // Clearing the Glide request keeps a recycled view from later receiving an older
                // row's cover.
                Glide.with(coverView).clear(coverView);
                sceneView.setVisibility(View.VISIBLE);
                int sceneResId = DrawableIds.ic_scene_default;
                // Rotation values 1 to 9 pick a scene icon; any other value keeps the default
                // icon.
                switch (e.rotation) {
                    case 1:
                        sceneResId = DrawableIds.ic_scene_man;
                        break;
                    case 2:
                        sceneResId = DrawableIds.ic_scene_baby;
                        break;
                    case 3:
                        sceneResId = DrawableIds.ic_scene_group_photo;
                        break;
                    case 4:
                        sceneResId = DrawableIds.ic_scene_scenery;
                        break;
                    case 5:
                        sceneResId = DrawableIds.ic_scene_building;
                        break;
                    case 6:
                        sceneResId = DrawableIds.ic_scene_food;
                        break;
                    case 7:
                        sceneResId = DrawableIds.ic_scene_room;
                        break;
                    case 8:
                        sceneResId = DrawableIds.ic_scene_animal;
                        break;
                    case 9:
                        sceneResId = DrawableIds.ic_scene_video;
                        break;
                }
                sceneView.setImageResource(sceneResId);
                coverView.invalidate();
            }
        } else {
            // isMuted both enables the edit icon and selects full white text; otherwise the text
            // uses the alpha 50 colour.
            viewHolder.getView(Ids.iv_edit_word).setEnabled(e.isMuted);
            TextView textView = (TextView) viewHolder.getView(Ids.tv_text);

            if (e.isMuted) {
                textView.setTextColor(
                        textView.getResources().getColor(ColorIds.white));
            } else {
                textView.setTextColor(
                        textView.getResources().getColor(ColorIds.color_ffffff_alpha_50));
            }
        }

        viewHolder.itemView.setOnClickListener(v ->{
            if (listener != null) {
                if (e.hasAudio) {
                        // Equivalent to coverFile != null && isMuted; only then are all configs
                        // handed to onTextSelected.
                        if (!(e.coverFile == null || !e.isMuted)) {
                            ArrayList<StickerConfig> arrayList = elementModels;
                            ((TemplateTextClickListener) listener).onTextSelected(arrayList);
                        }
                } else {
                    // Map the list position to the element index that counts every text element.
                    int position = index + (getTextElementCount() == 0 ? getTextElementCount() : getTextElementCount() -1);
                    // Clicks assume listener is a TemplateTextClickListener; any other
                    // implementation causes a ClassCastException here.
                    TemplateTextClickListener textClickListener = (TemplateTextClickListener) listener;
                    // Playback is paused before the dialog or photo change begins.
                    PhotoListPresenter.getCallbacks(textClickListener.presenter).pausePlay();
                    MvTemplate mvTemplate = textClickListener.presenter.editData.filter;
                    Map arrayMap = new ArrayMap();
                    arrayMap.put("templateId", mvTemplate.id);
                    arrayMap.put("position", position);
                    Analytics.logEvent("ClickPhoto", arrayMap);
                    // Rows that loaded a cover get the action dialog; rows showing a scene icon go
                    // straight to changing the photo.
                    if (e.isReversed) {
                        textClickListener.presenter.showPhotoActionDialog(e, position);
                    } else {
                        PhotoListPresenter.changePhoto(textClickListener.presenter, position);
                    }
                }
            }

        });
    }

    /**
     * Empty type; the click code needs the object assigned to listener to also be a
     * TemplateTextClickListener.
     */
    public interface ElementClickListener {
    }
}
