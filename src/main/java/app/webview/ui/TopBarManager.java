/*
 * Builds and styles the buttons of a web page's title bar from ButtonParams. createButtonView maps
 * the view type string to an index and returns an image view, a single-line text view, or null for
 * unknown types. An image view loads either an http(s) URL or a named built-in icon.
 * applyButtonStyle separately sets a text view's title and colour, falling back to the launch
 * model's title colour for "default".
 */
package app.webview.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;

import app.sdk.webview.R;
import e.a.a0.webview.OfflineManager;
import e.a.a0.text.YodaLog;
import e.a.a0.widget.AlphaImageView;
import e.a.a0.widget.StateImageView2;
import e.a.a0.widget.TitleBarLayout;
import app.shared.common.base.text.StringUtils;
import app.web.util.YodaUtils;

import java.util.Locale;

public class TopBarManager implements OfflineManager {
    public YodaBaseWebView webView;
    public View rootView;
    public TitleBarLayout titleBar;
    public View borderBottomLine;

    public TopBarManager(View rootView, YodaBaseWebView webView) {
        this.rootView = rootView;
        this.titleBar = (TitleBarLayout) rootView.findViewById(R.id.title_bar);
        this.borderBottomLine = rootView.findViewById(R.id.border_bottom_line);
        SwipeRefreshLayout refreshLayout = webView.getRootView().findViewById(R.id.yoda_refresh_layout);
        this.webView = webView;
    }

    /**
     * Each step runs only when its field is non-empty, so missing values keep the view's current
     * text and colour. A colour that fails isHexColor is ignored, so parseColor only sees values
     * that passed that check.
     */
    public void applyButtonStyle(TextView view, ButtonParams buttonParams) {
        if (!StringUtils.isEmpty(buttonParams.mTitle)) {
            view.setText(buttonParams.mTitle);
        }
        if (!StringUtils.isEmpty(buttonParams.mTextColor)) {
            if (StringUtils.equals(buttonParams.mTextColor, "default")) {
                if (webView.getLaunchModel() != null && YodaUtils.isHexColor(webView.getLaunchModel().titleColor)) {
                    view.setTextColor(Color.parseColor(webView.getLaunchModel().titleColor));
                }
            } else if (YodaUtils.isHexColor(buttonParams.mTextColor)) {
                view.setTextColor(Color.parseColor(buttonParams.mTextColor));
            }
        }
    }

    /**
     * Throws NullPointerException from hashCode when mViewType is null.
     */
    public View createButtonView(ButtonParams button) throws Exception {
        View result = null;
        String viewType = button.mViewType;
        byte viewTypeIndex = -1;
        // The string is matched in two steps: the hash case picks a candidate and the equals check
        // confirms it. A different string with the same hash stays at -1 and falls through to the
        // null return.
        switch (viewType.hashCode()) {
            case -878103904:
                if (viewType.equals("imageView")) {
                    viewTypeIndex = 0;
                }
                break;
            case -1003580046:
                if (viewType.equals("textView")) {
                    viewTypeIndex = 1;
                }
        }

        Context context;
        switch (viewTypeIndex) {
            case 0:
                context = this.titleBar.getContext();
                int titleTextSize = context.getResources().getDimensionPixelSize(R.dimen.titleTextSize);
                int textPadLeftRight = context.getResources().
                        getDimensionPixelOffset(R.dimen.textPadLeftRight);
                int titleTextColorDefault = context.getResources().getColor(R.color.titleTextColor);
                int titleTextColor = context.getResources().getColor(R.color.title_text_color);
                int guideIconPadding = context.getResources().getDimensionPixelSize(R.dimen.buttonTextSize);
                int drawableId = ButtonParams.Icon.BACK.mIconId;
                String image = button.mImage;
                // Only an http or https scheme is treated as a remote image. Anything else is read
                // as an icon name below.
                Uri imageUri = Uri.parse(image);
                String imageScheme = imageUri.getScheme();
                if ("https".equals(imageScheme) || "http".equals(imageScheme)) {
                    StateImageView2 customImageView = new StateImageView2(context);
                    customImageView.setImageUrl(image);
                    // The same URL serves the normal and selected states, so toggling selection on
                    // click leaves the picture unchanged.
                    customImageView.setNormalUrl(image);
                    customImageView.setSelectedUrl(image);
                    // A transparent background, so the title bar shows through.
                    customImageView.setBackgroundColor(Color.TRANSPARENT);
                    return customImageView;
                }
                try {
                    // Uppercasing with Locale.US turns "back" into BACK on any device locale. An
                    // unknown name is logged, and the button keeps the BACK icon set above.
                    drawableId = ButtonParams.Icon.valueOf(button.mImage.toUpperCase(Locale.US)).mIconId;
                } catch (IllegalArgumentException exception) {
                    YodaUtils.handleRuntimeError(exception);
                    YodaLog.logError(TopBarManager.class.getSimpleName(), exception.getMessage());
                }

                AlphaImageView imageView = new AlphaImageView(context);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setImageResource(drawableId);
                result = imageView;
                return result;
            case 1:
                context = this.titleBar.getContext();
                int titleTextSize1 = context.getResources().getDimensionPixelSize(R.dimen.titleTextSize);
                int textPadLeftRight1 = context.getResources()
                        .getDimensionPixelOffset(R.dimen.textPadLeftRight);
                int titleTextColorDefault1 = context.getResources().getColor(R.color.titleTextColor);
                int titleTextColor1 = context.getResources().getColor(R.color.title_text_color);
                int buttonTextSize = context.getResources().getDimensionPixelSize(R.dimen.buttonTextSize);
                int drawableId1 = ButtonParams.Icon.BACK.mIconId;

                // The text comes from mText. mTitle is used only by applyButtonStyle.
                String text = button.mText;
                // the color is only validated here; the view gets the default title color
                if (button.mTextColor != null) {
                    try {
                        Color.parseColor(button.mTextColor);
                    } catch (IllegalArgumentException exception) {
                        YodaUtils.handleRuntimeError(exception);
                        YodaLog.logError(TopBarManager.class.getSimpleName(), exception.getMessage());
                    }
                }

                // The text is sized from the buttonTextSize dimension in pixels, not
                // titleTextSize. The colour is always title_text_color.
                TextView textView = new TextView(context);
                textView.setTextColor(titleTextColor1);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                // Uses the pixel unit because getDimensionPixelSize already returned pixels. A
                // scaled unit would convert the size a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                // Padding is horizontal only, from textPadLeftRight. Vertical padding is zero.
                textView.setPadding(textPadLeftRight1, 0, textPadLeftRight1, 0);
                textView.setText(text);
                result = textView;
                return result;
        }

        // Reached when viewTypeIndex stayed -1, which is the case for any type other than
        // "imageView" or "textView".
        return null;
    }
}
