/*
 * Pairs an MvTemplate material with a Uri, both read-only once constructed.
 */
package app.edit.model

import android.net.Uri
import app.model.MvTemplate

class EditSource(
    val material: MvTemplate,
    val uri: Uri
)
