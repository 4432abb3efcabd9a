package common.app.base.edit.model;

import com.kwai.mv.export.log.EditContext;

/**
 * What the picker hands the editor besides the template and media: the making session's log
 * context.
 */
public class EditParams {
  public EditContext editContext = new EditContext();
}
