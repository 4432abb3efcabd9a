/*
 * Routes a click to a presenter and a video controller, both held as plain Objects and cast when
 * used. Kind 0 toggles playback: depending on the presenter's visible flag, it either shows the
 * overlay and pauses or hides the overlay and plays. Kind 1 resumes playback and hides the resume
 * view.
 */
package unnamed;

import android.view.View;

import xyz.fenverio.ad.common.internal.mvp.VideoController;

import app.animation.transition.SlideAdDetailPresenter;

public final class ClickDispatcher
    implements View.OnClickListener
{
    // 0 toggles the overlay view, 1 hides it
    public final int kind;
    /**
     * Both branches cast this to SlideAdDetailPresenter, so it must be one whatever the kind is.
     */
    public final Object presenter;

    @Override
    public final void onClick(View view) {
        int currentKind = kind;
        
        if ( currentKind != 0 ) {
            
            if (currentKind != 1) {
                // Only kinds 0 and 1 are handled; any other value throws a NullPointerException
                // when the view is clicked.
                throw null;
            }
            
            VideoController videoController = (VideoController) controller;
            videoController.play();
            
            SlideAdDetailPresenter detailPresenter = (SlideAdDetailPresenter) presenter;
            // 8 is View.GONE, so this hides the resume view once the video plays again.
            detailPresenter.getResumeView().setVisibility(View.GONE);
        }
        else {
            SlideAdDetailPresenter detailPresenter = (SlideAdDetailPresenter) presenter;
            
            // The branch is chosen by the presenter's getVisible() result: true hides the overlay
            // and plays, false shows it and pauses.
            if (detailPresenter.getVisible()) {
                detailPresenter.getOverlayView().setVisibility(View.GONE);
                VideoController videoController = (VideoController) controller;
                videoController.play();
            }
            else {
                detailPresenter.getOverlayView().setVisibility(View.VISIBLE);
                VideoController videoController = (VideoController) controller;
                videoController.pause();
            }
        }
    }

    public ClickDispatcher(int kind, Object presenter, Object controller) {
        this.kind = kind;
        this.presenter = presenter;
        this.controller = controller;
    }

    public final Object controller;
}
