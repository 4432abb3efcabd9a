package common.framework.core.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * One container view that shows one fragment at a time: a fragment is added the first time it is
 * shown, and the one shown before is hidden (kept, with its state).
 */
public class FragmentContainer {
  private final int containerId;
  private Fragment current;

  public FragmentContainer(int containerId) {
    this.containerId = containerId;
  }

  public void show(FragmentManager fragmentManager, Fragment fragment) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (current != null && current != fragment && current.isAdded()) {
      transaction.hide(current);
    }
    if (fragment.isAdded()) {
      transaction.show(fragment);
    } else {
      transaction.add(containerId, fragment);
    }
    transaction.commitAllowingStateLoss();
    current = fragment;
  }
}
