/*
 * Pads the watermark row at its ends: the first item gets a 15 dp left inset and the last a 15 dp
 * right inset, with none between.
 */
package app.watermark.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.watermark.WatermarkManager;

import com.kwai.mv.edit.watermark.dialog.WatermarkFunctionDialog;

public class WatermarkItemDecoration extends RecyclerView.ItemDecoration {
  public WatermarkItemDecoration(WatermarkFunctionDialog functionDialog) {
  }

  @Override
  public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView.State state) {
    int itemPosition = recyclerView.getChildLayoutPosition(view);
    int dp15 = AppUtils.dpToPx(15.0f);
    int leftOffset = dp15;
    // When the reward slot is on, position 0 is the ad placeholder and its left inset shrinks to 5
    // dp.
    if (itemPosition == 0 && WatermarkManager.INSTANCE.getSelectedIndex() == 1) {
      leftOffset = AppUtils.dpToPx(5.0f);
    }
    if (itemPosition == 0) {
      rect.left = leftOffset;
    }
    if (recyclerView.getAdapter() != null && itemPosition == recyclerView.getAdapter()
        .getItemCount() - 1) {
      rect.right = dp15;
    }
  }
}
