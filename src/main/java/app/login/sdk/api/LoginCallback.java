/*
 * Callbacks for the stages of a platform login: start, success, error, or cancel with a message.
 */
package app.login.sdk.api;

public interface LoginCallback {
  void onSuccess();

  void onError(Throwable throwable);

  void onStart();

  void onCancel(String error);
}
