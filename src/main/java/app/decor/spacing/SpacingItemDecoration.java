/*
 * Gives RecyclerView items horizontal gaps: 8dp on each item's right, 16dp on the first item's
 * left and 16dp on the last item's right.
 */
package app.decor.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        RecyclerView.Adapter adapter = parent.getAdapter();

        outRect.right = AppUtils.dpToPx(8.0F);

        // 如果 position 是第一个，那么左边间隔需要大一点
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = AppUtils.dpToPx(16.0F);
        }
        // The adapter null check guards getItemCount. A list of one item gets 16dp on both sides.
        if (adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            outRect.right = AppUtils.dpToPx(16.0F);
        }
    }
}
