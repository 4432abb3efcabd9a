/*
 * Service factory that returns a fresh FaceDetectNavigator each time create is called.
 */
package app.facedetect;

public final class EffectRecordFactory implements common.provider.ServiceFactory {
    @Override
    public Object create() {
        return new FaceDetectNavigator();
    }
}
