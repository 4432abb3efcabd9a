/*
 * Empty marker for a pending login; BaseSsoActivity casts it to LoginDialogCallback.
 */
package app.login.sdk.api;

public interface LoginSession {}
