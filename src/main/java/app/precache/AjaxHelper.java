package app.precache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lets the proxy see the bodies of a page's XHR requests, which a WebView does not hand over. An
 * HTML page is given a script first that makes every XMLHttpRequest send pass its body to the
 * "interception" JS interface under a new id and carry that id in the AJAXINTERCEPT header; the
 * proxy then finds the body here by that id.
 */
public class AjaxHelper {
    static final String SCRIPT = "<script>(function(){if(window.__yodaAjaxHooked__||!window.interception)return;"
            + "window.__yodaAjaxHooked__=true;var n=0;var open=XMLHttpRequest.prototype.open;"
            + "var send=XMLHttpRequest.prototype.send;"
            + "XMLHttpRequest.prototype.open=function(m,u){this.__method__=m;return open.apply(this,arguments)};"
            + "XMLHttpRequest.prototype.send=function(b){if(this.__method__&&this.__method__.toUpperCase()==='POST'){"
            + "var id='ajax'+Date.now()+'_'+(++n);interception.customAjax(id,b===undefined?'undefined':"
            + "(b===null?'null':String(b)));this.setRequestHeader('AJAXINTERCEPT',id)}"
            + "return send.apply(this,arguments)}})()</script>";

    public final Map<String, String> ajaxBodies = new ConcurrentHashMap<>();

    /** An HTML body gets the hook script in front; other bodies pass unchanged. */
    public InputStream interceptStream(String mediaType, String charset, InputStream in) {
        if (in == null || mediaType == null || !mediaType.toLowerCase().contains("html")) {
            return in;
        }
        return new SequenceInputStream(new ByteArrayInputStream(SCRIPT.getBytes(StandardCharsets.UTF_8)), in);
    }
}
