// Stands in for the video editor SDK's EditorSdk2Utils, which can't be had here. A project is the
// list of the user's media with their durations: opening a file reads its size and duration (images
// through BitmapFactory and shown for IMAGE_DURATION_SEC, audio and video through
// MediaMetadataRetriever); the computed duration is the sum of the tracks' clipped durations.
// Nothing is decoded or rendered.
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import app.sdk.LibraryLoader;

import com.kwai.video.editorsdk2.facesmooth.FaceSmooth;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.io.File;
import java.util.Random;

public final class EditorSdk2Utils {
  /** How long a still image is shown in a project, in seconds. */
  public static final double IMAGE_DURATION_SEC = 3.0d;

  private static final Random RANDOM = new Random();
  private static volatile EditorSdk2.ResourcePathConfig resourcePathConfig;

  private EditorSdk2Utils() {}

  /** Nothing native to load here; keeps the resource paths. */
  public static void initJni(Context context, LibraryLoader loader, EditorSdk2.ResourcePathConfig config) {
    resourcePathConfig = config;
  }

  public static void newDefaultEditSession() {
  }

  public static boolean hasBeautyFilterLibrary() {
    return false;
  }

  public static long getRandomID() {
    return RANDOM.nextLong() & Long.MAX_VALUE;
  }

  public static FaceSmooth createFaceSmooth() {
    return new FaceSmooth();
  }

  public static EditorSdk2.ExportOptions createDefaultExportOptions() {
    return new EditorSdk2.ExportOptions();
  }

  public static EditorSdk2.TimeRange createTimeRange(double start, double duration) {
    EditorSdk2.TimeRange range = new EditorSdk2.TimeRange();
    range.start = start;
    range.duration = duration;
    return range;
  }

  /** Centred (50, 50), at 100 % scale, not rotated. */
  public static EditorSdk2.AssetTransform createIdentityTransform() {
    EditorSdk2.AssetTransform transform = new EditorSdk2.AssetTransform();
    transform.positionX = 50.0d;
    transform.positionY = 50.0d;
    transform.scaleX = 100.0d;
    transform.scaleY = 100.0d;
    return transform;
  }

  /** Reads the file's picture size and duration; throws if it is not a readable file. */
  public static EditorSdk2.ProbedFile openFile(String path) throws EditorSdk2InternalErrorException {
    if (path == null || !new File(path).isFile()) {
      throw new EditorSdk2InternalErrorException("Can't open " + path);
    }
    EditorSdk2.ProbedFile file = new EditorSdk2.ProbedFile();
    file.path = path;
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, bounds);
    if (bounds.outWidth > 0 && bounds.outHeight > 0) {
      file.width = bounds.outWidth;
      file.height = bounds.outHeight;
      file.duration = IMAGE_DURATION_SEC;
      return file;
    }
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      file.duration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0d;
      file.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
      file.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    } catch (RuntimeException e) {
      throw new EditorSdk2InternalErrorException("Can't read " + path + ": " + e.getMessage());
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
        // nothing held
      }
    }
    return file;
  }

  public static EditorSdk2.TrackAsset openTrackAsset(String path) throws EditorSdk2InternalErrorException {
    EditorSdk2.TrackAsset asset = new EditorSdk2.TrackAsset();
    asset.probedAssetFile = openFile(path);
    asset.assetPath = path;
    asset.assetId = getRandomID();
    return asset;
  }

  public static EditorSdk2.AudioAsset openAudioAsset(String path) throws EditorSdk2InternalErrorException {
    EditorSdk2.AudioAsset asset = new EditorSdk2.AudioAsset();
    asset.probedAssetFile = openFile(path);
    asset.assetPath = path;
    asset.assetId = getRandomID();
    return asset;
  }

  public static EditorSdk2.AnimatedSubAsset openAnimatedSubAsset(String path) throws EditorSdk2InternalErrorException {
    EditorSdk2.AnimatedSubAsset asset = new EditorSdk2.AnimatedSubAsset();
    asset.probedAssetFile = openFile(path);
    asset.assetPath = path;
    asset.assetId = getRandomID();
    return asset;
  }

  public static void animatedSubAssetReplaceFile(EditorSdk2.AnimatedSubAsset asset, String path)
      throws EditorSdk2InternalErrorException {
    asset.probedAssetFile = openFile(path);
    asset.assetPath = path;
  }

  public static int getAnimatedSubAssetWidth(EditorSdk2.AnimatedSubAsset asset) {
    return asset.probedAssetFile == null ? 0 : asset.probedAssetFile.width;
  }

  public static int getAnimatedSubAssetHeight(EditorSdk2.AnimatedSubAsset asset) {
    return asset.probedAssetFile == null ? 0 : asset.probedAssetFile.height;
  }

  public static EditorSdk2.VideoEditorProject createProjectWithFile(String path) throws EditorSdk2InternalErrorException {
    return createProjectWithFileArray(path);
  }

  /** One track per file, in order. */
  public static EditorSdk2.VideoEditorProject createProjectWithFileArray(String... paths)
      throws EditorSdk2InternalErrorException {
    EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
    project.trackAssets = new EditorSdk2.TrackAsset[paths.length];
    for (int i = 0; i < paths.length; i++) {
      project.trackAssets[i] = openTrackAsset(paths[i]);
    }
    return project;
  }

  /** The sum of the tracks' durations in seconds: a track's clipped range, else its whole file. */
  public static double getComputedDuration(EditorSdk2.VideoEditorProject project) {
    double duration = 0;
    for (EditorSdk2.TrackAsset asset : project.trackAssets) {
      if (asset == null) {
        continue;
      }
      if (asset.clippedRange != null && asset.clippedRange.duration > 0) {
        duration += asset.clippedRange.duration;
      } else if (asset.probedAssetFile != null) {
        duration += asset.probedAssetFile.duration;
      }
    }
    return duration;
  }

  /** The project's output width if set, else the first track's. */
  public static int getComputedWidth(EditorSdk2.VideoEditorProject project) {
    if (project.projectOutputWidth > 0) {
      return project.projectOutputWidth;
    }
    EditorSdk2.TrackAsset first = project.trackAssets.length > 0 ? project.trackAssets[0] : null;
    return first == null || first.probedAssetFile == null ? 0 : first.probedAssetFile.width;
  }

  public static int getComputedHeight(EditorSdk2.VideoEditorProject project) {
    if (project.projectOutputHeight > 0) {
      return project.projectOutputHeight;
    }
    EditorSdk2.TrackAsset first = project.trackAssets.length > 0 ? project.trackAssets[0] : null;
    return first == null || first.probedAssetFile == null ? 0 : first.probedAssetFile.height;
  }

  private static long parseLong(String value) {
    if (value == null) {
      return 0;
    }
    try {
      return Long.parseLong(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
