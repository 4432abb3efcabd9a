package app.router

import android.content.Intent
import android.net.Uri
import app.AppContext

/** Opens one of the app's own links (mvmaster://...) on a new task, from anywhere. */
object Router {
    const val HOME = "mvmaster://app.example/home"

    @JvmStatic
    fun open(url: String) {
        val context = AppContext.get()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
