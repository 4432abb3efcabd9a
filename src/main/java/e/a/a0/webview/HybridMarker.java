/*
 * Empty marker interface with no methods; implementing it only tags a type.
 */
package e.a.a0.webview;

public interface HybridMarker {
}
