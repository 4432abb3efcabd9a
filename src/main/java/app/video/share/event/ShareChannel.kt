package app.video.share.event

/**
 * Senders transmit the ordinal, so order fixes the number: UNKNOWN 0, WHATSAPP 1, FACEBOOK 3.
 */
enum class ShareChannel {

    /**
     * Unknown channel.
     */
    UNKNOWN,

    /**
     * Whatsapp.
     */
    WHATSAPP,

    /**
     * Instagram.
     */
    INSTGRAM,

    /**
     * Facebook.
     */
    FACEBOOK
}
