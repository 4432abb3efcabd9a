package common.app.selector;

import android.view.View;

import com.kwai.photoselector.SelectorActivity;

/**
 * The photo tab: from the material tab it brings the album's photos back; on the photo tab it
 * opens or closes the album list, with the tab's arrow pointing up while the list is open.
 */
public class PhotoTabClickListener implements View.OnClickListener {
  private final SelectorActivity activity;

  public PhotoTabClickListener(SelectorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!activity.photoTab.isSelected()) {
      SelectorActivity.updateTabSelection(activity, true);
      if (activity.albumFragment != null) {
        SelectorActivity.showFragment(activity, activity.albumFragment);
      }
      return;
    }
    boolean open = activity.selectItemRecyclerView.getVisibility() != View.VISIBLE;
    activity.selectItemRecyclerView.setVisibility(open ? View.VISIBLE : View.GONE);
    activity.updateArrowDrawable(open, 1.0f);
  }
}
