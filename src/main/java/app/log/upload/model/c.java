/*
 * Deprecated interface with no members, so implementing it adds nothing.
 */
package app.log.upload.model;

@Deprecated
public interface c {
}
