// Stand-in for the Kanas analytics SDK's task event (com.kwai.kanas.interfaces.Task): an action
// with its type, JSON params, details, session id and common params. Kotlin, because the callers
// name the builder's arguments (action = ...).
package com.kwai.kanas.interfaces

class Task internal constructor(b: Builder) {
    @JvmField val action: String? = b.action
    @JvmField val type: String? = b.type
    @JvmField val params: String? = b.params
    @JvmField val details: String? = b.details
    @JvmField val sessionId: String? = b.sessionId
    @JvmField val commonParams: CommonParams? = b.commonParams

    override fun toString(): String {
        return "Task{" + type + " " + action + " " + params +
            (if (details != null) " details=$details" else "") +
            (if (sessionId != null) " session=$sessionId" else "") + "}"
    }

    class Builder {
        internal var action: String? = null
        internal var type: String? = null
        internal var params: String? = null
        internal var details: String? = null
        internal var sessionId: String? = null
        internal var commonParams: CommonParams? = null

        fun action(action: String?): Builder { this.action = action; return this }

        fun type(type: String?): Builder { this.type = type; return this }

        fun params(params: String?): Builder { this.params = params; return this }

        fun details(details: String?): Builder { this.details = details; return this }

        fun sessionId(sessionId: String?): Builder { this.sessionId = sessionId; return this }

        fun commonParams(commonParams: CommonParams?): Builder { this.commonParams = commonParams; return this }

        fun build(): Task = Task(this)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
