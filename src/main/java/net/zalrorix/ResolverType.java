/*
 * Names the source of a resolved address, with toString returning each constant's label.
 * getResolverType compares input with those labels ignoring case, so "LOCAL|HTTP" gives
 * LOCAL_AND_HTTP, while the name "LOCAL_AND_HTTP", unknown text and null all give null.
 */
package net.zalrorix;

public enum ResolverType {
    LOCAL("local"),
    HTTP("http"),
    LOCAL_AND_HTTP("local|http");

    public final String label;

    private ResolverType(String label) {
        this.label = label;
    }

    public static ResolverType getResolverType(String label) {
        for (ResolverType resolverType : ResolverType.values()) {
            if (resolverType.toString().equalsIgnoreCase(label)) {
                return resolverType;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
