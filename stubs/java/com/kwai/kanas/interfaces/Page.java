// Stand-in for the Kanas analytics SDK's page (com.kwai.kanas.interfaces.Page): a name with
// parameters given as a JSON string or a Bundle.
package com.kwai.kanas.interfaces;

import android.os.Bundle;

public class Page {
    public final String name;
    public final String params;
    public final Bundle bundle;

    Page(Builder b) {
        name = b.name;
        params = b.params;
        bundle = b.bundle;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Page{" + name + ", " + (bundle != null ? bundle : params) + "}";
    }

    public static class Builder {
        String name;
        String params;
        Bundle bundle;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder params(String params) {
            this.params = params;
            return this;
        }

        public Builder params(Bundle params) {
            this.bundle = params;
            return this;
        }

        public Page build() {
            return new Page(this);
        }
    }
}
