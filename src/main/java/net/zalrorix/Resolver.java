/*
 * Empty marker type; SmartDns.resolve returns its ResolveResult objects typed as this.
 */
package net.zalrorix;

public interface Resolver {
}
