/*
 * Reloads the quality groups from disk while holding the manager's lock.
 */
package app.export.quality

object QualityConfigLoader : Runnable {
    override fun run() {
        synchronized(QualityConfigManager) {
            QualityConfigManager.loadFromFile()
        }
    }
}
