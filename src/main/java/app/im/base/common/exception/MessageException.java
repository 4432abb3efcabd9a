package app.im.base.common.exception;

/** A failed IM request, with the server's (or the client's) error code. */
public class MessageException extends Exception {
    public final int errorCode;

    public MessageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
