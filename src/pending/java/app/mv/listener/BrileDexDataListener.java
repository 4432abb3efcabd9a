/*
 * Copies watermark panel changes into BrileDexActivity: template ids and the template name go to
 * the edit model, the title goes to the edit context, and dismissal closes the panel.
 */
package app.mv.listener;

import app.mv.EditConfig;
import app.watermark.listener.WatermarkListener;

import com.kwai.mv.activity.BrileDexActivity;

public class BrileDexDataListener implements WatermarkListener {
    public final BrileDexActivity activity;

    public BrileDexDataListener(BrileDexActivity brileDexActivity) {
        this.activity = brileDexActivity;
    }

    @Override
    public void onTemplateChanged(long sourceId, String templateId) {
        // Both ids are written in one call, so the model holds a source id and template id from
        // the same change.
        EditConfig editConfig = this.activity.editModel;
        editConfig.sourceId = sourceId;
        editConfig.templateId = templateId;
    }

    @Override
    public void onTemplateNameChanged(String name) {
        this.activity.editModel.templateName = name;
    }

    @Override
    public void onDismiss() {
        this.activity.dismissPanel();
    }

    @Override
    public void onTitleChanged(String title) {
        this.activity.editContext.setTitle(title);
    }
}
