/*
 * Collects the picked files of the selection slots and opens the editor on them with the template
 * and the session's log context.
 */
package common.app.selector;

import android.app.Activity;

import app.model.MvTemplate;
import app.permission.PermissionRequester;
import app.service.ServiceLocator;

import common.app.base.edit.model.EditParams;
import common.app.selector.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the editor on the template with the picked files, through the app's edit launcher.
 */
public final class EditLauncher {

  private EditLauncher() {
  }

  public static void launch(Activity activity, MvTemplate template, EditParams editParams, List<MediaItem> items) {
    ArrayList<String> paths = new ArrayList<>();
    // A null list gives an empty path list, and empty slots are skipped, so slots [a, empty, c]
    // become paths [a, c].
    if (items != null) {
      for (MediaItem item : items) {
        if (item.media != null) {
          paths.add(item.media);
        }
      }
    }
    ((app.permission.impl.EditLauncher) ServiceLocator.get(PermissionRequester.class))
        .launch(activity, template, paths, editParams.editContext, template.isZaoTemplate());
  }
}
