package app.pelretia.data.db

import android.content.SharedPreferences
import app.pelretia.data.entity.PelreTiaCachedTask
import app.storage.KvStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The local cache of server-made MV tasks, kept as one JSON list in its own store. */
class PelreTiaCacheManager private constructor() {

    val dao = Dao()

    /** The cache's queries and writes; each call reads or writes the whole list, under one lock. */
    class Dao internal constructor() {

        private val gson = Gson()
        private val preferences: SharedPreferences by lazy { KvStorage.open("pelretia_task_cache") }

        /** Every cached task. */
        @Synchronized
        fun getTasks(): List<PelreTiaCachedTask> =
            preferences.getString(KEY_TASKS, null)
                ?.let { gson.fromJson<List<PelreTiaCachedTask>>(it, TaskListType().type) }
                ?: emptyList()

        /** The tasks whose made video has arrived. */
        fun getValidTasks(): List<PelreTiaCachedTask> = getTasks().filter { it.videoId != 0L }

        /** The tasks whose video the owner has not opened yet. */
        fun getRecords(): List<PelreTiaCachedTask> = getTasks().filter { !it.visited }

        fun find(taskId: Long): PelreTiaCachedTask? = getTasks().firstOrNull { it.taskId == taskId }

        /** Adds the task, replacing a cached one with the same id. */
        @Synchronized
        fun insert(task: PelreTiaCachedTask) {
            save(getTasks().filter { it.taskId != task.taskId } + task)
        }

        @Synchronized
        fun delete(taskId: Long) {
            save(getTasks().filter { it.taskId != taskId })
        }

        private fun save(tasks: List<PelreTiaCachedTask>) {
            preferences.edit().putString(KEY_TASKS, gson.toJson(tasks)).apply()
        }

        private class TaskListType : TypeToken<List<PelreTiaCachedTask>>()
    }

    companion object {
        private const val KEY_TASKS = "tasks"

        @JvmStatic
        val instance: PelreTiaCacheManager by lazy { PelreTiaCacheManager() }
    }
}
