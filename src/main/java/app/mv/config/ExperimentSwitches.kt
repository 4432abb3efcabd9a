package app.mv.config

import app.experiment.ExperimentConfig

/** The export screen's experiment switches, in the call form its presenters use. */
object ExperimentSwitches {
    /** Whether the export screen may show its native ad ("saveShareAd"). */
    @JvmStatic
    fun exportCanShowNative(): Boolean = ExperimentConfig.canShowExportedNativeAd

    /** Whether ZAO (face-swap) results may be shared ("zaoEffectShareSwitch"). */
    @JvmStatic
    fun isZaoShareEnabled(): Boolean = ExperimentConfig.isZaoShareEnabled
}
