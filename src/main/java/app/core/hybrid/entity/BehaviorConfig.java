package app.core.hybrid.entity;

/**
 * The page's pull-down behaviour: "enable" turns the refresh layout on; a non-zero threshold (dp)
 * sets how far the page is pulled before it refreshes.
 */
public class BehaviorConfig {
    public String mBehavior;
    public int mThreshold;
}
