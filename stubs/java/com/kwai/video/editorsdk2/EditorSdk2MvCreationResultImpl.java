// Stands in for the video editor SDK's EditorSdk2MvCreationResultImpl, which can't be had here.
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.ArrayList;
import java.util.List;

public class EditorSdk2MvCreationResultImpl implements EditorSdk2MvCreationResult {
  private EditorSdk2.VideoEditorProject project;
  private List<EditorSdk2MvAsset> mvAssets = new ArrayList<>();
  private List<Integer> renderPosList = new ArrayList<>();
  private int videoWidth;
  private int videoHeight;
  private int errorType;
  private int errorCode;
  private String errorMessage = "";

  public EditorSdk2MvCreationResultImpl() {}

  public EditorSdk2MvCreationResultImpl(int errorType, int errorCode, String errorMessage) {
    this.errorType = errorType;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public void setProject(EditorSdk2.VideoEditorProject project) {
    this.project = project;
  }

  public void setMvAssets(List<EditorSdk2MvAsset> mvAssets) {
    this.mvAssets = mvAssets;
  }

  public void setRenderPosList(List<Integer> renderPosList) {
    this.renderPosList = renderPosList;
  }

  public void setVideoWidth(int videoWidth) {
    this.videoWidth = videoWidth;
  }

  public void setVideoHeight(int videoHeight) {
    this.videoHeight = videoHeight;
  }

  @Override
  public EditorSdk2.VideoEditorProject getProject() {
    return project;
  }

  @Override
  public List<EditorSdk2MvAsset> getMvAssets() {
    return mvAssets;
  }

  @Override
  public List<Integer> getRenderPosList() {
    return renderPosList;
  }

  @Override
  public int getVideoWidth() {
    return videoWidth;
  }

  @Override
  public int getVideoHeight() {
    return videoHeight;
  }

  @Override
  public int getErrorCode() {
    return errorCode;
  }

  @Override
  public String getErrorMessage() {
    return errorMessage;
  }
}
