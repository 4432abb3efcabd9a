package e.client.app.common

/** ServiceLocator key for [FeatureFlagReader]. */
interface FeatureFlag
