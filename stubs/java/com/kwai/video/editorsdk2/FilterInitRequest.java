// Stands in for the video editor SDK's FilterInitRequest, which can't be had here: the init (or
// release) notice a renderer hands an external filter: which renderer asks, and the GL context
// the filter shares with it. It is an ExternalFilterInitParams, so a filter's init() takes it.
package com.kwai.video.editorsdk2;

import javax.microedition.khronos.egl.EGLContext;

public class FilterInitRequest extends ExternalFilterInitParams {
  private ExternalFilterRequestType requestType;
  private EGLContext eglContext;

  public void setRequestType(ExternalFilterRequestType requestType) {
    this.requestType = requestType;
  }

  public ExternalFilterRequestType getRequestType() {
    return requestType;
  }

  public void setEglContext(EGLContext eglContext) {
    this.eglContext = eglContext;
  }

  public EGLContext getEglContext() {
    return eglContext;
  }
}
