package com.android.kwai.foundation.push.framwork.base.bean;

import com.xyz.library.push.core.network.response.XPushResponse;

/** The push server's answer (result, error_msg) as the older token beans extend it. */
public class PushBaseBean extends XPushResponse<Object> {
}
