/*
 * Renders each preview frame of a video editing project as an external filter. init builds an AE
 * export from the project's extra config, plus a texture drawer, an optional audio extractor that
 * feeds PCM to the face renderer, and face smoothing, and sets running. Each filterOriginalFrame
 * call then draws into one offscreen RenderTarget in a fixed order: the AE result blended with the
 * original frame, the inner EffectFilter, the face renderer, and subtitle effects. It then copies
 * that texture into the request's target framebuffer, through FMImageProcess when one is
 * available. releaseFilter clears running and frees all GL and native objects through
 * releaseResources.
 */
package app.briledex.filter;

import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glViewport;

import android.opengl.GLES20;
import android.util.Log;

import com.kwai.FaceMagic.nativePort.FMAEBlendMode;
import com.kwai.FaceMagic.nativePort.FMAEExport;
import com.kwai.FaceMagic.nativePort.FMAEExport.DecryptKey;
import com.kwai.FaceMagic.nativePort.FMImageProcess;
import com.kwai.FaceMagic.nativePort.FMMERenderer;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExternalAnimatedSubAssetData;
import com.kwai.video.editorsdk2.ExternalFilterFrameData;
import com.kwai.video.editorsdk2.ExternalFilterInitParams;
import com.kwai.video.editorsdk2.ExternalFilterReleaseParams;
import com.kwai.video.editorsdk2.ExternalFilterRequest;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.ExternalFilterResult;
import com.kwai.video.editorsdk2.facesmooth.FaceSmooth;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Face;
import com.tencent.bugly.crashreport.CrashReport;
import com.braderia.gifshow.bean.Music;

import app.mv.util.Analytics;
import app.common.util.AppUtils;
import app.mv.CacheFiles;
import app.mv.EditConfig;
import app.mv.MvPreviewController;
import app.mv.ae.AeExport;
import e.a.a.c.filter.FilterPaths;
import app.mv.effect.EffectFilter;
import app.mv.face.FaceDataLoader;
import app.model.MvTemplate;
import app.lanvaro.FaceEngine;
import app.lanvaro.FaceRenderer;
import app.lanvaro.FaceService;
import app.lanvaro.LanvaRoService;
import plugin.core.RouterService;
import app.service.ServiceLocator;
import media.audio.AudioExtractor;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.CGESubTitleEffect;
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig;

import org.wysaid.common.TextureDrawer;
import org.wysaid.common.BlendTextureDrawer;

public class MvFilterListener extends ExternalFilterRequestListenerV2 {

  /**
   * Maps each subtitle config to the effect built for it. A value is null when creation failed, so
   * every loop over the values checks for null.
   */
  public final HashMap<EffectConfig, CGESubTitleEffect> subtitleEffects = new HashMap<>();
  /**
   * The set of subtitle configs wanted right now, replaced by setSubtitleConfigs. Each frame,
   * subtitleEffects is brought in line with this list.
   */
  public final List<CGESubTitleEffect.EffectConfig> subtitleConfigs = new ArrayList<>();

  /**
   * The offscreen texture and framebuffer that every render pass of a frame draws into before the
   * final copy to the request's target FBO. textureId stays 0 until the first frame allocates it.
   */
  public class RenderTarget {
    public int width;
    public int height;
    public int textureId;
    public org.wysaid.common.FrameBufferObject frame;

    public RenderTarget() {
      frame = new org.wysaid.common.FrameBufferObject();
    }
  }

  /**
   * Holds one blend drawer per blend mode ordinal, created the first time that mode is seen and
   * released in releaseResources.
   */
  public HashMap<Integer, BlendTextureDrawer> blendFilters;
  public TextureDrawer textureDrawer;
  public FaceSmooth faceSmooth;
  public AudioExtractor audioExtractor;
  public FaceEngine faceService;

