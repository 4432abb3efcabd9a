package lib.mv.core.push;

/**
 * A push as Firebase delivers it: the data map's values, by the keys the push server uses for
 * every channel (the fields of XPushMessage). expireTime is in ms; empty or 0 means never.
 */
public class PushMessage {
    public String id;
    public String title;
    public String body;
    public String buttonContent;
    public String image;
    public String uri;
    public String expireTime;
}
