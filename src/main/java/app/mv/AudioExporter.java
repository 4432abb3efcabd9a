/*
 * Builds the editing project's audio track list from an EditConfig and packages a quote's voice
 * recordings for upload. buildAudioAssets reads editConfig, which must be set first, and writes
 * the result into editConfig.project.audioAssets: one looping music asset first, then one asset
 * per recording that exists on disk, each placed in an equal slice of the total duration.
 * uploadRecorderItems runs on a background task. It copies the existing recording files and a JSON
 * description of them into a new cache folder, zips that folder, and hands the zip to
 * AudioUploader with an id derived from the time.
 */
package app.mv;

import android.text.TextUtils;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.braderia.gifshow.bean.Quote;
import com.braderia.gifshow.bean.RecorderItem;
import com.braderia.gifshow.bean.UploadRecorderItem;

import app.BaseTask;
import app.GsonHolder;
import app.net.retrofit.RxSchedulers;
import app.storage.AppDirs;
import app.upload.audio.AudioUploader;
import common.io.ZipUtils;
import ui.util.HashUtil;
import mv.audio.BackgroundMusic;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AudioExporter {

    /**
     * Must be set before buildAudioAssets runs, which reads its music, recorder items, duration,
     * start time and project.
     */
    public EditConfig editConfig;

    public void buildAudioAssets() {
        // Any exception, including a null editConfig or project, is caught and printed; if it
        // happens before the final assignment, project.audioAssets keeps its old value.
        try {
            List<EditorSdk2.AudioAsset> audios = new ArrayList<>();
            // With no music chosen, the default background file for this config is used; it loops
            // and is not clipped.
            if (editConfig.music == null) {
                String musicPath = BackgroundMusic.getDefaultFile(editConfig).getAbsolutePath();
                EditorSdk2.AudioAsset asset = EditorSdk2Utils.openAudioAsset(musicPath);
                // Music plays at full volume when it is alone and drops to 0.7 when recordings
                // will be mixed over it.
                asset.volume = editConfig.recorderItems.isEmpty() ? 1.0 : 0.7;
                asset.isRepeat = true;
                audios.add(asset);
            } else {
                EditorSdk2.AudioAsset asset = EditorSdk2Utils.openAudioAsset(editConfig.music.mPath);
                asset.isRepeat = true;
                asset.volume = editConfig.recorderItems.isEmpty() ? 1.0 : 0.7;
                asset.clippedRange = new EditorSdk2.TimeRange();
                // The start time is divided by 1000, so a musicStartTime of 2500 starts the clip
                // at 2.5.
                asset.clippedRange.start = (double) editConfig.musicStartTime / 1000.0;
                asset.clippedRange.duration = (double) editConfig.duration;
                // The clip is shortened to the track's own length when that length is known
                // (positive) and shorter than the edit; duration 15 with mDuration 10 gives a clip
                // 10 long.
                if (editConfig.music.mDuration > 0 && editConfig.music.mDuration < editConfig.duration) {
                    asset.clippedRange.duration = (double) editConfig.music.mDuration;
                }
                audios.add(asset);
            }
            if (!editConfig.recorderItems.isEmpty()) {
                // Every recording gets an equal slot: duration 12 with 3 items gives slots 4 long,
                // starting at 0, 4 and 8. Slots are indexed over the whole list, so a skipped file
                // leaves its slot silent and does not shift later items.
                float duration = editConfig.duration / editConfig.recorderItems.size();
                for (int i = 0; i < editConfig.recorderItems.size(); i++) {
                    RecorderItem item = editConfig.recorderItems.get(i);
                    if (!TextUtils.isEmpty(item.filePath) && new File(item.filePath).exists()) {
                        EditorSdk2.AudioAsset asset = EditorSdk2Utils.openAudioAsset(item.filePath);
                        // Recordings play once at half volume, taken from their own start and cut
                        // to the slot length.
                        asset.isRepeat = false;
                        asset.volume = 0.5;
                        asset.displayRange = new EditorSdk2.TimeRange();
                        asset.displayRange.start = i * duration;
                        asset.displayRange.duration = duration;
                        asset.clippedRange = new EditorSdk2.TimeRange();
                        asset.clippedRange.start = 0.0;
                        asset.clippedRange.duration = duration;
                        audios.add(asset);
                    }
                }
            }
            // The music asset stays at index 0, followed by the recordings in list order.
            editConfig.project.audioAssets = new EditorSdk2.AudioAsset[audios.size()];
            audios.toArray(editConfig.project.audioAssets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the quote or its recorder list is null or empty; otherwise the copying,
     * zipping and upload all happen off the calling thread.
     */
    public void uploadRecorderItems(final Quote quote) {
        if (quote != null && quote.recorderItems != null && !quote.recorderItems.isEmpty()) {
            RxSchedulers.execute(new BaseTask() {
                @Override
                public void doRun() throws Throwable {
                    ArrayList<File> files = new ArrayList<>();
                    ArrayList<UploadRecorderItem> uploadItems = new ArrayList<>();
                    for (RecorderItem item : quote.recorderItems) {
                        File file = TextUtils.isEmpty(item.filePath) ? null : new File(item.filePath);
                        if (file != null && file.exists()) {
                            uploadItems.add(new UploadRecorderItem(item.textId, item.duration, item.text, file.getName()));
                            files.add(file);
                        }
                    }
                    // When none of the recording files exist, nothing is written and nothing is
                    // uploaded.
                    if (files.isEmpty()) {
                        return;
                    }
                    // The JSON lists only the items whose files were kept, and each entry's file
                    // name matches the copy placed beside it in the folder.
                    String str = GsonHolder.gson.toJson(uploadItems);
                    StringBuilder sb = new StringBuilder();
                    sb.append("record_upload_");

                    // Hashing the JSON together with the current time gives a folder name that
                    // differs between calls, even for the same quote.
                    sb.append(HashUtil.md5(str + System.currentTimeMillis()));
                    String md5 = sb.toString();
                    File dir = new File(AppDirs.getCacheDir(), md5);
                    dir.mkdir();
                    for (File file : files) {
                        FileUtils.copyFile(file, new File(dir, file.getName()));
                    }
                    File jsonFile = new File(dir, "config.json");
                    FileUtils.writeStringToFile(jsonFile, str, Charset.forName("utf-8"), false);
                    // The zip is written next to the folder in the cache directory, under the
                    // folder's name plus ".zip", and is uploaded only if that file then exists.
                    ZipUtils.zipDirectory(dir.getAbsolutePath(), AppDirs.getCacheDir().getAbsolutePath(), md5 + ".zip");
                    File zipFile = new File(AppDirs.getCacheDir(), md5 + ".zip");
                    if (zipFile.exists()) {
                        // Milliseconds elapsed past a fixed point are scaled by 10000, then the
                        // folder name's hash is added, and that hash may be negative.
                        long id = ((System.currentTimeMillis() - 1555758862616L) * 10000) + md5.hashCode();
                        long time = System.currentTimeMillis();
                        new StringBuilder("upload audio ").append(zipFile.getAbsolutePath()).append(" id= ").append(id).append(" time =").append(time).toString();
                        AudioUploader.upload(id, zipFile.getAbsolutePath());
                    }
                }
            });
        }
    }
}