  public String tag = "default";
  public EditConfig project;
  public boolean audioEnabled = false;
  public AeExport aeExport;
  public RenderTarget renderTarget;
  public RenderCallback listener = null;
  /**
   * Set only by a successful init and cleared by releaseFilter. While false, frames go straight to
   * the superclass.
   */
  public boolean running = false;

  /**
   * The face engine is looked up once here and kept for the listener's lifetime, and the inner
   * filter is bound to the same project.
   */
  public MvFilterListener(EditConfig project, String tag, boolean audioEnabled) {
    blendFilters = new HashMap<>();
    this.project = project;
    this.tag = tag;
    this.audioEnabled = audioEnabled;
    faceService = ((LanvaRoService) (ServiceLocator.get(FaceService.class))).getFaceEngine();
    innerFilter = new EffectFilter(this.project);
  }

  public FMImageProcess imageProcess;

  /**
   * Builds FMImageProcess lazily on the render thread and returns whether one exists. It returns
   * false with no project, a seekPosition of 0, or a render target without a size yet. Once built,
   * the cached instance returns true at once.
   */
  public final boolean initImageProcess() {
    if (project == null || project.seekPosition == 0) {
      return false;
    }
    if (imageProcess != null) {
      return true;
    }
    if (renderTarget == null || renderTarget.width == 0 || renderTarget.height == 0) {
      return false;
    }
    try {
      File dataPath = FilterPaths.INSTANCE.getFilterDir(project.ownerId);
      FMImageProcess process = null;
      int width = renderTarget.width;
      int height = renderTarget.height;
      // A process is built only when the owner's filter directory exists and holds at least one
      // file. Otherwise imageProcess stays null, false is returned, and the check repeats on the
      // next frame.
      if (dataPath.exists() && dataPath.listFiles() != null && dataPath.listFiles().length > 0) {
        process = FMImageProcess.initWithSize(width, height, false);
        process.setEffectWithPath(dataPath.getAbsolutePath());
        process.setPreMultiplyState(false);
      }
      imageProcess = process;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }

    return (imageProcess != null);
  }

  /**
   * Frees everything under the listener's monitor. Both init and releaseFilter call it, so it must
   * handle objects that are already null. The GL deletions act on whatever GL context is current
   * on the calling thread.
   */
  public final void releaseResources() {
    synchronized (this) {
      if (aeExport != null) {
        aeExport.export.release();
        aeExport = null;
      }
      for (BlendTextureDrawer filter: blendFilters.values()) {
        filter.release();
      }
      blendFilters.clear();


      for (CGESubTitleEffect effect: subtitleEffects.values()) {
        if(effect != null)
          effect.release();
      }
      subtitleEffects.clear();

      if (textureDrawer != null) {
        textureDrawer.release();
        textureDrawer = null;
      }

      if (renderTarget != null) {
        if (renderTarget.frame != null) {
          renderTarget.frame.release();
          renderTarget.frame = null;
        }
        if (renderTarget.textureId > 0) {
          // Only positive ids are deleted, since 0 marks a target that never got a texture.
          GLES20.glDeleteTextures(1, IntBuffer.wrap(new int[]{renderTarget.textureId}));
          renderTarget.textureId = 0;
        }
        renderTarget = null;
      }

      if (imageProcess != null) {
        imageProcess.release();
        imageProcess = null;
      }
      // The face engine itself is kept, but its ME renderer and cache are dropped, so the next
      // template load starts empty.
      if (faceService != null) {
        FaceRenderer renderer = (FaceRenderer) faceService;
        FMMERenderer meRenderer = renderer.meRenderer;
        if (meRenderer != null) {
          meRenderer.release();
        }
        renderer.meRenderer = null;
        renderer.cache.clear();
      }
      if (audioExtractor != null) {
        audioExtractor.release();
        audioExtractor = null;
      }
    }
  }

  // inner filter.
  public EffectFilter innerFilter;

