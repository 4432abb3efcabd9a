package app.textedit

import android.app.Activity
import android.content.Intent
import app.model.sticker.StickerConfig
import app.texteditapi.TextEditService
import com.kwai.mv.wordffect.GarmeDorActivity

/**
 * Opens the word-effect text editor on a template's text stickers; the editor posts the edited
 * stickers back as a ListEvent when the user confirms.
 */
class TextEditRouterImpl : TextEditService {

    fun openTextEditor(activity: Activity, stickers: ArrayList<StickerConfig>) {
        val intent = Intent(activity, GarmeDorActivity::class.java)
        intent.putExtra("WORDS_EFFECTS", stickers)
        activity.startActivity(intent)
    }
}
