/*
 * When the clip thumbnail list stops scrolling, converts the scroll position into a clip start
 * time, seeks the dialog there and updates the start and end labels.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.web.util.YodaUtils;

import com.kwai.mv.dialog.MusicClipDialog;

/**
 * 监听音频剪辑列表滚动，切换开始剪辑时间和裁剪区域与缩率图的对应
 */
public class MusicClipScrollListener extends RecyclerView.OnScrollListener {

    public final MusicClipDialog dialog;

    public MusicClipScrollListener(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dialog.mRecyclerView.getLayoutManager();
            int index = linearLayoutManager.findFirstVisibleItemPosition();
            View view = linearLayoutManager.findViewByPosition(index);
            // Stays 0 if the first visible item has no view.
            int offset = 0;
            if (view != null) {
                int width = view.getWidth();
                if (YodaUtils.isRtlLayout()) {
                    // The scrolled pixels are scaled by clipWidth per item width; RTL measures
                    // from the right edges instead. E.g. LTR, width 100, index 2, left -40,
                    // clipWidth 5000 gives (200+40)*5000/100 = 12000.
                    offset = (index * width + view.getRight() - dialog.mRecyclerView.getWidth()) * dialog.clipWidth / width;
                } else {
                    offset = (index * width - view.getLeft()) * dialog.clipWidth / width;
                }
            }
            dialog.clipRange.start = offset;
            dialog.seekTo(offset);
            dialog.mTvStart.setText(AppUtils.formatDuration(dialog.clipRange.start));
            // The end label is the new start plus the fixed clip duration.
            dialog.mTvEnd.setText(AppUtils.formatDuration(dialog.clipRange.start + dialog.clipRange.duration));
        }
    }
}
