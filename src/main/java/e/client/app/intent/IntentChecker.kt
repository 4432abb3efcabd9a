package e.client.app.intent

/** ServiceLocator key for [IntentCheckerImpl]. */
interface IntentChecker
