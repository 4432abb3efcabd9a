// Stand-in for the Kanas analytics SDK's common params (com.kwai.kanas.interfaces.CommonParams):
// the reporting SDK's name attached to a task.
package com.kwai.kanas.interfaces;

public class CommonParams {
    public final String sdkName;

    CommonParams(Builder b) {
        sdkName = b.sdkName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        String sdkName;

        public Builder sdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }
    }
}
