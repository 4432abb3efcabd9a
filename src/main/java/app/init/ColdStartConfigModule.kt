package app.init

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import app.edit.model.ColdStartResult
import app.net.retrofit.RetrofitFactory
import app.startup.AppInitModule
import app.util.ConfigStore
import org.greenrobot.eventbus.EventBus

/**
 * Requests the cold-start configuration once per process: each section is stored (ConfigStore)
 * and the answer is posted sticky as a ColdStartResult, so the screens and modules that subscribe
 * later (notice dialog, AB config, explore tab) still get it.
 */
class ColdStartConfigModule : AppInitModule() {

    @SuppressLint("CheckResult")
    override fun onCreate(application: Application) {
        RetrofitFactory.instance.createRetrofit()
            .create(ColdStartApi::class.java)
            .coldStart()
            .subscribe({ answer ->
                val response = answer.data() ?: return@subscribe
                ConfigStore.saveColdStartResponse(response)
                EventBus.getDefault().postSticky(ColdStartResult(response))
            }, { error ->
                Log.w("ColdStartConfig", "cold-start config request failed", error)
            })
    }
}
