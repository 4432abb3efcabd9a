package app.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter drives one view (and its subtree) of a screen or list item.
 *
 * <p>Its life: {@link #create(View)} hands it the view (child presenters get the view with the id
 * they were added under, or the same view for id 0), {@link #bind(Object, Object)} gives it a
 * model and the caller's context (children are bound with the same pair), {@link #unbind()} and
 * {@link #destroy()} undo that. The hooks run in this order: onCreate, onInit, init, bindViews,
 * findViews, initView, setupClick, onAttach, register, onRegister, registerEventBus, onStart
 * (on create, before the children are created); bindExtras, bindData, doBind, onBind, onBindItem
 * (on each bind, before the children are bound), onPostBind, onShow (after the children are
 * bound); onUnbind (children first); onStop, unregisterEventBus, onUnregister, unregister,
 * release, onDetach, onDestroy (on destroy, after an unbind if still bound and after the children
 * are destroyed).
 *
 * <p>Subclasses override either {@code bind} or {@code onBind}. The fields below are filled before
 * a child's {@code bind} runs, so an override that does not call super still sees its model and
 * context.
 */
public class BasePresenter<MODEL, CONTEXT> {

    private final List<BasePresenter> mChildren = new ArrayList<>();
    private final List<Integer> mChildViewIds = new ArrayList<>();

    protected View mView;
    protected MODEL mModel;
    protected CONTEXT mContext;

    private boolean mCreated;
    private boolean mBound;
    private boolean mDestroyed;

    // ---- children ----

    /**
     * Adds a child presenter that shares this presenter's model and context. The child drives the
     * view with the given id under this presenter's view, or this presenter's own view for id 0.
     * A child added after create is created at once.
     */
    public BasePresenter<MODEL, CONTEXT> addPresenter(int viewId, BasePresenter presenter) {
        mChildren.add(presenter);
        mChildViewIds.add(viewId);
        if (mCreated) {
            presenter.create(findChildView(viewId));
        }
        return this;
    }

    public BasePresenter<MODEL, CONTEXT> addPresenter(BasePresenter presenter) {
        return addPresenter(0, presenter);
    }

    public BasePresenter<MODEL, CONTEXT> addChild(int viewId, BasePresenter presenter) {
        return addPresenter(viewId, presenter);
    }

    public BasePresenter<MODEL, CONTEXT> addChild(BasePresenter presenter) {
        return addPresenter(0, presenter);
    }

    public BasePresenter<MODEL, CONTEXT> add(int viewId, BasePresenter presenter) {
        return addPresenter(viewId, presenter);
    }

    public BasePresenter<MODEL, CONTEXT> add(BasePresenter presenter) {
        return addPresenter(0, presenter);
    }

    /** Registers a child under the id of the view it drives, as presenter maps do. */
    public BasePresenter<MODEL, CONTEXT> put(int viewId, BasePresenter presenter) {
        return addPresenter(viewId, presenter);
    }

    public List<BasePresenter> getPresenters() {
        return mChildren;
    }

    private View findChildView(int viewId) {
        if (viewId == 0 || mView == null) {
            return mView;
        }
        return mView.findViewById(viewId);
    }

    // ---- life ----

    public void create(View view) {
        mView = view;
        mCreated = true;
        mDestroyed = false;
        onCreate();
        onInit();
        init();
        bindViews();
        findViews();
        initView();
        setupClick();
        onAttach();
        register();
        onRegister();
        registerEventBus();
        onStart();
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).create(findChildView(mChildViewIds.get(i)));
        }
    }

    /** Hands the presenter its view: the same as {@link #create(View)}. */
    public void bindView(View view) {
        create(view);
    }

    public void bind(MODEL model, CONTEXT callerContext) {
        mModel = model;
        mContext = callerContext;
        bindExtras(model, callerContext);
        bindData(model, callerContext);
        doBind(model, callerContext);
        onBind(model, callerContext);
        onBindItem(model, callerContext);
        for (BasePresenter child : mChildren) {
            child.dispatchBind(model, callerContext);
        }
        mBound = true;
        onPostBind(model, callerContext);
        onShow();
    }

    /** A bind with RecyclerView payloads: the presenters here always bind in full. */
    public void bind(MODEL model, CONTEXT callerContext, List<Object> payloads) {
        bind(model, callerContext);
    }

    public void bindAll(MODEL model, CONTEXT callerContext) {
        bind(model, callerContext);
    }

    @SuppressWarnings("unchecked")
    private void dispatchBind(Object model, Object callerContext) {
        mModel = (MODEL) model;
        mContext = (CONTEXT) callerContext;
        bind((MODEL) model, (CONTEXT) callerContext);
        mBound = true;
    }

    public void unbind() {
        for (BasePresenter child : mChildren) {
            child.unbind();
        }
        onUnbind();
        mBound = false;
    }

    /** Unbinds if bound, then destroys the children and this presenter. */
    public void destroy() {
        if (mBound) {
            unbind();
        }
        for (BasePresenter child : mChildren) {
            child.destroy();
        }
        if (mCreated) {
            onStop();
            unregisterEventBus();
            onUnregister();
            unregister();
            release();
            onDetach();
            onDestroy();
        }
        mCreated = false;
        mDestroyed = true;
    }

    protected void onCreate() {
    }

    protected void onInit() {
    }

    protected void init() {
    }

    /** Looks up the views the presenter keeps, right after it gets its view. */
    protected void bindViews() {
    }

    /** The same hook as {@link #bindViews()}, run right after it. */
    public void findViews() {
    }

    protected void initView() {
    }

    /** Sets the click listeners on the views, once, right after they are looked up. */
    protected void setupClick() {
    }

    protected void onAttach() {
    }

    /** Event-bus registration: register and registerEventBus run on create, their undo on destroy. */
    protected void register() {
    }

    protected void onRegister() {
    }

    protected void registerEventBus() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    /** Runs first on each bind: takes what the presenter needs from the caller context's extras. */
    protected void bindExtras(MODEL model, CONTEXT callerContext) {
    }

    /** Runs on each bind, just before onBind. */
    protected void bindData(MODEL model, CONTEXT callerContext) {
    }

    /** Runs on each bind, between bindData and onBind. */
    protected void doBind(MODEL model, CONTEXT callerContext) {
    }

    protected void onBind(MODEL model, CONTEXT callerContext) {
    }

    /** Runs on each bind, right after onBind. */
    protected void onBindItem(MODEL model, CONTEXT callerContext) {
    }

    /** Runs on each bind, after this presenter and its children are bound. */
    protected void onPostBind(MODEL model, CONTEXT callerContext) {
    }

    /** Runs last on each bind: the bound presenter shows its view. */
    protected void onShow() {
    }

    protected void onUnbind() {
    }

    protected void onStop() {
    }

    protected void unregisterEventBus() {
    }

    protected void onUnregister() {
    }

    protected void unregister() {
    }

    protected void release() {
    }

    protected void onDetach() {
    }

    protected void onDestroy() {
    }

    // ---- state ----

    public boolean isCreated() {
        return mCreated;
    }

    public boolean isBound() {
        return mBound;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /** False only while the presenter has its view: from create until destroy. */
    public boolean isDetached() {
        return !mCreated;
    }

    public MODEL getModel() {
        return mModel;
    }

    public CONTEXT getCallerContext() {
        return mContext;
    }

    /** The caller context of the tab presenters (their TabContext); null before the first bind. */
    public CONTEXT getTabContext() {
        return mContext;
    }

    public View getView() {
        return mView;
    }

    public View getRootView() {
        return mView;
    }

    /** The item view a list row's presenter was created on (its view). */
    public View getItemView() {
        return mView;
    }

    /** The Android context of the presenter's view; null before create. */
    public Context getContext() {
        return mView == null ? null : mView.getContext();
    }

    /** The activity the view lives in, found by unwrapping its context; null if none. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mView == null ? null : (T) mView.findViewById(id);
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId);
    }

    public Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }
}
