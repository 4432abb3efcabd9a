/*
 * Contract for URL and request permission checks. ALLOW_ALL forwards each check to
 * SecurityPolicyDefaults, whose methods all return true, so it permits everything.
 */
package app.hybrid.manager;

public interface SecurityPolicy {
    public static final SecurityPolicy ALLOW_ALL = new SecurityPolicy() {
        @Override
        public boolean isUrlAllowed(String str) {
            return SecurityPolicyDefaults.allowUrl(this, str);
        }

        @Override
        public boolean isUrlAllowed(String str, String str2) {
            return SecurityPolicyDefaults.allowRequest(this, str, str2);
        }

        @Override
        public boolean checkUrl(String str) {
            return SecurityPolicyDefaults.allowResource(this, str);
        }
    };

    /**
     * HybridSecurityPolicyChecker resolves state in this call that its two-argument isUrlAllowed
     * then relies on.
     */
    boolean checkUrl(String str);

    boolean isUrlAllowed(String str);

    boolean isUrlAllowed(String str, String str2);
}
