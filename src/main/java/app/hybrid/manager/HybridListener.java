/*
 * Empty listener type; HybridManagerImpl keeps a set of them.
 */
package app.hybrid.manager;

public interface HybridListener {
}
