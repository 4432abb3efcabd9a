package app.facedetect;

/**
 * Each call to a() returns a new FaceDetectNavigator; nothing is cached.
 */
public final class EffectRecordFactory implements e.w.a.a.a.a {
    @Override
    public Object a() {
        return new FaceDetectNavigator();
    }
}
