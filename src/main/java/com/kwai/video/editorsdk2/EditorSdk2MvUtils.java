/*
 * Builds an MV editor project from a template directory that holds settings.json, assets.json and
 * config.json, and swaps user files into the template's replaceable assets.
 * createProjectWithTemplate reads both JSON files through readSettingsJson and
 * readAssetsJsonArray, which share readTextFile. It then opens the background video as the main
 * track and adds one animated sub-asset per visibleTime pair; countVisibleTimeSlots runs first so
 * the sub-asset array can be sized. The returned result carries the asset list.
 * replaceFileForAllMatchedAnimatedSubAssets uses that list to find every sub-asset with a given
 * id, swap its file, and copy freshly computed crop options onto each match. RectanglePos turns
 * crop options into a centred rectangle measured against the video size.
 */
package com.kwai.video.editorsdk2;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AssetTransform;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.CropOptions;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.KwaiMvParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.MvPhotoInfo;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.MvReplaceAreaRule;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.SubAssetAnimationKeyFrame;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject;

import common.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorSdk2MvUtils {
    private static final String TAG = "EditorSdk2MvUtils";

    /**
     * Returns crop options for the first replaceable asset in the creation result whose refId
     * matches, sized from that asset's template width and height. Returns null when the result is
     * null or no replaceable asset has that id.
     */
    public static CropOptions getCropOptionsForReplaceableAsset(int width, int height, EditorSdk2MvCreationResult creationResult, String refId) {
        if (creationResult != null) {
            for (EditorSdk2MvAsset next : creationResult.getMvAssets()) {
                if (next.isReplaceable() && next.getRefId().equals(refId)) {
                    // The constant 16 has bit 32 clear, so getCropOptionsByReplaceableAssetSize
                    // always takes its larger-ratio branch from here.
                    return getCropOptionsByReplaceableAssetSize(width, height, next.getWidth(), next.getHeight(), 16);
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an empty file, so callers must null-check. Malformed JSON becomes an
     * MvParseException, while a missing or unreadable file surfaces as the IOException from
     * readTextFile.
     */
    public static JSONObject readSettingsJson(String path) throws IOException, MvParseException {
        String readTextFile = EditorSdk2MvUtils.readTextFile(path);
        if (TextUtils.isEmpty(readTextFile)) {
            return null;
        }
        try {
            return new JSONObject(readTextFile);
        } catch (JSONException e) {
            throw new MvParseException("Error parsing settings.json", e);
        }
    }

    /**
     * Reads the whole file in one read call into a buffer sized by available(), then decodes the
     * bytes as UTF-8.
     */
    public static String readTextFile(String path) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            String content = new String(buffer, "UTF-8");
            fileInputStream.close();
            return content;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            throw th;
        }
    }

    /**
     * Bad arguments return status 9 with code -50001, and missing or invalid template content
     * returns 9 with -50002. Malformed JSON throws MvParseException. Because settings.json and
     * assets.json are read before the config.json check, a missing JSON file throws IOException
     * instead of returning -50002.
     */
    public static EditorSdk2MvCreationResult createProjectWithTemplate(String templateUri, int encryptedMethod) throws IOException, EditorSdk2InternalErrorException, MvParseException {
        if (TextUtils.isEmpty(templateUri) || encryptedMethod < 0) {
            return new EditorSdk2MvCreationResultImpl(9, -50001, "invalid param");
        }
        ArrayList mvAssets = new ArrayList();
        // config.json is only checked for existence here. Its path is stored in kwaiMvParam for
        // later use.
        String configJsonPath = CommonUtils.concat(templateUri, "/config.json");
        File configFile = new File(configJsonPath);
        JSONObject settings = readSettingsJson(templateUri + "/settings.json");
        JSONArray assets = readAssetsJsonArray(templateUri + "/assets.json");
        if (settings == null || assets == null || !configFile.exists()) {
            return new EditorSdk2MvCreationResultImpl(9, -50002, "error parse json");
        }

        ArrayList<Integer> renderPosList = new ArrayList<>();
        String backgroundVideo;
        String backgroundAudio;
        int blendMode;
        JSONArray editPhotos;
        int renderOrder;
        boolean restoreAlpha;
        int videoWidth;
        int videoHeight;
        int decryptKey;
        // A missing backgroundVideo, backgroundAudio, blendMode, editPhotos, width or height
        // throws. order defaults to 0, restoreAlpha defaults to true, and decryptKey falls back to
        // the encryptedMethod argument.
        try {
            backgroundVideo = settings.getString("backgroundVideo");
            backgroundAudio = settings.getString("backgroundAudio");
            blendMode = settings.getInt("blendMode");
            editPhotos = settings.getJSONArray("editPhotos");
            renderOrder = settings.optInt("order");
            restoreAlpha = settings.optBoolean("restoreAlpha", true);
            videoWidth = settings.getInt("width");
            videoHeight = settings.getInt("height");
            decryptKey = settings.optInt("decryptKey", encryptedMethod);
        } catch (JSONException e) {
            throw new MvParseException("Error parsing settings.json", e);
        }
        if (TextUtils.isEmpty(backgroundVideo) || blendMode < 0 || editPhotos == null) {
            return new EditorSdk2MvCreationResultImpl(9, -50002, "invalid bgVideo/blendMode/photoPos");
        }
        // The project is created from the background video, so trackAssets[0] below is that
        // video's track.
        VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(CommonUtils.newBuilder(templateUri).append(File.separator).append(backgroundVideo).toString());
        if (restoreAlpha) {
            project.trackAssets[0].alphaInfo = 1;
        }
        // When backgroundAudio is empty, the track keeps whatever audio createProjectWithFile gave
        // it. Otherwise the template audio replaces it at full volume.
        if (!TextUtils.isEmpty(backgroundAudio)) {
            StringBuilder audioPathBuilder = CommonUtils.newBuilder(templateUri);
            project.trackAssets[0].assetAudioPath = CommonUtils.concat(audioPathBuilder, File.separator, backgroundAudio);
            project.trackAssets[0].volume = 1.0d;
        }

        project.isKwaiMv = true;
        project.kwaiMvParam = new KwaiMvParam();
        project.kwaiMvParam.templateDirectory = templateUri;
        project.kwaiMvParam.configJsonPath = configJsonPath;
        project.kwaiMvParam.blendMode = blendMode;
        project.kwaiMvParam.encyptedMethod = decryptKey;
        project.kwaiMvParam.renderOrder = renderOrder;
        // The count must come before the loop because animatedSubAssets is a fixed-size array
        // filled by index. With zero slots, the template is rejected.
        int countVisibleTimeSlots = countVisibleTimeSlots(assets);
        if (countVisibleTimeSlots <= 0) {
            return new EditorSdk2MvCreationResultImpl(9, -50002, "empty asset array");
        }

        String IMG_SUFFIX[] = {"png", "PNG", "jpg", "JPG", "jpeg", "JPEG"}; // 可能文件后缀
        project.animatedSubAssets = new AnimatedSubAsset[countVisibleTimeSlots];
        int animatedSubAssetIdx = 0;

        try {
            // Asset objects without visibleTime are skipped entirely. They produce no sub-asset
            // and no entry in mvAssets, so they can never be replaced later.
            for (int assetIndex = 0; assetIndex < assets.length(); assetIndex++) {
                JSONObject next = assets.getJSONObject(assetIndex);
                if (next.has("visibleTime")) {
                    boolean assertExist = true;
                    String assetPath = templateUri + File.separator + next.getString("p");
                    File assetFile = new File(assetPath);
                    // For example, if "a.png" is missing but "a.JPG" exists, the suffixes are
                    // tried in array order and assetPath becomes "a.JPG". A path whose suffix is
                    // not in the list gets no retry.
                    if (!assetFile.exists() || !assetFile.isFile()) { // 此 asset 不存在，尝试忽略文件后缀匹配同名文件
                        assertExist = false;
                        // 此 asset 文件名有后缀
                        int dotIndex = assetPath.lastIndexOf(".");
                        if (dotIndex > 0) {
                            String suffix = assetPath.substring(dotIndex + 1);
                            // 此文件名的后缀合法
                            if (Arrays.asList(IMG_SUFFIX).contains(suffix)) {
                                for (String POSSIBLE_SUFFIX : IMG_SUFFIX) {
                                    String fileNameWithUncertainSuffix = assetPath.substring(0, dotIndex + 1) + POSSIBLE_SUFFIX;
                                    File candidateFile = new File(fileNameWithUncertainSuffix);
                                    if (candidateFile.exists() && candidateFile.isFile()) {
                                        assetPath = fileNameWithUncertainSuffix;
                                        assertExist = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!assertExist) {
                            // The message shows the path as listed in assets.json, since assetPath
                            // changes only when a candidate is found.
                            return new EditorSdk2MvCreationResultImpl(9, -50002, "File \"" + assetPath + "\" not exist.");
                        }
                    }
                    // Each slot reads its start and end by index and uses end minus start as the
                    // length. For example, [0,2,5,7] yields two sub-assets with display ranges
                    // starting at 0 and 5, each 2 long.
                    JSONArray visibleTime = next.getJSONArray("visibleTime");
                    int timeIndex = 0;
                    // visibleTime holds (start, end) pairs
                    while (timeIndex + 1 < visibleTime.length()) {
                        project.animatedSubAssets[animatedSubAssetIdx] = EditorSdk2Utils.openAnimatedSubAsset(assetPath);
                        AnimatedSubAsset animatedSubAsset = project.animatedSubAssets[animatedSubAssetIdx];
                        animatedSubAsset.renderType = 2;
                        // Every sub-asset opened from the same asset object shares this id. The id
                        // is what the later lookup, replace and crop methods match on.
                        animatedSubAsset.externalAssetId = next.getString("id");
                        project.animatedSubAssets[animatedSubAssetIdx].displayRange = EditorSdk2Utils.createTimeRange(visibleTime.getDouble(timeIndex), visibleTime.getDouble(timeIndex + 1) - visibleTime.getDouble(timeIndex));
                        // A single keyframe spanning the whole slot with an identity transform
                        // keeps the image static for its visible time.
                        SubAssetAnimationKeyFrame keyFrame = new SubAssetAnimationKeyFrame();
                        keyFrame.duration = visibleTime.getDouble(timeIndex + 1) - visibleTime.getDouble(timeIndex);
                        keyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
                        project.animatedSubAssets[animatedSubAssetIdx].keyFrames = new SubAssetAnimationKeyFrame[]{keyFrame};
                        project.animatedSubAssets[animatedSubAssetIdx].cropOptions = new CropOptions();
                        // The initial crop is the template's own w and h with an identity
                        // transform. A replacement later overwrites it via
                        // setCropOptionsForAllMatchedAnimatedSubAssets.
                        project.animatedSubAssets[animatedSubAssetIdx].cropOptions.width = next.getInt("w");
                        project.animatedSubAssets[animatedSubAssetIdx].cropOptions.height = next.getInt("h");
                        project.animatedSubAssets[animatedSubAssetIdx].cropOptions.transform = EditorSdk2Utils.createIdentityTransform();
                        animatedSubAssetIdx++;
                        timeIndex += 2;
                    }

                    // Exactly one asset record is made per asset object, however many time slots
                    // it has. It keeps both the raw p value and the resolved path, which may carry
                    // a different suffix.
                    EditorSdk2MvAssetImpl editorSdk2MvAsset = new EditorSdk2MvAssetImpl();
                    editorSdk2MvAsset.setRefId(next.getString("id"));
                    editorSdk2MvAsset.setPicture(next.getString("p"));
                    editorSdk2MvAsset.setAssetPath(assetPath);
                    editorSdk2MvAsset.setWidth(next.getInt("w"));
                    editorSdk2MvAsset.setHeight(next.getInt("h"));
                    // getBoolean throws when replaceable is absent, which aborts the whole
                    // creation as an MvParseException.
                    editorSdk2MvAsset.setIsReplaceable(next.getBoolean("replaceable"));
                    mvAssets.add(editorSdk2MvAsset);
                }
            }
        } catch (JSONException e) {
            throw new MvParseException("Error parsing assets.json", e);
        }

        try {
            // mvPhotoInfos has one entry per editPhotos element in the same order. renderPosList
            // receives each entry's time in that order.
            project.kwaiMvParam.mvPhotoInfos = new MvPhotoInfo[editPhotos.length()];
            int photoIndex = 0;
            while (photoIndex < editPhotos.length()) {
                JSONObject photoObject = editPhotos.getJSONObject(photoIndex);
                project.kwaiMvParam.mvPhotoInfos[photoIndex] = new MvPhotoInfo();
                project.kwaiMvParam.mvPhotoInfos[photoIndex].time = photoObject.getInt("time");
                int timeInMVPhotoInfoObj = project.kwaiMvParam.mvPhotoInfos[photoIndex].time;
                renderPosList.add(timeInMVPhotoInfoObj);
                ArrayList rules = new ArrayList();
                // When rule is present it must contain a skip object, or getJSONObject throws and
                // the call fails with MvParseException. Each skip key with its integer value
                // becomes one MvReplaceAreaRule.
                if (photoObject.has("rule")) {
                    JSONObject ruleObject = photoObject.getJSONObject("rule");
                    if (ruleObject != null) {
                        JSONObject skipObject = ruleObject.getJSONObject("skip");
                        if (skipObject != null) {
                            Iterator<String> keys = skipObject.keys();
                            while (keys.hasNext()) {
                                MvReplaceAreaRule mvReplaceAreaRule = new MvReplaceAreaRule();
                                mvReplaceAreaRule.key = keys.next();
                                mvReplaceAreaRule.val = skipObject.getInt(mvReplaceAreaRule.key);
                                rules.add(mvReplaceAreaRule);
                            }
                        }
                    }
                }
                // With no rules, the rules field keeps its default from the MvPhotoInfo
                // constructor instead of getting an empty array.
                if (rules.size() > 0) {
                    project.kwaiMvParam.mvPhotoInfos[photoIndex].rules = new MvReplaceAreaRule[rules.size()];
                    int ruleIndex = 0;
                    while (ruleIndex < rules.size()) {
                        project.kwaiMvParam.mvPhotoInfos[photoIndex].rules[ruleIndex] = (MvReplaceAreaRule) rules.get(ruleIndex);
                        ruleIndex++;
                    }
                }
                photoIndex++;
            }
        } catch (JSONException e) {
            throw new MvParseException("Error parsing settings.json", e);
        }

        // The no-argument result constructor is the success case, in contrast to the status and
        // code constructor used for every early failure above.
        EditorSdk2MvCreationResultImpl editorSdk2MvCreationResultImpl = new EditorSdk2MvCreationResultImpl();
        editorSdk2MvCreationResultImpl.setProject(project);
        editorSdk2MvCreationResultImpl.setRenderPosList(renderPosList);
        editorSdk2MvCreationResultImpl.setVideoHeight(videoHeight);
        editorSdk2MvCreationResultImpl.setVideoWidth(videoWidth);
        editorSdk2MvCreationResultImpl.setMvAssets(mvAssets);
        return editorSdk2MvCreationResultImpl;
    }

    /**
     * Crop size is always the asset's size. Scale is a percentage of the ratio between asset and
     * target. For target 1080x1920 and asset 540x540, the ratios are 0.5 and 0.28125: the default
     * takes the max and gives 50.0, while bit 32 takes the min and gives 28.125.
     */
    public static CropOptions getCropOptionsByReplaceableAssetSize(int targetWidth, int targetHeight, int assetWidth, int assetHeight, int encyptedMethod) {
        CropOptions cropOptions = new CropOptions();
        try {
            cropOptions.transform = EditorSdk2Utils.createIdentityTransform();
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, CommonUtils.newBuilder("createIdentityTransform excption: ").append(e.toString()).toString());
        }
        cropOptions.width = assetWidth;
        cropOptions.height = assetHeight;
        // If any dimension is 1 or less, the scale stays at the identity transform's values. This
        // also keeps the divisions below away from zero.
        if (targetWidth > 1 && targetHeight > 1 && assetWidth > 1 && assetHeight > 1) {
            if ((encyptedMethod & 32) != 0) {
                double min = Math.min(((double) assetWidth) / ((double) targetWidth), ((double) assetHeight) / ((double) targetHeight));
                cropOptions.transform.scaleX = 100.0d * min;
                cropOptions.transform.scaleY = min * 100.0d;
            } else {
                double max = Math.max(((double) assetWidth) / ((double) targetWidth), ((double) assetHeight) / ((double) targetHeight));
                cropOptions.transform.scaleX = 100.0d * max;
                cropOptions.transform.scaleY = max * 100.0d;
            }
        }
        return cropOptions;
    }

    /**
     * Returns matches in project order. The result is an empty list, never null, when the id or
     * project is null or there are no sub-assets.
     */
    public static List<AnimatedSubAsset> getListForAllMatchedAnimatedSubAssets(VideoEditorProject videoEditorProject, String assetId) {
        ArrayList arrayList = new ArrayList();
        if (assetId != null && videoEditorProject != null && videoEditorProject.animatedSubAssets != null && videoEditorProject.animatedSubAssets.length > 0) {
            for (int i = 0; i < videoEditorProject.animatedSubAssets.length; i++) {
                AnimatedSubAsset animatedSubAsset = videoEditorProject.animatedSubAssets[i];
                if (animatedSubAsset.externalAssetId.equals(assetId)) {
                    arrayList.add(animatedSubAsset);
                }
            }
        }
        return arrayList;
    }

    /**
     * Position is copied straight from the transform. Each relative extent is video size times
     * scale over crop size: video width 1080, scaleX 50 and crop width 540 give relativeW 100. A
     * zero crop size makes the double division produce infinity or NaN instead of throwing.
     */
    public static RectanglePos getRectanglePosForCropOptions(int videoWidth, int videoHeight, CropOptions cropOptions) {
        int cropOptWidth = cropOptions.width;
        int cropOptHeight = cropOptions.height;
        AssetTransform transform = cropOptions.transform;
        RectanglePos rectanglePos = new RectanglePos();
        rectanglePos.positionX = transform.positionX;
        rectanglePos.positionY = transform.positionY;
        rectanglePos.relativeW = (((double) videoWidth) * transform.scaleX) / ((double) cropOptWidth);
        rectanglePos.relativeH = (((double) videoHeight) * transform.scaleY) / ((double) cropOptHeight);
        return rectanglePos;
    }

    /**
     * Returns the crop options that were applied. Returns null when nothing matches the id, or
     * when any step throws, in which case the exception is logged.
     */
    public static CropOptions replaceFileForAllMatchedAnimatedSubAssets(VideoEditorProject videoEditorProject, EditorSdk2MvCreationResult creationResult, String assetId, String filePath) {
        try {
            List<AnimatedSubAsset> listForAllMatchedAnimatedSubAssets = getListForAllMatchedAnimatedSubAssets(videoEditorProject, assetId);
            if (listForAllMatchedAnimatedSubAssets == null || listForAllMatchedAnimatedSubAssets.size() <= 0) {
                return null;
            }
            for (AnimatedSubAsset animatedSubAsset : listForAllMatchedAnimatedSubAssets) {
                EditorSdk2Utils.animatedSubAssetReplaceFile(animatedSubAsset, filePath);
            }
            // Target size is read from the first match after the swap, so it reflects the new
            // file's dimensions. Every match received the same file, so one reading covers all of
            // them.
            CropOptions cropOptionsForReplaceableAsset = getCropOptionsForReplaceableAsset(EditorSdk2Utils.getAnimatedSubAssetWidth(listForAllMatchedAnimatedSubAssets.get(0)), EditorSdk2Utils.getAnimatedSubAssetHeight(listForAllMatchedAnimatedSubAssets.get(0)), creationResult, assetId);
            setCropOptionsForAllMatchedAnimatedSubAssets(videoEditorProject, assetId, cropOptionsForReplaceableAsset);
            return cropOptionsForReplaceableAsset;
        } catch (Exception e) {
            EditorSdkLogger.e(TAG, CommonUtils.newBuilder("replaceFileForAllMatchedAnimatedSubAssets excption: ").append(e.toString()).toString());
            return null;
        }
    }

    /**
     * Each match gets its own copy made by serialising and parsing the message. Later edits to one
     * sub-asset's crop therefore don't leak into the others or into the caller's object. The
     * returned count includes matches whose copy failed and was only logged.
     */
    public static int setCropOptionsForAllMatchedAnimatedSubAssets(VideoEditorProject videoEditorProject, String assetId, CropOptions cropOptions) {
        List<AnimatedSubAsset> listForAllMatchedAnimatedSubAssets = getListForAllMatchedAnimatedSubAssets(videoEditorProject, assetId);
        if (listForAllMatchedAnimatedSubAssets == null || listForAllMatchedAnimatedSubAssets.size() <= 0) {
            return 0;
        }
        for (AnimatedSubAsset animatedSubAsset : listForAllMatchedAnimatedSubAssets) {
            try {
                animatedSubAsset.cropOptions = CropOptions.parseFrom(MessageNano.toByteArray(cropOptions));
            } catch (InvalidProtocolBufferNanoException e) {
                EditorSdkLogger.e(TAG, CommonUtils.newBuilder("setCropOptionsForAllMatchedAnimatedSubAssets() catch protobuf excption: ").append(e.toString()).toString());
            }
        }
        return listForAllMatchedAnimatedSubAssets.size();
    }

    /**
     * Sums each visibleTime length divided by two, rounding down, so lengths 4 and 3 give 2 + 1 =
     * 3 slots. Objects without visibleTime add nothing.
     */
    public static int countVisibleTimeSlots(JSONArray assetsArray) throws MvParseException {
        int count = 0;
        for (int index = 0; index < assetsArray.length(); index++) {
            try {
                JSONObject asset = assetsArray.getJSONObject(index);

                if (asset.has("visibleTime")) {
                    count += asset.getJSONArray("visibleTime").length() / 2;
                }
            } catch (JSONException e) {
                throw new MvParseException("Error parsing assets.json", e);
            }
        }
        return count;
    }

    /**
     * Same contract as readSettingsJson but for a top-level array: null for an empty file,
     * MvParseException for bad JSON.
     */
    public static JSONArray readAssetsJsonArray(String path) throws IOException, MvParseException {
        String readTextFile = readTextFile(path);
        if (TextUtils.isEmpty(readTextFile)) {
            return null;
        }
        try {
            return new JSONArray(readTextFile);
        } catch (JSONException e) {
            throw new MvParseException("Error parsing assets.json", e);
        }
    }

    /**
     * positionX and positionY are the rectangle's centre, and each edge lies half an extent away
     * from it. With positionX 50 and relativeW 20, left is 40 and right is 60. Top is y minus half
     * the height, so y grows downward.
     */
    public static final class RectanglePos {
        public double positionX;
        public double positionY;
        public double relativeW;
        public double relativeH;

        public double getBottomPos() {
            return this.positionY + (this.relativeH / 2.0d);
        }

        public double getLeftPos() {
            return this.positionX - (this.relativeW / 2.0d);
        }

        public double getPositionX() {
            return this.positionX;
        }

        public double getPositionY() {
            return this.positionY;
        }

        public double getRelativeH() {
            return this.relativeH;
        }

        public double getRelativeW() {
            return this.relativeW;
        }

        public double getRightPos() {
            return this.positionX + (this.relativeW / 2.0d);
        }

        public double getTopPos() {
            return this.positionY - (this.relativeH / 2.0d);
        }
    }
}
