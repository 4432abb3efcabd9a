package common.media.app.shot.presenter.event

/** Posted on the shoot screen's bus each time the camera and audio permissions are found granted. */
class PermissionGrantedEvent
