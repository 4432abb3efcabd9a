package unnamed;

import android.view.View;

import app.video.main.ads.slide.event.HideEvent;
import app.video.main.ads.slide.event.ShowEvent;

/**
 * Listener with no state. Action 0 posts a HideEvent and action 1 posts a ShowEvent.
 */
public final class ActionClickListener
    implements View.OnClickListener
{
    public static final ActionClickListener FIRST_ACTION;
    public static final ActionClickListener SECOND_ACTION;
    public final int action;

    @Override
    public final void onClick(View view) {
        int currentAction = action;
        if (currentAction != 0) {
            if (currentAction != 1) {
                // Any other action throws a NullPointerException. Only the two shared instances
                // below are ever built here.
                throw null;
            }
            q0.a.a.c.c().b( new ShowEvent() );
        }
        else {
            q0.a.a.c.c().b( new HideEvent() );
        }
    }

    public ActionClickListener(int action) {
        this.action = action;
    }

    static {
        FIRST_ACTION = new ActionClickListener(0);
        SECOND_ACTION = new ActionClickListener(1);
    }
}
