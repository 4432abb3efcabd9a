package app.event

/** Posted on the EventBus when a user has signed in. */
class LoginEvent
