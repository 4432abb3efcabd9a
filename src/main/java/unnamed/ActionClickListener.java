/*
 * Click listener that posts a UI event on the default EventBus: action 0 posts a HideEvent and
 * action 1 posts a ShowEvent. FIRST_ACTION and SECOND_ACTION are shared instances for these two
 * values.
 */
package unnamed;

import android.view.View;

import app.video.main.ads.slide.event.HideEvent;
import app.video.main.ads.slide.event.ShowEvent;
import org.greenrobot.eventbus.EventBus;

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
                // Any action other than 0 or 1 throws a NullPointerException on click.
                throw null;
            }
            EventBus.getDefault().post( new ShowEvent() );
        }
        else {
            EventBus.getDefault().post( new HideEvent() );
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
