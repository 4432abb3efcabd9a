/*
 * Groups an AiAlbumAltPresenter, which receives aiMode, with an AiAlbumFooterPresenter under one
 * DiaryAlbumModel item.
 */
package app.diary.album.ai;

import com.braderia.gifshow.bean.DiaryAlbumModel;

import app.client.core.diary.ui.album.presenter.AiAlbumFooterPresenter;
import e.a.a.t1.recycler.adapter.RecyclerPresenter;

public class AiAlbumGroupA extends RecyclerPresenter<DiaryAlbumModel> {

    public AiAlbumGroupA(boolean aiMode) {
        addPresenter(0, new AiAlbumAltPresenter(aiMode));
        addPresenter(0, new AiAlbumFooterPresenter());
    }

}
