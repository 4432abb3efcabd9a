// Stands in for the video editor SDK's ExternalFilterRequestType, which can't be had here: which
// renderer asks an external filter for work.
package com.kwai.video.editorsdk2;

public enum ExternalFilterRequestType {
  EXTERNAL_REQUEST_TYPE_PREVIEW_PLAYER,
  EXTERNAL_REQUEST_TYPE_THUMBNAIL_GENERATOR,
  EXTERNAL_REQUEST_TYPE_EXPORT_TASK
}
