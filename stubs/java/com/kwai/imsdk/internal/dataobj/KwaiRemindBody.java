/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.imsdk.internal.dataobj;

import java.util.List;

/** One mention in a message (fields as the code names them): type a, target id c, start d, length e, extra ids f. */
public class KwaiRemindBody {
    public int a;
    public String c;
    public int d;
    public int e;
    public List<String> f;
}
