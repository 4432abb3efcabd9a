/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.imsdk.internal.dataobj;

import java.util.List;

/** The mentions of one message: the list a of KwaiRemindBody (as the code names it). */
public class KwaiReminder {
    public List<KwaiRemindBody> a;
}
