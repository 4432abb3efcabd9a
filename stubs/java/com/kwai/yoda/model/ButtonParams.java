package com.kwai.yoda.model;

import e.a.a0.bridge.ResourceIds;

/**
 * Stands in for the Yoda SDK's title-bar button description, as pages send it with
 * ui.setTopBarButton: the slot it goes in, an icon name or image URL, or a text, and the page
 * action a tap runs.
 */
public class ButtonParams {
    public PositionId mButtonId;
    public String mImage;
    public String mText;
    public String mTitle;
    public String mTextColor;
    public String mViewType;
    public String mRole;
    public String mPageAction;

    /** Slots in the title bar. */
    public enum PositionId {
        LEFT1("left1"),
        LEFT2("left2"),
        RIGHT1("right1"),
        RIGHT2("right2");

        public final String mValue;

        PositionId(String value) {
            mValue = value;
        }
    }

    /** Built-in icons a page can name, with their drawables. */
    public enum Icon {
        BACK("back", ResourceIds.nav_btn_back_button),
        CLOSE("close", ResourceIds.nav_btn_close_black),
        SHARE("share", ResourceIds.nav_btn_share_button);

        public final String mValue;
        public final int mIconId;

        Icon(String value, int iconId) {
            mValue = value;
            mIconId = iconId;
        }
    }
}
