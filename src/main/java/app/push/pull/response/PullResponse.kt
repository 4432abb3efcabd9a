package app.push.pull.response

import com.xyz.library.push.core.network.response.XPushResponse
import com.xyz.library.push.core.pull.service.bean.XPushListData

/**
 * 拉模式的请求结果
 */
class PullResponse : XPushResponse<XPushListData>()
