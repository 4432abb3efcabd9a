package common.app.selector;

import com.kwai.photoselector.SelectorActivity;

/**
 * Tells the picker screen how many slots hold a file now, for its "n of m" count.
 */
public class SelectionChangeListener {
  private final SelectorActivity activity;

  public SelectionChangeListener(SelectorActivity activity) {
    this.activity = activity;
  }

  public void onSelectionChanged(int selectedCount) {
    SelectorActivity.refreshSelectedCount(activity, selectedCount);
  }
}
