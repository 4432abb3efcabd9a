/*
 * Presenter for a DiaryAlbumModel item that sizes three images and a cover view. It also acts as
 * the listener for a nested AiAlbumSelectPresenter, which it adds in its constructor. Through the
 * listener methods, that child gets the aiMode flag and the AiModel stored in the first album
 * entry's aiExtra.
 */
package app.diary.album.ai;

import android.view.View;
import android.widget.ImageView;

import com.braderia.gifshow.bean.DiaryAlbumModel;

import app.Ids;
import ai.model.AiModel;
import app.common.util.AppUtils;
import app.client.core.diary.ui.album.presenter.AiAlbumSelectPresenter;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;

public class AiAlbumAltPresenter extends RecyclerPresenter<DiaryAlbumModel> implements AiAlbumSelectPresenter.Listener {

    public boolean aiMode;

    public AiAlbumAltPresenter(boolean aiMode) {
        this.aiMode = aiMode;
        addPresenter(0, new AiAlbumSelectPresenter(this));
    }

    @Override
    public AiModel getAlbumTemplate() {
        // Assumes mAlbumModelList is non-empty and that its first entry's aiExtra holds an
        // AiModel; otherwise get(0) or the cast throws.
        return (AiModel) getModel().mAlbumModelList.get(0).aiExtra;
    }

    @Override
    public boolean isAiMode() {
        return aiMode;
    }

    @Override
    public void bindViews() {
        ImageView img1 = getRootView().findViewById(Ids.ai_image_1);
        ImageView img2 = getRootView().findViewById(Ids.ai_image_2);
        ImageView img3 = getRootView().findViewById(Ids.ai_image_3);
        View cover = getRootView().findViewById(Ids.ai_cover);
        // The first image gets content width for both sizes. The cover gets content width and
        // panel width. The other two images go through setPanelLeft.
        AppUtils.setViewSize(img1, AppUtils.getContentWidth(), AppUtils.getContentWidth());
        AppUtils.setPanelLeft(img2);
        AppUtils.setPanelLeft(img3);
        AppUtils.setViewSize(cover, AppUtils.getContentWidth(), AppUtils.getPanelWidth());
    }

}
