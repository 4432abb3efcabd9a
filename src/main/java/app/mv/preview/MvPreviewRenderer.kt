package app.mv.preview

import app.util.EditorSdkInitializer

/** The MV preview's rendering side; warming it up loads the editor SDK ahead of the first editor screen. */
class MvPreviewRenderer private constructor() {

    fun warmUp() {
        EditorSdkInitializer.init()
    }

    companion object {
        @JvmStatic
        val instance: MvPreviewRenderer by lazy { MvPreviewRenderer() }
    }
}
