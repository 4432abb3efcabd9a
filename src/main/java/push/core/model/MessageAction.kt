package push.core.model

/** What happened to a push, as reported: state is the action name in the logs. */
enum class MessageAction(val state: String) {
    RECEIVED("PUSH_RECEIVED"),
    SHOWN("PUSH_SHOWN"),
    CLICKED("PUSH_CLICKED"),
    INTERCEPTED("PUSH_INTERCEPTED")
}
