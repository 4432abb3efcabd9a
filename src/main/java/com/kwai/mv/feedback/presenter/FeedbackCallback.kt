package com.kwai.mv.feedback.presenter

import android.app.Activity

/** What the feedback presenter is bound with: the screen it acts on. */
class FeedbackCallback(val activity: Activity)
