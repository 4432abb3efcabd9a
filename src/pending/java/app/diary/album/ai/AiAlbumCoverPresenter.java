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

public class AiAlbumCoverPresenter extends RecyclerPresenter<DiaryAlbumModel> implements AiAlbumSelectPresenter.Listener {

    public boolean aiMode;

    public AiAlbumCoverPresenter(boolean aiMode) {
        this.aiMode = aiMode;
        addPresenter(0, new AiAlbumSelectPresenter(this));
    }

    @Override
    public AiModel getAlbumTemplate() {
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
        // The first image gets panel width for both sizes, and the other two images go through
        // setSquareSize.
        AppUtils.setViewSize(img1, AppUtils.getPanelWidth(), AppUtils.getPanelWidth());
        AppUtils.setSquareSize(img2);
        AppUtils.setSquareSize(img3);
        // The cover width is the screen width less 16dp on each side. For example, if
        // dpToPxInt(16) returns 48 on a 1080px screen, width is 1080 - 96 = 984.
        int width = AppUtils.getScreenWidth() - (AppUtils.dpToPxInt(16) * 2);
        AppUtils.setViewSize(cover, width, AppUtils.getPanelWidth());
    }
}
