/*
 * Sets up a WebView that carries a JavaScript bridge, a set of named native functions, fixed web
 * settings and a top loading progress bar. Construction does the parts that need no outside input:
 * focus handling, settings with an extended user agent, and the bridge objects and function table.
 * attach(controller) does the rest in order: it picks the security checker and clients, runs the
 * launch model through the shared interceptors, installs matching hybrid packages, applies the
 * model to the bars and background, and subscribes to the controller's lifecycle strings. Those
 * strings drive onResume, onPause and onDestroy, which send page events or tear the view down and
 * may refill the WebView pool.
 */
package com.kwai.yoda;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebChromeClient;
import com.kwai.yoda.model.ButtonParams;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.shared.common.base.text.StringUtils;
import e.a.a0.bridge.ResourceIds;
import e.a.a0.bridge.YodaWebViewClient;
import e.a.a0.webview.LaunchHandler;
import e.a.a0.webview.ManagerProvider;
import e.a.a0.webview.WebViewDelegate;
import e.a.a0.yoda.CommonParams2;
import e.a.a0.yoda.ResultCallback;
import app.sdk.webview.event.EventDispatcher;
import lib.core.hybrid.function.AddEventListenerFunction;
import lib.core.hybrid.function.AppInfoFunction;
import lib.core.hybrid.function.BackOrCloseFunction;
import lib.core.hybrid.function.CanIUseFunction;
import lib.core.hybrid.function.CheckAppInstalledFunction;
import lib.core.hybrid.function.CloseWebViewFunction;
import lib.core.hybrid.function.DeviceInfoFunction;
import lib.core.hybrid.function.DispatchEventFunction;
import lib.core.hybrid.function.GetApiListFunction;
import lib.core.hybrid.function.HideLoadingFunction;
import lib.core.hybrid.function.LaunchAppFunction;
import lib.core.hybrid.function.LaunchParamsFunction;
import lib.core.hybrid.function.LocationFunction;
import lib.core.hybrid.function.NetworkTypeFunction;
import lib.core.hybrid.function.OpenWebViewFunction;
import lib.core.hybrid.function.RemoveEventListenerFunction;
import lib.core.hybrid.function.RemoveTopBarButtonFunction;
import lib.core.hybrid.function.SendRadarLogFunction;
import lib.core.hybrid.function.SetBounceStyleFunction;
import lib.core.hybrid.function.SetClientLogFunction;
import lib.core.hybrid.function.SetPhysicalBackButtonFunction;
import lib.core.hybrid.function.SetSlideBackBehaviorFunction;
import lib.core.hybrid.function.SetStatusBarStyleFunction;
import lib.core.hybrid.function.SetTitleFunction;
import lib.core.hybrid.function.SetTopBarButtonFunction;
import lib.core.hybrid.function.SetTopBarStyleFunction;
import lib.core.hybrid.function.ShowDialogFunction;
import lib.core.hybrid.function.ShowLoadingFunction;
import lib.core.hybrid.function.ShowToastFunction;
import lib.core.hybrid.function.StopPullDownFunction;
import app.precache.InterceptionBridge;
import app.core.hybrid.entity.BehaviorConfig;
import app.platform.hybrid.config.HybridPackageConfig;
import app.core.hybrid.entity.LaunchModel;
import app.hybrid.manager.StateHolder;
import e.a.a0.interceptor.Interceptor;
import lib.core.hybrid.model.RunTimeState;
import lib.core.hybrid.model.TopBarStyle;
import app.hybrid.cache.WebViewPool;
import app.hybrid.manager.HybridSecurityPolicyChecker;
import app.hybrid.manager.SecurityPolicy;
import e.a.a0.text.FormatUtils;
import e.a.a0.text.YodaLog;
import app.platform.base.core.AppContextHolder;
import app.web.util.YodaUtils;
import common.util.CommonUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps typed references to its own client subclasses beside the platform's, so getters can return
 * either. attach must be called before any launch-model-dependent behaviour takes effect.
 */
