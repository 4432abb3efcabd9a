// Stands in for the camera SDK's CameraKit (sdk.kit.camera), which can't be had here: the camera
// preview on a VideoSurfaceView with its controller, effect engine and westeros plugins, and a
// recorder. No device is opened and nothing is encoded: the effects and plugins set on it are kept,
// and a recording writes a small file whose duration is the time recorded.
package sdk.kit.camera;

import android.content.Context;
import android.os.SystemClock;

import app.camera.DebugInfoCallback;
import app.video.camera.sdk.beauty.BeautyParams;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.video.westeros.WesterosPlugin;
import com.kwai.video.westeros.models.EffectCommand;
import com.kwai.video.westeros.models.EffectResource;
import com.kwai.video.westeros.models.EffectSlot;
import com.kwai.video.westeros.models.EffectType;
import sdk.camera.controller.CameraController;
import sdk.camera.model.Size;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CameraKit {
  private final VideoSurfaceView previewView;
  private final CameraController cameraController;
  private final Effects effects = new Effects();
  private final Westeros westeros = new Westeros();
  private final ElreRixController elreRixController = new ElreRixController();
  private final Recorder recorder = new Recorder();
  private ModelConfig modelConfig;
  private BeautyParams beautyParams;
  private DebugInfoCallback previewListener;

  public CameraKit(Context context, VideoSurfaceView previewView) {
    this.previewView = previewView;
    this.cameraController = new CameraController(context, new Size(720, 1280));
    cameraController.setState(CameraController.CameraState.PreviewState);
  }

  public VideoSurfaceView getPreviewView() {
    return previewView;
  }

  public CameraController getCameraController() {
    return cameraController;
  }

  public Effects getEffects() {
    return effects;
  }

  public Effects effects() {
    return effects;
  }

  public Westeros getWesteros() {
    return westeros;
  }

  public ElreRixController getElreRixController() {
    return elreRixController;
  }

  public Recorder getRecorder() {
    return recorder;
  }

  public ModelConfig getModelConfig() {
    return modelConfig;
  }

  public void setModelConfig(ModelConfig modelConfig) {
    this.modelConfig = modelConfig;
  }

  public BeautyParams getBeautyParams() {
    return beautyParams;
  }

  public void applyBeauty(BeautyParams params) {
    this.beautyParams = params;
  }

  public DebugInfoCallback getPreviewListener() {
    return previewListener;
  }

  /** The listener is told the preview's state at once. */
  public void setPreviewListener(DebugInfoCallback listener) {
    this.previewListener = listener;
    if (listener != null) {
      Size size = cameraController.getPreviewSize();
      listener.onDebugInfo(cameraController.getState() + " " + size.getWidth() + "x" + size.getHeight()
          + (cameraController.isFrontCamera() ? " front" : " back"));
    }
  }

  /** Where the shoot code names the models the face effects load from. */
  public static class ModelConfig {
    public String resourceDir;
    public String magicModelDir;
    public String faceModelDir;
    public String modelDir;
  }

  /** The effects set on the preview, by slot. */
  public static class Effects {
    private final Map<EffectSlot, EffectResource> slots = new EnumMap<>(EffectSlot.class);
    private final Engine engine = new Engine();
    private boolean magicAudioOpen = true;

    public Engine getEngine() {
      return engine;
    }

    public void setEffectAtSlot(EffectResource effect, EffectSlot slot) {
      slots.put(slot, effect);
    }

    public void disableEffectAtSlot(EffectSlot slot) {
      slots.remove(slot);
    }

    public EffectResource getEffectAtSlot(EffectSlot slot) {
      return slots.get(slot);
    }

    public void closeMagicAudio() {
      magicAudioOpen = false;
    }

    public void resumeMagicAudio() {
      magicAudioOpen = true;
    }

    public boolean isMagicAudioOpen() {
      return magicAudioOpen;
    }
  }

  /** The effect engine: which effect types are on and the commands sent to it, in order. */
  public static class Engine {
    private final Set<EffectType> enabled = new HashSet<>();
    private final List<EffectCommand> commands = new ArrayList<>();

    public void setEffectEnable(EffectType type, boolean enable) {
      if (enable) {
        enabled.add(type);
      } else {
        enabled.remove(type);
      }
    }

    public boolean isEffectEnabled(EffectType type) {
      return enabled.contains(type);
    }

    public void sendEffectCommand(EffectCommand command) {
      commands.add(command);
    }

    public List<EffectCommand> getCommands() {
      return commands;
    }
  }

  /** The westeros plugins applied to the preview. */
  public static class Westeros {
    private final List<WesterosPlugin> plugins = new ArrayList<>();

    public void applyPlugin(WesterosPlugin plugin) {
      plugins.add(plugin);
    }

    public List<WesterosPlugin> getPlugins() {
      return plugins;
    }
  }

  /** The face magic controller: an extra command string and the listener it reports to. */
  public static class ElreRixController {
    private String extraCommand;
    private Object listener;

    public void setExtraCommand(String command) {
      this.extraCommand = command;
    }

    public String getExtraCommand() {
      return extraCommand;
    }

    public void setElreRixListener(Object listener) {
      this.listener = listener;
    }

    public Object getElreRixListener() {
      return listener;
    }
  }

  /**
   * Records the preview into a file. Nothing is encoded: on stop the file gets the recorded
   * duration in milliseconds (as a long) and the path, and the listener is told both.
   */
  public class Recorder {
    private File output;
    private long startedAt;

    public boolean isRecording() {
      return output != null;
    }

    public void startRecording(File output) {
      this.output = output;
      this.startedAt = SystemClock.elapsedRealtime();
      cameraController.setState(CameraController.CameraState.RecordingState);
    }

    /** Returns the duration recorded in ms, or -1 when nothing was recording or the write failed. */
    public long stopRecording(RecordListener listener) {
      File file = output;
      if (file == null) {
        return -1;
      }
      output = null;
      cameraController.setState(CameraController.CameraState.PreviewState);
      long duration = SystemClock.elapsedRealtime() - startedAt;
      File parent = file.getParentFile();
      if (parent != null) {
        parent.mkdirs();
      }
      try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
        out.writeLong(duration);
        out.writeUTF(file.getAbsolutePath());
      } catch (IOException e) {
        if (listener != null) {
          listener.onFailed(e);
        }
        return -1;
      }
      if (listener != null) {
        listener.onFinished(file.getAbsolutePath(), duration);
      }
      return duration;
    }
  }

  public interface RecordListener {
    void onFinished(String path, long durationMs);

    void onFailed(Exception e);
  }
}
