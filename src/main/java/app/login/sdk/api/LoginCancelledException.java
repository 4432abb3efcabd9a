/*
 * Unchecked exception whose stack trace cancelLogin stores in the activity result.
 */
package app.login.sdk.api;

public class LoginCancelledException extends RuntimeException {}