@Keep
public class YodaWebView extends YodaBaseWebView {
    public static final String TAG = "YodaWebView";

    /**
     * Created by initLoadingProgressbar as a full-width bar 3 dp tall. setProgress,
     * setProgressVisibility and onScrollChanged use it directly, so they rely on that method
     * having run first.
     */
    public ProgressBar mLoadingProgressBar;
    /**
     * Set only through the setWebViewClient override, and null whenever the installed client is
     * not a YodaWebViewClient; the same holds for the chrome client field below.
     */
    public YodaWebViewClient mYodaWebViewClient;
    public YodaWebChromeClient mYodaWebChromeClient;

    /**
     * The context given to the constructor, stored before any init step because getUserAgent,
     * reached from initWebSettings, reads network type and status bar height from it.
     */
    public Context mContext;
    /**
     * Holds the lifecycle subscription made at the end of attach; onDestroy disposes it and clears
     * it.
     */
    public Disposable mLifeCycleDisposable;

    /**
     * Each constructor runs the same init after super, so setup is identical however the view is
     * inflated or built.
     */
    public YodaWebView(Context context) {
        super(context);
        init(context);
    }

    public YodaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YodaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses a solid colour when the launch model has a progressColor that YodaUtils.isHexColor
     * accepts. The ColorDrawable is wrapped in a ClipDrawable anchored left and clipping
     * horizontally, so the ProgressBar's level reveals it from the left edge: with max 100,
     * progress 40 shows the left 40 percent. Otherwise the bundled progress drawable resource is
     * used.
     */
    private Drawable getProgressBarDrawable() {
        if (getLaunchModel() != null && YodaUtils.isHexColor(getLaunchModel().progressColor)) {
            return new ClipDrawable(new ColorDrawable(Color.parseColor(getLaunchModel().progressColor)),
                    Gravity.LEFT, ClipDrawable.HORIZONTAL);
        }
        return getResources().getDrawable(ResourceIds.progressbar_webview);
    }

