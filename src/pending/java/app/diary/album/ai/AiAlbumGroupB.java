/*
 * Groups an AiAlbumCoverPresenter, which receives aiMode, with an AiAlbumTitlePresenter under one
 * DiaryAlbumModel item.
 */
package app.diary.album.ai;

import com.braderia.gifshow.bean.DiaryAlbumModel;

import app.client.core.diary.ui.album.presenter.AiAlbumTitlePresenter;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;

public class AiAlbumGroupB extends RecyclerPresenter<DiaryAlbumModel> {

    public AiAlbumGroupB(boolean aiMode) {
        addPresenter(0, new AiAlbumCoverPresenter(aiMode));
        addPresenter(0, new AiAlbumTitlePresenter());
    }

}
