/*
 * Keeps one FMImageProcess per effect folder and renders the first frame's texture through it into
 * the request's target framebuffer. The processor is created on the first frame, sized to that
 * frame's texture, and rebuilt whenever project.effectDir differs from loadedDir. init and
 * releaseFilter both discard it. If the folder is not a directory, or loading throws IOException,
 * that frame is skipped and the state cleared, so the next frame tries again.
 */
package app.mv.effect;

import android.text.TextUtils;

import com.kwai.FaceMagic.nativePort.FMImageProcess;
import com.kwai.video.editorsdk2.ExternalFilterFrameData;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;

import app.mv.EditConfig;

import java.io.File;
import java.io.IOException;

/**
 * The effect picked in the effect dialog (the project's effectDir), drawn over each preview frame
 * with an FMImageProcess. A changed folder reloads it; no folder, or a missing one, draws nothing.
 */
public class EffectFilter {
    public final EditConfig project;
    public FMImageProcess process;
    public String loadedDir;

    public EffectFilter(EditConfig project) {
        this.project = project;
    }

    public void init(ExternalFilterInitParams params) {
        release();
    }

    public void filterOriginalFrame(ExternalFilterRequest request) {
        String dir = project.effectDir;
        if (TextUtils.isEmpty(dir) || request.getFrameData().isEmpty()) {
            return;
        }
        ExternalFilterFrameData frame = request.getFrameData().get(0);
        int width = frame.getTextureWidth();
        int height = frame.getTextureHeight();
        // Rebuilds when there is no processor or the folder changed; for example, switching
        // effectDir from folder A to folder B releases A's processor first.
        if (process == null || !dir.equals(loadedDir)) {
            release();
            if (!new File(dir).isDirectory()) {
                return;
            }
            try {
                process = FMImageProcess.initWithSize(width, height, false);
                process.setEffectWithPath(dir);
                loadedDir = dir;
            } catch (IOException e) {
                e.printStackTrace();
                release();
                return;
            }
        }
        process.render(frame.getTexture(), width, height, request.getTargetFbo());
    }

    public void releaseFilter(ExternalFilterReleaseParams params) {
        release();
    }

    private void release() {
        if (process != null) {
            process.release();
            process = null;
        }
        // Clearing loadedDir as well means the next frame reloads, even when the folder is
        // unchanged.
        loadedDir = null;
    }
}
