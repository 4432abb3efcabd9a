package app.push.token.model

import com.xyz.library.push.core.network.response.XPushResponse

/** The answer to a token upload or unbind: the envelope only. */
class TokenResponse : XPushResponse<Any>()
