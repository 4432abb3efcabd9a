// Stand-in for the Kanas analytics SDK's task event (com.kwai.kanas.interfaces.Task): an action
// with its type, JSON params, details, session id and common params.
package com.kwai.kanas.interfaces;

public class Task {
    public final String action;
    public final String type;
    public final String params;
    public final String details;
    public final String sessionId;
    public final CommonParams commonParams;

    Task(Builder b) {
        action = b.action;
        type = b.type;
        params = b.params;
        details = b.details;
        sessionId = b.sessionId;
        commonParams = b.commonParams;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Task{" + type + " " + action + " " + params
                + (details != null ? " details=" + details : "")
                + (sessionId != null ? " session=" + sessionId : "") + "}";
    }

    public static class Builder {
        String action;
        String type;
        String params;
        String details;
        String sessionId;
        CommonParams commonParams;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder commonParams(CommonParams commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Task build() {
            return new Task(this);
        }
    }
}
