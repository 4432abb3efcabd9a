/*
 * Static fallbacks for SecurityPolicy checks. Each ignores its arguments and returns true, which
 * is how ALLOW_ALL permits every URL and request.
 */
package app.hybrid.manager;

public final class SecurityPolicyDefaults {
    public static boolean allowUrl(SecurityPolicy securityPolicy, String str) {
        return true;
    }

    public static boolean allowResource(SecurityPolicy securityPolicy, String str) {
        return true;
    }

    public static boolean allowRequest(SecurityPolicy securityPolicy, String str, String str2) {
        return true;
    }
}
