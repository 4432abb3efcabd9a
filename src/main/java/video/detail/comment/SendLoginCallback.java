/*
 * Restarts the send flow through the presenter's send area after a successful login; cancel, error
 * and start are ignored, so the panel stays as it was.
 */
package video.detail.comment;

import app.login.sdk.api.LoginCallback;

/**
 * Repeats the send action once the user has logged in.
 */
public class SendLoginCallback implements LoginCallback {
    public final CommentInputPresenter presenter;

    public SendLoginCallback(CommentInputPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCancel(String reason) {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        // The click runs the send listener, which checks login again before opening the dialog.
        this.presenter.sendLayout.performClick();
    }
}
