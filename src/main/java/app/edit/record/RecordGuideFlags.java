package app.edit.record;

/**
 * The shoot screen's one-time guide flags ({@link RecordGuidePrefs}) as getter/setter pairs, so the
 * presenters can read and write them both as properties and by method ({@code instance}).
 */
public final class RecordGuideFlags {
    public static final RecordGuideFlags instance = new RecordGuideFlags();

    private RecordGuideFlags() {
    }

    public boolean isShowStartRecordingGuide() {
        return RecordGuidePrefs.INSTANCE.isShowStartRecordingGuide();
    }

    public void setShowStartRecordingGuide(boolean show) {
        RecordGuidePrefs.INSTANCE.setShowStartRecordingGuide(show);
    }

    public boolean isShowFinishRecordingGuide() {
        return RecordGuidePrefs.INSTANCE.isShowFinishRecordingGuide();
    }

    public void setShowFinishRecordingGuide(boolean show) {
        RecordGuidePrefs.INSTANCE.setShowFinishRecordingGuide(show);
    }

    public boolean isElreRixGuideShowing() {
        return RecordGuidePrefs.INSTANCE.isElreRixGuideShowing();
    }

    public void setElreRixGuideShowing(boolean show) {
        RecordGuidePrefs.INSTANCE.setElreRixGuideShowing(show);
    }

    public boolean isElreRixGuideShown() {
        return RecordGuidePrefs.INSTANCE.isElreRixGuideShown();
    }

    public void setElreRixGuideShown(boolean show) {
        RecordGuidePrefs.INSTANCE.setElreRixGuideShown(show);
    }
}
