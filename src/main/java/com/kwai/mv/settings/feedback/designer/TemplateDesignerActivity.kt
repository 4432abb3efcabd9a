/*
 * Shows the designer-application screen and attaches EventReporter to it. Tapping the send_email
 * view opens a mail app addressed to the designer address, with a localized subject and an empty
 * body. If the intent cannot be started, a toast shows the address instead.
 */
package com.kwai.mv.settings.feedback.designer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.common.util.AppUtils
import app.watermark.report.EventReporter
import app.util.ResourceUtils
import app.BaseActivity
import app.settings.R

class TemplateDesignerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_designer)
        EventReporter.attach(this)

        findViewById<TextView>(R.id.send_email).setOnClickListener {
            try {
                val uri = Uri.parse("mailto:designer@templates.example")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    ResourceUtils.getString(R.string.apply_to_designer)
                )
                intent.putExtra(Intent.EXTRA_TEXT, "")
                startActivity(intent)
            } catch (exception: Exception) {
                // ACTION_SENDTO with a mailto URI matches only mail apps. With none installed,
                // startActivity throws ActivityNotFoundException, and the user gets the address to
                // copy by hand.
                AppUtils.showToast("please send to : designer@templates.example")
            }
        }
    }

    override val eventPage: String
        get() = "DESIGNER"
}
