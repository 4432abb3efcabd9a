package app.player.presenter;

import app.player.Player;
import app.player.PlayerCallback;
import app.player.PlayerListeners;
import app.player.PlayerManager;
import app.player.VideoPlayer;
import app.view.BasePresenter;
import com.kwai.mv.player.controller.PlayAutoPauseCallback;

/**
 * Base of the home gallery's play presenters: the model is the item shown and the caller context
 * its page state; all of them drive {@link #getPlayConfig()}, the shared player by default. The
 * callback from {@link #createPlayerCallback()} is registered in {@link PlayerListeners} from the
 * first bind until unbind. {@link #alreadyBound} tells a bind that came without an unbind before it.
 */
public class PlayerPresenter<M, C> extends BasePresenter<Object, Object> {
    protected boolean alreadyBound;
    private PlayerCallback callback;

    public Player getPlayConfig() {
        return PlayerManager.getInstance();
    }

    public PlayerCallback createPlayerCallback() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public M getModel() {
        return (M) super.getModel();
    }

    @SuppressWarnings("unchecked")
    public C getPageState() {
        return (C) getCallerContext();
    }

    @Override
    public void bind(Object model, Object callerContext) {
        alreadyBound = isBound();
        super.bind(model, callerContext);
        if (callback == null) {
            callback = createPlayerCallback();
            if (callback != null) {
                PlayerListeners.register(callback);
                if (callback instanceof PlayAutoPauseCallback && getPlayConfig() instanceof VideoPlayer) {
                    ((PlayAutoPauseCallback) callback).attach((VideoPlayer) getPlayConfig());
                }
            }
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        if (callback != null) {
            PlayerListeners.unregister(callback);
            if (callback instanceof PlayAutoPauseCallback) {
                ((PlayAutoPauseCallback) callback).detach();
            }
            callback = null;
        }
    }
}
