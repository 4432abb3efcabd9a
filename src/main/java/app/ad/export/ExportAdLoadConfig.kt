package app.ad.export

import app.ads.config.AdDisplayConfig

/**
 * Display options of the export-completed native ad: it keeps every default (ExportAdPresenter
 * loads the same slot with an empty configure block).
 */
object ExportAdLoadConfig : (AdDisplayConfig) -> Unit {
    override fun invoke(config: AdDisplayConfig) {
    }
}
