/*
 * Differs from AiAlbumGroupB only in pairing the cover presenter with an AiAlbumTagPresenter
 * instead of a title presenter.
 */
package app.diary.album.ai;

import com.braderia.gifshow.bean.DiaryAlbumModel;

import app.client.core.diary.ui.album.presenter.AiAlbumTagPresenter;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;

public class AiAlbumGroupC extends RecyclerPresenter<DiaryAlbumModel> {

    public AiAlbumGroupC(boolean aiMode) {
        addPresenter(0, new AiAlbumCoverPresenter(aiMode));
        addPresenter(0, new AiAlbumTagPresenter());
    }

}
