/*
 * Resolves a template's background audio name to a File inside the edit's work directory.
 */
package mv.audio;

import app.mv.EditConfig;
import app.mv.TemplateConfigReader;

import java.io.File;

public final class BackgroundMusic {
    private BackgroundMusic() {
    }

    /** The template's own background audio (settings' backgroundAudio) in its folder. */
    public static File getDefaultFile(EditConfig editConfig) {
        TemplateConfigReader reader = editConfig.templateReader;
        // A missing reader, config or settings object is treated the same as having no audio name.
        String name = reader == null || reader.config == null || reader.config.mSettings == null
                ? null : reader.config.mSettings.mBackgroundAudio;
        return new File(editConfig.workDir, name == null ? "" : name);
    }
}
