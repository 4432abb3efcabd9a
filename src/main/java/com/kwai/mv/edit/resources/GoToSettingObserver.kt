package com.kwai.mv.edit.resources

import app.cache.download.TemplateResourceManager
import app.model.MvTemplate
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class GoToSettingObserver(
        private val owner: FragmentActivity,
        private val callback: MvTemplate?
): DefaultLifecycleObserver {

    private var resumed = false

    /**
     * Acts only on the first onResume() after onStop() has run. It then removes itself and retries the
     * template download once.
     */
    override fun onResume(lifecycleOwner: LifecycleOwner) {
        if (resumed) {
            resumed = false
            owner.lifecycle.removeObserver(this)
            TemplateResourceManager.download2(callback, true, true, TemplateResourceManager.downloadCallback)
        }
    }

    override fun onStop(lifecycleOwner: LifecycleOwner) {
        resumed = true
    }
}
