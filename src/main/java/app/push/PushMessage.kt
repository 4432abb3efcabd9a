/*
 * Data for one push notification: texts, button label, picture style, image URLs, target URI and
 * raw message.
 */
package app.push

import com.xyz.library.push.core.model.bean.XPushMessage

class PushMessage(
        var title: String,
        var content: String,
        var buttonText: String,
        var pictureStyle: Int,
        val pictures: MutableList<String>?,
        val uri: String,
        val message: XPushMessage?
)
