package app.common.media.editor.codec.config

/** Whether the editor's codec is in use; the MV editor turns it on when it opens. */
class CodecConfig {
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmStatic
        val instance = CodecConfig()
    }
}
