package com.kwai.mv.edit.resources

import app.cache.download.TemplateResourceManager
import app.model.MvTemplate
import e0.o.a.c
import e0.r.d
import e0.r.m
import e0.r.n

class GoToSettingObserver(
        private val owner: c,
        private val callback: MvTemplate?
): d {

    private var resumed = false

    /**
     * Acts only on the first a() after d() has run. It then removes itself and retries the
     * template download once.
     */
    override fun a(lifecycleOwner: m) {
        if (resumed) {
            resumed = false
            (owner.lifecycle as n).a_4.remove(this)
            TemplateResourceManager.download2(callback, true, true, TemplateResourceManager.downloadCallback)
        }
    }

    override fun d(lifecycleOwner: m) {
        resumed = true
    }
}
