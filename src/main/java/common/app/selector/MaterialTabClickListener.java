/*
 * Switches the picker to the material bank: it hides the album list, marks the material tab
 * selected and shows the bank fragment.
 */
package common.app.selector;

import android.view.View;

import com.kwai.photoselector.SelectorActivity;
import com.kwai.photoselector.material.MaterialBankTabHostFragment;

/**
 * The material tab: closes the album list and shows the material bank (made the first time).
 */
public class MaterialTabClickListener implements View.OnClickListener {
  private final SelectorActivity activity;

  public MaterialTabClickListener(SelectorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // A tap on the tab already selected does nothing.
    if (activity.materialTab.isSelected()) {
      return;
    }
    activity.selectItemRecyclerView.setVisibility(View.GONE);
    SelectorActivity.updateTabSelection(activity, false);
    // The bank fragment is made once and reused on later switches.
    if (activity.materialFragment == null) {
      activity.materialFragment = new MaterialBankTabHostFragment();
    }
    SelectorActivity.showFragment(activity, activity.materialFragment);
  }
}
