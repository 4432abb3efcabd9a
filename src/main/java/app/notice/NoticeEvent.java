package app.notice;

/** Posted on EventBus when the notice or IM unread counts may have changed, so badges refresh. */
public class NoticeEvent {
}
