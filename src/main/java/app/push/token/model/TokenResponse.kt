package app.push.token.model

import com.xyz.library.push.core.network.response.XPushResponse

/** The answer to a token upload or unbind; it carries no payload. */
class TokenResponse : XPushResponse<Any>()
