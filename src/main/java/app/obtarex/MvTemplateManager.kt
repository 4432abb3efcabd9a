/*
 * Keeps a stored template's enabled state in step with TemplateSelection events. It registers with
 * EventBus when the application is created. Each event is received on the main thread and its
 * database work is handed to the IO scheduler.
 */
package app.obtarex

import android.app.Application
import app.MvGson
import app.edit.model.TemplateSelection
import app.model.MvTemplate
import app.net.retrofit.RxSchedulers
import app.startup.AppInitModule
import app.template.cache.TemplateDbHolder
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class MvTemplateManager : AppInitModule() {
    /**
     * 选择改变后修改数据库
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateSelection) {
        // A null templateId is ignored; any exception is printed and dropped.
        event.templateId?.let { templateId ->
            RxSchedulers.getIoScheduler().execute(Runnable {
                try {
                    setRelation(templateId, event.enabled)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    override fun onApplicationCreate(app: Application) {
        EventBus.getDefault().register(this)
    }

    private fun setRelation(templateId: Long, enabled: Boolean) {
        val kStoreTemplate = TemplateDbHolder.getTemplateDb().templateDao().findById(templateId)
        kStoreTemplate ?: return
        val jsonString = kStoreTemplate.templateJsonString
        if (jsonString.isNullOrEmpty()) return
        val template: MvTemplate = MvGson.fromJson(jsonString, object : TypeToken<MvTemplate>() {}.type)
        // Only relation 2 counts as enabled. Example: relation 1 with enabled false returns here
        // unchanged, while enabled true rewrites it to 2.
        if ((template.relation == 2) == enabled) return// 状态没变
        template.relation = if (enabled) 2 else 0
        val db = TemplateDbHolder.getTemplateDb().templateDao()
        (db).updateJson(templateId, MvGson.toJson(template))
    }
}
