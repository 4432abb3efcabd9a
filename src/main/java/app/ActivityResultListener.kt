package app

import android.content.Intent

/** Receives the results that reach a BaseActivity's onActivityResult. */
interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
