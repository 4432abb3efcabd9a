/*
 * Serializable log entry that YodaLog.print builds from a text line and colour.
 */
package e.a.a0.view;

import java.io.Serializable;

public class LogMessage implements Serializable {
    public LogMessage(String str, int i) {
    }
}
