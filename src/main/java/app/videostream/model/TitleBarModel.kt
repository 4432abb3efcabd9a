package app.videostream.model

import android.app.Activity

/** The caller context of the title bar presenters: the activity whose back the bar's button runs. */
class TitleBarModel(val activity: Activity)