    /**
     * mContext is assigned first because the settings step reads it. Content debugging is switched
     * on only from KitKat and only when the bridge reports a level above debug;
     * setWebContentsDebuggingEnabled is static, so it applies to every WebView in the process.
     */
    private void init(Context context) {
        mContext = context;
        initViewSettings();
        initWebSettings();
        initJavascriptInterface();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (YodaBridge.get().aboveDebugLevel()) {
              WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Exposes the bridge object to page JavaScript as __yodaBridge__ and an InterceptionBridge as
     * interception. It then removes searchBoxJavaBridge_, an interface older Android versions add
     * on their own, before filling the function table.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initJavascriptInterface() {
        // Register for the Yoda Bridge
        addJavascriptInterface(mJavascriptBridge, "__yodaBridge__");
        addJavascriptInterface(new InterceptionBridge(this), "interception");
        removeJavascriptInterface("searchBoxJavaBridge_");
        initSystem();
    }

    /**
     * Registers each native function under a namespace and a name, such as ui plus setTitle. The
     * five namespaces are system, event, webview, tool and ui. Every function object receives this
     * view, so its handler acts on the page that called it.
     */
    private void initSystem() {
        addSystemFunction("system", "getDeviceInfo", new DeviceInfoFunction(this));
        addSystemFunction("system", "getAppInfo", new AppInfoFunction(this));
        addSystemFunction("system", "getNetworkType", new NetworkTypeFunction(this));
        addSystemFunction("system", "getLocation", new LocationFunction(this));

        addSystemFunction("event", "addEventListener", new AddEventListenerFunction(this));
        addSystemFunction("event", "removeEventListener", new RemoveEventListenerFunction(this));
        addSystemFunction("event", "dispatchEvent", new DispatchEventFunction(this));

        addSystemFunction("webview", "open", new OpenWebViewFunction(this));
        addSystemFunction("webview", "close", new CloseWebViewFunction(this));
        addSystemFunction("webview", "getLaunchParams", new LaunchParamsFunction(this));
        addSystemFunction("webview", "backOrClose", new BackOrCloseFunction(this));

        addSystemFunction("tool", "checkAppInstalled", new CheckAppInstalledFunction(this));
        addSystemFunction("tool", "launchApp", new LaunchAppFunction(this));
        addSystemFunction("tool", "setClientLog", new SetClientLogFunction(this));
        addSystemFunction("tool", "getApiList", new GetApiListFunction(this));
        addSystemFunction("tool", "canIUse", new CanIUseFunction(this));
        addSystemFunction("tool", "sendRadarLog", new SendRadarLogFunction(this));

        addSystemFunction("ui", "setTitle", new SetTitleFunction(this));
        addSystemFunction("ui", "setTopBarStyle", new SetTopBarStyleFunction(this));
        addSystemFunction("ui", "setStatusBarStyle", new SetStatusBarStyleFunction(this));
        addSystemFunction("ui", "setSlideBackBehavior", new SetSlideBackBehaviorFunction(this));
        // The registered name is the string setPhysicalBackButtonBehavior; callers use that
        // string, not the class name.
        addSystemFunction("ui", "setPhysicalBackButtonBehavior",
                new SetPhysicalBackButtonFunction(this));
        addSystemFunction("ui", "removeTopBarButton", new RemoveTopBarButtonFunction(this));
        addSystemFunction("ui", "setTopBarButton", new SetTopBarButtonFunction(this));
        addSystemFunction("ui", "showToast", new ShowToastFunction(this));
        addSystemFunction("ui", "showDialog", new ShowDialogFunction(this));
        addSystemFunction("ui", "showLoading", new ShowLoadingFunction(this));
        addSystemFunction("ui", "hideLoading", new HideLoadingFunction(this));
        addSystemFunction("ui", "setBounceStyle", new SetBounceStyleFunction(this));
        addSystemFunction("ui", "stopPullDown", new StopPullDownFunction(this));
    }

    /**
     * Applies the standard settings to this view's own WebSettings during construction. Because
     * this runs before attach, nothing here can depend on the launch model.
     */
    private void initWebSettings() {
        setWebSettings(getSettings());
    }

    /**
     * A null controller is logged and the method returns, leaving the view without clients or a
     * launch model. The launch model must be set before checkHybridPackage and handleLaunchModel,
     * which both read it. handleController appends to the user agent that construction already
     * built. The lifecycle subscription comes last, and its errors are only printed.
     */
    @Override
    public void attach(WebViewDelegate controller) {
        if (controller == null) {
            YodaLog.logError(TAG, new IllegalArgumentException("controller cannot be NULL!"));
            return;
        }
        // security check
        initSecurityChecker(controller);
        // initial the web client
        initWebClient(controller);
        // initial the manager list
        setManagerProvider(controller.getManagerProvider());
        //initial the launch model, as the launch interceptors fill it in.
        LaunchModel launchModel = controller.getLaunchModel();
        // Interceptors run in list order, each receiving the previous result: with interceptors A
        // and B the stored model is B.intercept(A.intercept(original)).
        for (Interceptor<LaunchModel> interceptor : StateHolder.sharedState.interceptors) {
            launchModel = interceptor.intercept(launchModel);
        }
        setLaunchModel(launchModel);
        // find and install hybrid package
        checkHybridPackage(launchModel);
        //Handle the launch model
        handleLaunchModel();
        // Handle extra controller
        handleController(controller);
        // Observe the livecycler
        mLifeCycleDisposable = Observable.create(controller.getLifeCycler())
                .subscribe(createLifecycleObserver(), Throwable::printStackTrace);
    }

    /**
     * Returns early for a null model or an empty hybridIds list. Otherwise it walks every config
     * in the bridge's hybrid config map and installs those whose mHyId appears in the model's ids
     * and whose mLoadType is 3. For example, ids ["a"] and a config with mHyId "a" and load type 3
     * start an install into the files directory under "a".
     */
    public void checkHybridPackage(LaunchModel model) {
        if (model == null || model.hybridIds == null || model.hybridIds.size() == 0) {
            return;
        }
        if (YodaBridge.get().getHybridConfigMap().size() != 0) {
            Collection<HybridPackageConfig> hybridPackageConfigs = YodaBridge.get().getHybridConfigMap().values();
            for (HybridPackageConfig hybridPackageConfig : hybridPackageConfigs) {
                if (hybridPackageConfig != null && model.hybridIds.contains(hybridPackageConfig.mHyId)) {
                    if (hybridPackageConfig.mLoadType == 3) {
                        // install package if need
                        String destPath = AppContextHolder.sInstance.mEnvironment.mContext.getFilesDir().getAbsolutePath()
                                + File.separator + hybridPackageConfig.mHyId;
                        // The destination uses the files directory of the app-wide context held by
                        // AppContextHolder, not this view's context, so the path is the same
                        // whichever screen hosts the view.
                        YodaBridge.get().getHybridPlugin().install(
                                hybridPackageConfig.mHyId,
                                hybridPackageConfig.mPackageUrl,
                                false,
                                hybridPackageConfig.mChecksum,
                                destPath);
                    }
                }
            }
        }
    }

    /**
     * Maps the controller's lifecycle strings onto this view's methods by exact, case-sensitive
     * match; any other string is ignored.
     */
    public Consumer<String> createLifecycleObserver() {
        return state -> {
            switch (state) {
                case "resume":
                    onResume();
                    break;
                case "pause":
                    onPause();
                    break;
                case "start":
                    onStart();
                    break;
                case "stop":
                    onStop();
                    break;
                case "destroy":
                    onDestroy();
                    break;
                default:
                    break;
            }
        };
    }

    /**
     * Empty hook reached for the start lifecycle string; subclasses may override it. onStop below
     * is the same for stop.
     */
    public void onStart() {
        //Override by inheritant
    }

    public void onStop() {
        //Override by inheritant
    }

    /**
     * Default checker type; initSecurityChecker uses it when the controller returns none.
     */
    @Override
    public SecurityPolicy createPolicyChecker() {
        return new HybridSecurityPolicyChecker();
    }

    /**
     * Factory used by initWebClient only when the controller supplies no chrome client; subclasses
     * can override it, and createWebViewClient below, to supply their own.
     */
    public YodaWebChromeClient createWebChromeClient() {
        return new YodaWebChromeClient(this);
    }

    public YodaWebViewClient createWebViewClient() {
        return new YodaWebViewClient(this);
    }

    /**
     * Prefers the URL tracked by the Yoda client when that client exists and its URL is non-empty,
     * and otherwise falls back to getLoadUrl.
     */
    @Override
    public String getCurrentUrl() {
        YodaWebViewClient client = getYodaWebViewClient();
        if (client != null && !StringUtils.isEmpty(client.getUrl())) {
            return client.getUrl();
        }
        return getLoadUrl();
    }

    public ProgressBar getProgressBar() {
        return mLoadingProgressBar;
    }

    /**
     * Builds on the settings' current user agent string and appends a Yoda version token, a
     * NetType/ prefix with the value from YodaUtils.getNetworkType2 and a trailing space, then
     * StatusHT/ followed by the status bar height in dp. Because it starts from the current
     * string, the result keeps whatever was already there.
     */
    public StringBuilder getUserAgent(WebSettings webSettings) {
        StringBuilder builder = new StringBuilder(webSettings.getUserAgentString());
        CommonUtils.appendParts(builder, " ", "Yoda", "/", "1.4.4-rc1");
        CommonUtils.appendParts(builder, " ", "NetType", "/");
        builder.append(YodaUtils.getNetworkType2(mContext)).append(" ");
        builder.append("StatusHT").append("/").append(YodaUtils.statusBarHeightDp(mContext));
        return builder;
    }

    /**
     * Returns the Yoda chrome client when one is installed, else the platform's; getWebViewClient
     * below follows the same rule.
     */
    @Override
    public WebChromeClient getWebChromeClient() {
        if (mYodaWebChromeClient == null) {
            return super.getWebChromeClient();
        }
        return mYodaWebChromeClient;
    }

    @Override
    public WebViewClient getWebViewClient() {
        if (mYodaWebViewClient == null) {
            return super.getWebViewClient();
        }
        return mYodaWebViewClient;
    }

    @Override
    public YodaWebChromeClient getYodaWebChromeClient() {
        return mYodaWebChromeClient;
    }

    @Override
    public YodaWebViewClient getYodaWebViewClient() {
        return mYodaWebViewClient;
    }

    /**
     * Adds " TitleHT/" and the controller's title bar height to the existing user agent. For a
     * height of 44 the string ends in "StatusHT/<n> TitleHT/44".
     */
    public void handleController(WebViewDelegate controller) {
        if (controller == null) {
            return;
        }
        // get Title height from TitleBar
        if (getSettings() != null) {
            int titleHeight = controller.getTitleBarHeight();
            getSettings().setUserAgentString(getSettings().getUserAgentString()
                    + " TitleHT/" + titleHeight);
        }
    }

    /**
     * With a launch model, applies the bar background, title button, top bar style, page
     * background and behaviour config. Whether or not a model exists, it then installs the default
     * back button in the LEFT1 slot and records it in the runtime state.
     */
    public void handleLaunchModel() {
        //Inheritator can override it.
        LaunchModel launchModel = getLaunchModel();
        if (launchModel != null) {
            YodaUtils.setBarBackgroundColor(this, launchModel.getBarBackgroundColor());
            ButtonParams params = new ButtonParams();
            params.mTitle = launchModel.title;
            // Only a non-empty textColor overrides the ButtonParams default; the top bar fields
            // below follow the same rule, keeping TopBarStyle defaults when the launch value is
            // empty.
            if (!StringUtils.isEmpty(launchModel.textColor)) {
                params.mTextColor = launchModel.textColor;
            }
            YodaUtils.setTitleButton(this, params);

            TopBarStyle topBarStyle = new TopBarStyle();
            // Position is copied unconditionally, unlike the colour fields.
            topBarStyle.mPosition = launchModel.getPosition();

            if (!StringUtils.isEmpty(launchModel.topBarBackgroundColor)) {
                topBarStyle.mBackgroundColor = launchModel.topBarBackgroundColor;
            }

            if (!StringUtils.isEmpty(launchModel.borderBottomColor)) {
                topBarStyle.mBorderBottomColor = launchModel.borderBottomColor;
            }

            if (!StringUtils.isEmpty(launchModel.statusBarColorType)) {
                topBarStyle.mStatusBarColorType = launchModel.statusBarColorType;
            }

            YodaUtils.applyTopBar(this, topBarStyle);

            // A value isHexColor accepts is parsed and used; any other non-empty value makes the
            // background transparent; an empty or null value leaves the background unchanged.
            if (YodaUtils.isHexColor(launchModel.pageBackgroundColor)) {
                setBackgroundColor(Color.parseColor(launchModel.pageBackgroundColor));
            } else if (!StringUtils.isEmpty(launchModel.pageBackgroundColor)) {
                setBackgroundColor(Color.TRANSPARENT);
            }

            // The behaviour reaches the cache manager only when both the manager provider and its
            // cache manager are present.
            BehaviorConfig behaviorConfig = new BehaviorConfig();
            behaviorConfig.mBehavior = launchModel.behavior;
            ManagerProvider managerProvider = getManagerProvider();
            if (managerProvider != null) {
                LaunchHandler launchManager = managerProvider.getCacheManager();
                if (launchManager != null) {
                    launchManager.handleModel(behaviorConfig);
                }
            }
        }

        // set the default button mode.
        ButtonParams params = new ButtonParams();
        params.mButtonId = ButtonParams.PositionId.LEFT1;
        params.mImage = ButtonParams.Icon.BACK.mValue;
        params.mRole = "left1_close";
        params.mPageAction = "backOrClose";
        params.mViewType = "imageView";
        RunTimeState runTimeState = getRunTimeState();
        String buttonKey = ButtonParams.PositionId.LEFT1.mValue;
        // The map is created lazily with capacity 2. The put replaces any earlier entry for the
        // LEFT1 key, which is the enum's mValue.
        if (runTimeState.mButtonParamsMap == null) {
            runTimeState.mButtonParamsMap = new HashMap<>(2);
        }
        runTimeState.mButtonParamsMap.put(buttonKey, params);
        YodaUtils.setButton(this, params);
        // Applies a hex page background a second time, after the button setup; a non-hex value is
        // not applied here.
        if (getLaunchModel() != null && YodaUtils.isHexColor(getLaunchModel().pageBackgroundColor)) {
            setBackgroundColor(Color.parseColor(getLaunchModel().pageBackgroundColor));
        }
    }

    /**
     * setMax(100) lets setProgress take a percentage. The bar is visible only when the launch
     * model sets showProgressBar; INVISIBLE keeps its space.
     */
    @Override
    public void initLoadingProgressbar() {
        mLoadingProgressBar = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        mLoadingProgressBar.setProgressDrawable(getProgressBarDrawable());
        mLoadingProgressBar.setMax(100);
        if (getLaunchModel() != null && getLaunchModel().showProgressBar) {
            mLoadingProgressBar.setVisibility(VISIBLE);
        } else {
            mLoadingProgressBar.setVisibility(INVISIBLE);
        }
        addView(mLoadingProgressBar,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YodaUtils.dpToPx(getContext(), 3.0f)));
    }

    /**
     * The checker stored here is what injectCookie and setCurrentUrl later consult through
     * getSecurityPolicyChecker.
     */
    public void initSecurityChecker(WebViewDelegate controller) {
        mSecurityPolicyChecker = controller.createPolicyChecker();
        if (mSecurityPolicyChecker == null) {
            mSecurityPolicyChecker = new HybridSecurityPolicyChecker();
        }
    }

    /**
     * Makes the view focusable, takes focus at once, and re-requests focus on touch through
     * requestFocusOnTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initViewSettings() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        setOnTouchListener(YodaWebView::requestFocusOnTouch);
    }

    /**
     * Controller clients take precedence over the factories. Both go through the setter overrides,
     * so a non-Yoda client leaves the typed fields null and the getters fall back.
     */
    public void initWebClient(WebViewDelegate controller) {
        WebViewClient webViewClient = controller.getWebViewClient();
        if (webViewClient == null) {
            webViewClient = createWebViewClient();
        }
        setWebViewClient(webViewClient);
        WebChromeClient chromeClient = controller.getChromeClient();
        if (chromeClient == null) {
            chromeClient = createWebChromeClient();
        }
        setWebChromeClient(chromeClient);
    }

    /**
     * Does nothing for an empty url. Otherwise it trims the url and asks the security checker
     * whether the untrimmed url is allowed. It turns on cookies, and third-party cookies from
     * Lollipop, runs the callback on the trimmed url, then persists cookies.
     */
    @Override
    public void injectCookie(String url) {
        final ResultCallback<Boolean, String> cookieCallback;

        cookieCallback = (isInteract, processedUrl) -> {
            final Context context = getContext();
            try {
                Map<String, String> actualParams = new HashMap<>();
                // Common params are gathered only for allowed URLs; a disallowed URL leaves the
                // map empty.
                if (isInteract) {
                    CommonParams2.addCommonParams(context, actualParams);
                }

                // Each known key is removed from the map and written as its own cookie. A missing
                // value, as for every key when the URL is disallowed, passes null and
                // getExpireDate(true). After the loop the map holds only params outside paramKeys,
                // and only those reach injectCookies.
                for (String key : CommonParams2.paramKeys) {
                    String paramValue = actualParams.remove(key);
                    String expireDate = YodaUtils.getExpireDate(paramValue == null);
                    String cookieString =
                            YodaUtils.buildCookieString(key, paramValue,
                                    processedUrl, expireDate);
                    CookieManager.getInstance().setCookie(processedUrl, cookieString);
                }
                YodaUtils.injectCookies(processedUrl, actualParams, isInteract);
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        };

        if (!StringUtils.isEmpty(url)) {
            try {
                String finalUrl = StringUtils.trimUrl(url);
                boolean isInteract =
                        getSecurityPolicyChecker().isUrlAllowed(url);
                final Context contextWrapper = getContext();
                if (contextWrapper != null) {
                    try {
                        // createInstance must precede CookieSyncManager.getInstance(), which the
                        // pre-Lollipop sync below calls.
                        CookieSyncManager.createInstance(contextWrapper);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cookieManager.setAcceptThirdPartyCookies(this, true);
                        }
                        if (cookieCallback != null) {
                            cookieCallback.onResult(isInteract, finalUrl);
                        }
                        // Before Lollipop cookies persist through CookieSyncManager.sync; later
                        // versions use CookieManager.flush.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            CookieSyncManager.getInstance().sync();
                        } else {
                            CookieManager.getInstance().flush();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Failures outside the inner try, such as in trimming or the policy check, are
                // logged by message only.
                YodaLog.logError("CookieInjectHelper setCookie error : ", e.getMessage());
            }
        }
    }

    /**
     * Disposes the lifecycle subscription first so no further lifecycle strings reach a destroyed
     * view. When the bridge config enables the pool, it may add a freshly created view, not this
     * one, to the pool, then destroys this view.
     */
    public void onDestroy() {
        if (mLifeCycleDisposable != null && !mLifeCycleDisposable.isDisposed()) {
            mLifeCycleDisposable.dispose();
        }
        mLifeCycleDisposable = null;

        BridgeInitConfig bridgeConfig = YodaBridge.get().getConfig();
        if (bridgeConfig != null && bridgeConfig.isWebViewPoolEnable()) {
            WebViewPool pool = WebViewPool.getInstance();
            Context context = getContext();
            // refill the pool with a fresh WebView bound to the application context
            if (pool.viewPool.size() < 3) {
                YodaBaseWebView view = pool.viewFactory.create(context);
                // A null view is only logged. A view whose context is not a MutableContextWrapper
                // is neither rebased nor pooled.
                if (view == null) {
                    YodaLog.logInfo(WebViewPool.class.getSimpleName(), "recycle a null???");
                } else if (view.getContext() instanceof MutableContextWrapper) {
                    MutableContextWrapper contextWrapper = (MutableContextWrapper) view.getContext();
                    // Rebasing onto the application context means the pooled view keeps no
                    // reference to the screen's context. The SoftReference lets the collector
                    // reclaim pooled views under memory pressure.
                    contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                    pool.viewPool.offer(new SoftReference<>(view));
                    YodaLog.logInfo(WebViewPool.class.getSimpleName(),
                            "recycle " + view + ", current amount=" + pool.viewPool.size());
                }
            }
        }
        destroy();
    }

    /**
     * Reports pagePause when the top running task belongs to this app's package, and appPause when
     * the package differs, is empty, or the lookup throws, for example on an empty task list. The
     * payload is sent with the pause event.
     */
    @Override
    public void onPause() {
        super.onPause();
        boolean isPageInForeground = true;
        Context context = getContext();
        try {
            String packageName = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1).get(0).topActivity.getPackageName();
            if (StringUtils.isEmpty(packageName) || !packageName.equals(context.getPackageName())) {
                isPageInForeground = false;
            }
        } catch (Exception exception) {
            isPageInForeground = false;
        }
        EventDispatcher.getInstance().dispatch(this, "pause",
                FormatUtils.format("{'type': '%s'}", isPageInForeground
                        ? "pagePause" : "appPause"));
    }

    /**
     * Unlike onPause, decides between pageResume and appResume from YodaBridge.isForeground.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventDispatcher.getInstance().dispatch(this, "resume",
                String.format("{'type': '%s'}", YodaBridge.get().isForeground()
                        ? "pageResume" : "appResume"));
    }

    /**
     * Moves the progress bar to the scroll offset so it stays at the top of the visible area:
     * scrolling to t=500 sets its y to 500. The cast holds because WebView is an AbsoluteLayout,
     * whose addView turns the plain LayoutParams given in initLoadingProgressbar into
     * AbsoluteLayout.LayoutParams.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)
                mLoadingProgressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        mLoadingProgressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldL, oldT);
    }

    /**
     * Acts only when a Yoda client exists and already holds a non-empty URL; it then stores the
     * new URL and runs the security check on it. In any other case the call has no effect.
     */
    @Override
    public void setCurrentUrl(String url) {
        YodaWebViewClient client = getYodaWebViewClient();
        if (client != null && !StringUtils.isEmpty(client.getUrl())) {
            client.mCurrentUrl = url;
            client.mWebView.getSecurityPolicyChecker().checkUrl(client.mCurrentUrl);
        }
    }

    /**
     * Progress is on the 0 to 100 scale set in initLoadingProgressbar.
     */
    @Override
    public void setProgress(int progress) {
        mLoadingProgressBar.setProgress(progress);
    }

    /**
     * When the launch model does not ask for the bar, any requested visibility becomes a fade to
     * INVISIBLE. Both branches use the system short animation time.
     */
    @Override
    public void setProgressVisibility(int visibility) {
        if (getLaunchModel() != null && getLaunchModel().showProgressBar) {
            YodaUtils.fadeView(mLoadingProgressBar,
                    visibility,
                    getResources().getInteger(android.R.integer.config_shortAnimTime),
                    null);
        } else {
            YodaUtils.fadeView(mLoadingProgressBar,
                    INVISIBLE,
                    getResources().getInteger(android.R.integer.config_shortAnimTime),
                    null);
        }
    }

    /**
     * Keeps the typed field in step with the installed client; a client of another type clears it.
     * setWebViewClient below does the same for the web client.
     */
    @Override
    public void setWebChromeClient(WebChromeClient chromeClient) {
        super.setWebChromeClient(chromeClient);
        if (chromeClient instanceof YodaWebChromeClient) {
            mYodaWebChromeClient = (YodaWebChromeClient) chromeClient;
        } else {
            mYodaWebChromeClient = null;
        }
    }

    /**
     * Null settings are ignored. Otherwise it enables JavaScript, printing any failure, and allows
     * pinch zoom without on-screen controls, wide viewport with overview mode, and DOM storage. It
     * sets plugin state by debug level, disables file access, and on Lollipop and later uses
     * compatibility mixed-content mode.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebSettings(WebSettings webSettings) {
        if (webSettings != null) {
            // Enable JavaScript
            try {
                webSettings.setJavaScriptEnabled(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // Enable local storage
            webSettings.setDomStorageEnabled(true);

            // Enable plugins everything because of debug level.
            if (YodaBridge.get().aboveDebugLevel()) {
                // At debug level plugins are ON from JELLY_BEAN_MR2 and ON_DEMAND below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webSettings.setPluginState(PluginState.ON);
                } else {
                    webSettings.setPluginState(PluginState.ON_DEMAND);
                }
            } else {
                // Disable plugins
                webSettings.setPluginState(PluginState.OFF);
            }

            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Online uses LOAD_DEFAULT and offline prefers the cache. Connectivity is checked
                // once, when the settings are applied. It writes to getSettings(), the same object
                // passed in from initWebSettings.
                if (StringUtils.isNetworkConnected(AppContextHolder.sInstance.mEnvironment.mContext)) {
                    getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Media may play without a user gesture from JELLY_BEAN_MR1.
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }

            // Replaces the user agent with the extended one built from the current string.
            webSettings.setUserAgentString(getUserAgent(webSettings).toString());
        }
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
        if (webViewClient instanceof YodaWebViewClient) {
            mYodaWebViewClient = (YodaWebViewClient) webViewClient;
        } else {
            mYodaWebViewClient = null;
        }
    }

    /**
     * Requests focus on touch down or up only when the view lacks it. Returning false leaves the
     * event unconsumed, so the WebView still handles the touch.
     */
    public static boolean requestFocusOnTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
