package e.client.app.common

import app.experiment.ExperimentConfig

/**
 * Whether a video opened from a link pages through its feed in the video stream (the experiment's
 * switch), instead of showing that one video.
 */
class FeatureFlagReader : FeatureFlag {
    fun isEnabled(): Boolean = ExperimentConfig.isVideoStreamEnabled
}
