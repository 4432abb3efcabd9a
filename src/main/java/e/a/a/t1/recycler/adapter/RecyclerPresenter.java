package e.a.a.t1.recycler.adapter;

import android.app.Activity;

import app.base.BaseFragment;
import app.fragment.list.BaseRecyclerFragment;
import app.common.util.AppUtils;
import app.view.BasePresenter;

/**
 * RecyclerView的presenter view层,一个MVP的Presenter的简单实现
 *
 * @param <MODEL> dataModel
 */
public class RecyclerPresenter<MODEL> extends BasePresenter<MODEL, ItemViewHolder.HolderContext> {

    public RecyclerPresenter() {
        // 最多允许两层继承,否则直接抛出异常
        Class<?> superClazz = this.getClass().getSuperclass();
        // Checked at construction, so a third level of subclassing fails as soon as its presenter
        // is created.
        if (this.getClass() != RecyclerPresenter.class && superClazz != RecyclerPresenter.class && (superClazz == null || superClazz.getSuperclass() != RecyclerPresenter.class)) {
            throw new IllegalStateException("only allow extends RecyclerPresenter directly");
        }
    }

    /** Creates the presenter, then sets the item's listeners, once per item view. */
    @Override
    public void create(android.view.View view) {
        super.create(view);
        bindListeners();
    }

    /** Sets the click and other listeners on the item's views; they read the model when they fire. */
    protected void bindListeners() {
    }

    public <FRAGMENT extends BaseFragment> FRAGMENT getFragment() {
        // Unchecked cast, so the caller chooses the fragment type.
        return (FRAGMENT) getCallerContext().dataProvider;
    }

    public int getPosition() {
        return getCallerContext().getPosition();
    }

    /**
     * Subtracts the header rows, so adapter position 3 with 2 headers gives item 1.
     */
    public int getRealPosition() {
        BaseFragment fragment = getFragment();
        // 如果不是RecyclerFragment，未定义该行为
        int headerCount = ((BaseRecyclerFragment<?>) fragment).getHeaderFooterAdapter().getHeaderCount();
        return getPosition() - headerCount;
    }

    /**
     * 获取外层的extra
     *
     * @param index key
     * @param <EXTRA> value type
     * @return extra
     */
    public <EXTRA> EXTRA getExtra2(int index) {
        return (EXTRA) getCallerContext().extras.get(index);
    }

    public <EXTRA> EXTRA getExtra(int index) {
        return getExtra2(index);
    }

    /**
     * 获取Fragment的宿主
     *
     * @param <ACTIVITY> actictiy type
     * @return host
     */
    public <ACTIVITY extends Activity> ACTIVITY getActivity2() {
        Object context = getCallerContext();
        if (context == null) {
            return null;
        }
        // Without a fragment the activity is looked up from getContext(). A failed lookup prints
        // the error and returns null.
        if (getFragment() == null) {
            Activity activity = null;
            try { activity = AppUtils.getActivity(getContext()); } catch (Exception e) { e.printStackTrace(); }
            return (ACTIVITY) activity;
        } else {
            androidx.fragment.app.FragmentActivity host = getFragment().getActivity();
            if (host == null) {
                return null;
            }
            return (ACTIVITY) host;
        }
    }

}
