// Stands in for the video editor SDK's EditorSdk2MvAssetImpl, which can't be had here.
package com.kwai.video.editorsdk2;

public class EditorSdk2MvAssetImpl implements EditorSdk2MvAsset {
  private String refId;
  private String picture;
  private String assetPath;
  private int width;
  private int height;
  private boolean replaceable;

  public void setRefId(String refId) {
    this.refId = refId;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  public void setAssetPath(String assetPath) {
    this.assetPath = assetPath;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setIsReplaceable(boolean replaceable) {
    this.replaceable = replaceable;
  }

  @Override
  public String getRefId() {
    return refId;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public boolean isReplaceable() {
    return replaceable;
  }
}
