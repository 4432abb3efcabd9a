package app.message.client;

/** The client-side error codes of the IM calls (1004 is also what a request with bad params gets). */
public enum ErrorCode {
    NOT_LOGIN(1001, "not login"),
    NO_NETWORK(1002, "no network"),
    SEND_MSG_TIMEOUT(1003, "send message timeout"),
    MSG_BODY_WRONGFUL(1004, "message body wrongful");

    public final int code;
    public final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
