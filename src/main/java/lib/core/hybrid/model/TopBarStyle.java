package lib.core.hybrid.model;

/** The title bar's look: position ("fixed", "transparent", "none"), colours and status bar icons. */
public class TopBarStyle {
    public String mPosition;
    public String mBackgroundColor;
    public String mBorderBottomColor;
    public String mStatusBarColorType;
}
