package app.common.mv.edit.page

import com.tencent.bugly.crashreport.BuglyLog

/** Told by [PageHelper] when the edit page's state changes; leaves a crash-report breadcrumb. */
open class PageCallback {
    open fun onStateChanged(environment: PageEnvironment, state: PageHelper.State) {
        BuglyLog.i(
            "PageHelper",
            "template ${environment.editConfig.filter?.id} session ${environment.editContext.sessionId}: $state"
        )
    }
}
