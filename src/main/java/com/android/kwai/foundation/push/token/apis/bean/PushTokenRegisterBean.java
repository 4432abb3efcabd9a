/*
 * Holds a token registration response parsed by Gson, where bind_interval_ms arrives as a nullable
 * Long.
 */
package com.android.kwai.foundation.push.token.apis.bean;

import androidx.annotation.Keep;

import com.android.kwai.foundation.push.framwork.base.bean.PushBaseBean;
import com.google.gson.annotations.SerializedName;

@Keep
public class PushTokenRegisterBean extends PushBaseBean {

  @SerializedName("bind_interval_ms")
  public Long bindIntervalMs;

  public long getBindInterval() {
    // A response without bind_interval_ms gives 0.
    return bindIntervalMs == null ? 0 : bindIntervalMs;
  }

  public void setBindInterval(Long bindIntervalMs) {
    this.bindIntervalMs = bindIntervalMs;
  }
}
