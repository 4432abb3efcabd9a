package app.mv;

import app.briledex.filter.MvFilterListener;

/** The editor preview player's filter: an MvFilterListener that knows the controller it draws for. */
public class FilterRequestListener extends MvFilterListener {
    public MvPreviewController previewController;

    public FilterRequestListener(MvPreviewController previewController, EditConfig project, String tag,
            boolean audioEnabled) {
        super(project, tag, audioEnabled);
        this.previewController = previewController;
    }
}
