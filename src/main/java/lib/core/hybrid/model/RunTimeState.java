package lib.core.hybrid.model;

import com.kwai.yoda.model.ButtonParams;

import java.util.Map;

/**
 * What a page changed about its screen while it runs: the status bar ("none" when hidden) and its
 * icon colour type ("light" or "dark"), the title-bar buttons by position id, and what the page
 * asked of the edge swipe and the back key.
 */
public class RunTimeState {
    public String statusBarState;
    public String statusBarColorType;
    public Map<String, ButtonParams> mButtonParamsMap;
    public String slideBackBehavior;
    public String physicalBackBehavior;
}
