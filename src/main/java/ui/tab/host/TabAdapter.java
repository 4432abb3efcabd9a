/*
 * Adapter for a row of tabs that tracks one selected position. The selected tab is shown bold with
 * its item view marked selected. When a different tab is clicked, setSelectedPosition redraws the
 * old and new rows so that binding restyles both, and then every registered TabSelectListener is
 * told.
 */
package ui.tab.host;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braderia.gifshow.mv.tabhost.MultiTabHost;

import app.R;
import app.common.util.AppUtils;
import ui.list.refresh.BaseListAdapter;
import ui.list.refresh.CachedViewHolder;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

// 选项卡适配器
public class TabAdapter extends BaseListAdapter<MultiTabHost.Tab> {
    public boolean showIndicator;  // 是否显示指示器
    /**
     * Starts at 0, so the first tab counts as selected until changed.
     */
    public int selectedPosition;
    public List<TabSelectListener> listeners = new ArrayList();

    public TabAdapter(boolean showIndicator) { this.showIndicator = showIndicator; }

    // 根据类型创建对应的条目
    @Override
    public View createItemView(@NonNull ViewGroup parent, int viewType) {
        // The view type is each tab's type field: 0 uses the history layout and any other value
        // the normal one; both layouts need tv_tab and indicator.
        if(viewType == 0) return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_history, parent, false);
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_normal, parent, false);
    }

    @Override
    public int getItemViewType(int position) { return items.get(position).type; }

    /**
     * The indicator is made visible on the selected row only when showIndicator is set, and made
     * invisible on every unselected row.
     */
    @Override
    public void onBindViewHolder(@NonNull CachedViewHolder holder, final int position) {  // 根据位置绑定数据到对应的条目上
        TextView textView = (TextView)holder.getView(R.id.tv_tab);
        textView.setText(items.get(position).title);
        if (selectedPosition == position) { textView.setTypeface(Typeface.DEFAULT_BOLD); }
        else { textView.setTypeface(Typeface.DEFAULT); }
        if (selectedPosition == position) {
            if (showIndicator) { holder.getView(R.id.indicator).setVisibility(View.VISIBLE); }
            holder.itemView.setSelected(true);
        } else {
            holder.getView(R.id.indicator).setVisibility(View.INVISIBLE);
            holder.itemView.setSelected(false);
        }
        // position is fixed at bind time, and the rows are rebound after a selection change;
        // clicking the tab that is already selected does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() { // 条目选择监听
            @Override
            public void onClick(View view) {
                // 判断选择索引是否为根据holderView对应的索引
                if (selectedPosition != position) {
                    setSelectedPosition(position);  // 设置选择索引
                    if (!AppUtils.isEmptyObject(TabAdapter.this.listeners)) { // 如果侦听器组非空
                        for(TabSelectListener listener : listeners) {
                            listener.tab(position, items.get(position));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns early only for a position at or past the end of items that equals the current
     * selection; every other call notifies the old and new rows, even when both are the same. For
     * example, going from 2 to 5 redraws rows 2 and 5.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition >= items.size()) {
            if (selectedPosition == this.selectedPosition) return;
        }
        notifyItemChanged(this.selectedPosition);  // 刷新未选择条目(老位置)
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);  // 刷新新选择条目(新位置)
    }

    public interface TabSelectListener {
        void tab(int position, MultiTabHost.Tab tab);
    }
}