  /**
   * Always creates a new FaceSmooth, but initializes it only when the project has element times.
   * It reads aeExport, so it may only run after init has created it, as init does.
   */
  public void initFaceSmooth() {
    faceSmooth = EditorSdk2Utils.createFaceSmooth();
    if (project == null) {
      return;
    }
    if(AppUtils.isEmptyObject(project.elementTimes)) {
      return;
    }

    // Passes a copy of elementTimes, so the loader gets its own map.
    Map<Long, List<EditorSdk2Face.FaceData>> faceDataMap = FaceDataLoader.INSTANCE.load(project, project.elementTimes != null ? new HashMap(project.elementTimes) : null);
    // Uses the loaded face data when there is any. Otherwise FaceSmooth is initialized from the
    // asset manager alone.
    if(!AppUtils.isEmptyObject(faceDataMap)) {
      faceSmooth.init(aeExport.export.assetsManager(), faceDataMap);
    }else {
      faceSmooth.init(aeExport.export.assetsManager());
    }
  }

  @Override
  public ExternalFilterResult filterOriginalFrame(final ExternalFilterRequest request) {
    if (!running) {
      return super.filterOriginalFrame(request);
    }
    final ExternalFilterFrameData originalFrameData = request.getFrameData().get(0);

    // update render target size.
    final RenderTarget renderTarget = this.renderTarget;
    final int width = originalFrameData.getTextureWidth();
    final int height = originalFrameData.getTextureHeight();
    // Reallocates only when the target has a framebuffer and the frame size changed or no texture
    // exists yet. For example, the first 720x1280 frame finds textureId 0 and allocates a 720x1280
    // texture, and later frames of that size skip this block.
    if (renderTarget.frame != null && (width != renderTarget.width
        || height != renderTarget.height
        || renderTarget.textureId <= 0)) {
      renderTarget.width = width;
      renderTarget.height = height;
      if (renderTarget.textureId > 0) {
        GLES20.glDeleteTextures(1, IntBuffer.wrap(new int[]{renderTarget.textureId}));
        renderTarget.textureId = 0;
      }
      // Creates a blank texture at the new size and attaches it to the target's framebuffer, so
      // later passes draw at frame resolution.
      renderTarget.textureId = org.wysaid.common.Common.genBlankTextureID(width, height);
      renderTarget.frame.bindTexture(renderTarget.textureId);
    }

    final List<ExternalAnimatedSubAssetData> dataList = request.getAnimatedSubAssetData();
    final AeExport aeExport = this.aeExport;
    if (aeExport == null) {
      String msg = tag + "  mAeExport == null   " + this.hashCode();
    } else {
      final ExternalFilterFrameData frameData = request.getFrameData().get(0);
      final double frameTime = frameData.getTextureOriginalPts();
      // Face smoothing updates the AE assets for this frame's sub-assets before the composition
      // advances to the frame's pts and renders.
      faceSmooth.process(aeExport.export.assetsManager(), dataList);
      aeExport.export.updateTo((float) frameTime);
      aeExport.export.render();
      int texture = aeExport.export.getResult();

      // bind render target fbo.
      final RenderTarget target = this.renderTarget;
      if (target.frame != null) {
        target.frame.bind();
        glViewport(0, 0, target.width, target.height);
      }


      // The blend mode defaults to 0 when the AE config has no settings. The value indexes
      // FMAEBlendMode.values(), so it must be a valid ordinal.
      final int mode =
          (aeExport.config.getConfig().config == null
              || aeExport.config.getConfig().config.mSettings == null)
              ? 0
              : aeExport.config.getConfig().config.mSettings.mBlendMode;
      BlendTextureDrawer filter = blendFilters.get(mode);
      if (filter == null) {
        filter = BlendTextureDrawer.create(FMAEBlendMode.values()[mode].toCGEBlendMode());
        blendFilters.put(mode, filter);
      }

      // blend the original frame and ae renderer result.
      final int order =
          (aeExport.config.getConfig().config == null
              || aeExport.config.getConfig().config.mSettings == null)
              ? 0
              : aeExport.config.getConfig().config.mSettings.mOrder;
      // Non-negative order puts the AE texture in filter.blendTexture and draws the original frame; negative
      // order swaps them. In both branches the -1 scale stays with the AE texture.
      if (order >= 0) {
        filter.setBlendFlipScale(1.0f, -1.0f);
        filter.blendTexture = texture;
        filter.setFlipScale(1.0f, 1.0f);
        filter.drawTexture(originalFrameData.getTexture(), GL_TEXTURE_2D);

      } else {
        filter.setBlendFlipScale(1.0f, 1.0f);
        filter.blendTexture = originalFrameData.getTexture();
        filter.setFlipScale(1.0f, -1.0f);
        filter.drawTexture(texture, GL_TEXTURE_2D);
      }

      // Progress is handed to progressBar.post instead of calling updateProgress on this GL render
      // thread. The values are captured in final locals for the Runnable.
      final RenderCallback listener = this.listener;
      if (listener != null) {
        final double percent = request.getRenderPos();
        final double duration = project.duration;
        ((MvPreviewController) listener).progressBar.post(new Runnable() {
          @Override
          public void run() {
            ((MvPreviewController) listener).updateProgress(percent, duration);
          }
        });
      }
    }

    // call filter from inner filter.
    final RenderTarget target = this.renderTarget;
    if (target.frame != null) {
      target.frame.bind();
      glViewport(0, 0, target.width, target.height);
    }
    innerFilter.filterOriginalFrame(request);

    if (faceService != null) {
      final ExternalFilterFrameData frameData = request.getFrameData().get(0);
      final int wWidth = frameData.getTextureWidth();
      final int wHeight = frameData.getTextureHeight();
      // The frame pts drives both the audio extractor's clock and the face renderer, which
      // receives it multiplied by 1000.
      final double frameTime = frameData.getTextureOriginalPts();

      if(audioExtractor != null) {
        audioExtractor.updateTime(frameTime);
      }

      final FaceEngine service = faceService;
      RouterService routerService = ServiceLocator.get(FaceService.class);
      String templateId = ((LanvaRoService) routerService).getTemplateId(project.selectedId);
      File templateDir = project.templateDir;
      String templateDirPath = "";
      if (templateDir != null && templateDir.exists()) {
        templateDirPath = templateDir.getAbsolutePath();
      }

      ((FaceRenderer) service).loadTemplate(templateId, templateDirPath, wWidth, wHeight);
      ((FaceRenderer) service).render(this.textureDrawer,
          wWidth, wHeight, this.renderTarget.frame.mFramebufferID,
          1000.0 * frameTime);
    }

    // Keeps subtitleEffects in line with subtitleConfigs. An empty config list releases every
    // effect. Otherwise, effects whose config is gone are released and missing ones are created.
    // Matching relies on EffectConfig's equals and hashCode.
    if (subtitleConfigs.isEmpty()) {
      if (!subtitleEffects.isEmpty()) {
        for (CGESubTitleEffect effect : subtitleEffects.values()) {
          if(effect != null)
            effect.release();
        }
        subtitleEffects.clear();
      }
    } else {
      // Stale keys are collected first and removed afterwards, because removing entries from the
      // map while iterating its keySet would throw ConcurrentModificationException.
      ArrayList<CGESubTitleEffect.EffectConfig> deleteList = new ArrayList<>();
      for (EffectConfig key : subtitleEffects.keySet()) {
        if (!subtitleConfigs.contains(key)) {
          deleteList.add(key);
        }
      }
      for (EffectConfig config : deleteList) {
        CGESubTitleEffect effect = subtitleEffects.remove(config);
        if(effect != null)
          effect.release();
      }

      for (CGESubTitleEffect.EffectConfig config : subtitleConfigs) {
        if (!subtitleEffects.containsKey(config)) {
          CGESubTitleEffect effect = CGESubTitleEffect.createWithConfig(config);
          subtitleEffects.put(config, effect);

          // A failed creation still puts a null into the map, so creation is not retried every
          // frame and the error event is logged once per config.
          if (effect == null) {
            int effectConfigType = config.type.ordinal();
            String text = config.text;
            int projectHeight = project.frameCount;
            int projectWidth = project.currentIndex;
            androidx.collection.ArrayMap<String, Object> map = new androidx.collection.ArrayMap<>();
            map.put("effectConfigType", effectConfigType);
            map.put("text", text);
            map.put("projectHeight", projectHeight);
            map.put("projectWidth", projectWidth);
            Analytics.logger.logEvent("State", "EffectError", map);
          }
        }
      }
    }

    final RenderTarget rTarget = this.renderTarget;
    final int fbo = rTarget.frame.mFramebufferID;


    // render effects here.
    if (!subtitleEffects.isEmpty() && project.frameCount > 0) {

      for (CGESubTitleEffect effect : subtitleEffects.values()) {
        if(effect != null) {
          // Integer division applies to the frameCount terms. For example, with frameCount 1280
          // and an effect height of 100, y = 640 - 50 - 192 = 398.
          effect.move(0.0f, project.frameCount / 2 - effect.height() / 2.f - project.frameCount * 15 / 100);
          // The render position is multiplied by 1000 before it is passed to the effect timeline.
          effect.updateTo((float) request.getRenderPos() * 1000.f);
          effect.render(fbo);
        }
      }
    }

    // render image process effect.
    try {
      // When an image process exists and reports success, it renders the target texture into the
      // request's FBO. When it fails or none exists, the target texture is drawn there unchanged,
      // so the frame always reaches the output.
      if (initImageProcess()) {
        final int textureId = renderTarget.textureId;
        final int targetFbo = request.getTargetFbo();
        final int w = renderTarget.width;
        final int h = renderTarget.height;
        final FMImageProcess imageProcess = this.imageProcess;
        if (imageProcess == null
            || !imageProcess.render(textureId, w, h, targetFbo)) {
          glBindFramebuffer(GL_FRAMEBUFFER, request.getTargetFbo());
          glViewport(0, 0, originalFrameData.getTextureWidth(), originalFrameData.getTextureHeight());
          textureDrawer.drawTexture(renderTarget.textureId);
        }
      } else {
        glBindFramebuffer(GL_FRAMEBUFFER, request.getTargetFbo());
        glViewport(0, 0, originalFrameData.getTextureWidth(), originalFrameData.getTextureHeight());
        textureDrawer.drawTexture(renderTarget.textureId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


    // Resets the viewport to the frame size and disables blending before handing the frame back.
    glViewport(0, 0, originalFrameData.getTextureWidth(), originalFrameData.getTextureHeight());
    GLES20.glDisable(GL_BLEND);
    return super.filterOriginalFrame(request);
  }

  @Override
  public void init(ExternalFilterInitParams params) {
    super.init(params);

    Log.i("BrileDex", "init FilterRequestListener: " + this);
    MvTemplate template = project.filter;
    if (template != null) {
      Log.i("BrileDex", "init FilterRequestListener for template: " + template.id);
    }

    // Clears anything left from a previous init. Because this nulls renderTarget, the check below
    // always makes a fresh one, whose texture is allocated on the first frame.
    releaseResources();
    innerFilter.init(params);

    if (renderTarget == null) {
      renderTarget = new RenderTarget();
    }

    CacheFiles config = project.extraConfig;

    // Versions 1 to 5 select the matching preset key. Version 0 and any other value, such as 7,
    // fall through to the shared default and use None.
    int vers = config.getVersion();
    DecryptKey key = DecryptKey.None;
    switch (vers) {
    default:
    case 0:
      key = DecryptKey.None;
      break;
    case 1:
      key = DecryptKey.Preset_1;
      break;
    case 2:
      key = DecryptKey.Preset_2;
      break;
    case 3:
      key = DecryptKey.Preset_3;
      break;
    case 4:
      key = DecryptKey.Preset_4;
      break;
    case 5:
      key = DecryptKey.Preset_5;
      break;
    }
    FMAEExport export = FMAEExport.create(config.getBaseDir().getAbsolutePath(),
        config.getOutputFile().getAbsolutePath(),
        key);

    // If export creation fails, running is not set, so frames pass through the superclass
    // unchanged.
    if (export == null) {
      String msg = tag + "  ==== Fail to create FMAEExport";
    } else {
      aeExport = new AeExport(export, config);
      // The project duration is taken from the second element of the export's visible time range.
      // It is later used in progress updates.
      project.duration = aeExport.export.visibleTime()[1];

      textureDrawer = TextureDrawer.create();

      if (faceService != null) {
        ((FaceRenderer) faceService).ready = true;
      }


      final EditorSdk2.VideoEditorProject videoProject = project.project;
      // Audio extraction starts only when enabled and the project has both audio and track assets.
      // Each PCM buffer is passed to the face renderer with its time.
      if(audioEnabled && videoProject != null && videoProject.audioAssets != null
          && videoProject.trackAssets != null) {
        try {
          AudioExtractor.PcmCallback pcmCallback = (byteBuffer, time) -> {
            byte[] pcm = byteBuffer.array();
            if (faceService != null) {
              ((FaceRenderer) faceService).feedAudio(pcm, time);
            }
          };
          audioExtractor = new AudioExtractor(videoProject, pcmCallback, 30);
          audioExtractor.start();
        }catch (Exception e) {
          // A failure to start audio does not stop init. It is wrapped with template and music
          // details and sent to the crash reporter, and that call is guarded so a reporting error
          // cannot escape either.
          Music music = project.music;
          String message = "Template id = " + (template != null ? template.id : -1L)
              + ", musicId = " + (music != null ? Long.valueOf(music.mId) : null)
              + ", " + "musicName = " + (music != null ? music.mName : null)
              + ", musicUrl = " + (music != null ? music.mMusicUrl : null)
              + ", " + "audio length = "
              + (videoProject.audioAssets != null ? Integer.valueOf(videoProject.audioAssets.length) : null)
              + ", track length = "
              + (videoProject.trackAssets != null ? Integer.valueOf(videoProject.trackAssets.length) : null);
          RuntimeException exception = new RuntimeException(message, e);
          try {
            CrashReport.postCatchedException(exception);
          } catch (Throwable t) {
            t.printStackTrace();
          }
        }
      }
      // running is set before initFaceSmooth, which depends on aeExport having just been assigned
      // above.
      running = true;
      initFaceSmooth();
    }
  }


  /**
   * Clears running first so later frames skip the render path. It then resets progress to 0 of 100
   * on the UI side, releases the inner filter, and frees this listener's resources.
   */
  @Override
  public void releaseFilter(ExternalFilterReleaseParams params) {
    super.releaseFilter(params);
    running = false;
    final RenderCallback listener = this.listener;
    if (listener != null) {
      ((MvPreviewController) listener).progressBar.post(new Runnable() {
        @Override
        public void run() {
          ((MvPreviewController) listener).updateProgress(0, 100);
        }
      });
    }
    innerFilter.releaseFilter(params);
    releaseResources();
    Log.i("BrileDex", "release FilterRequestListener: " + this);
  }

  /**
   * Declares no methods. Any listener assigned must be an MvPreviewController, because every use
   * casts to it.
   */
  public interface RenderCallback {
  }

  /**
   * Copies the given configs into the shared list, and null just clears it. The next frame creates
   * or releases effects to match. Returns this for chaining.
   */
  public MvFilterListener setSubtitleConfigs(List<EffectConfig> subtitleConfigs) {
    this.subtitleConfigs.clear();
    if(subtitleConfigs != null)
      this.subtitleConfigs.addAll(subtitleConfigs);
    return this;
  }

}
