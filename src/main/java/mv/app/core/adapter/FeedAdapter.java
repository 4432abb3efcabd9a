package mv.app.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.core.DataSource;
import app.LayoutIds;
import app.Ids;
import mv.app.core.feed.FeedItem;
import mv.app.core.listener.AdapterListener;

/** The two-column video list of the feed screen: each item's cover; a tap goes to [listener]. */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Holder> implements DataSource<FeedItem> {
    public final List<FeedItem> items;
    /** The ids of the items already reported as shown. */
    public final Set<Long> stats = new HashSet<>();
    public AdapterListener listener;

    public FeedAdapter(mv.app.core.source.DataSource dataSource) {
        this.items = dataSource.items;
    }

    public void setItems(List<FeedItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<FeedItem> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    @Override
    public List<FeedItem> getData() {
        return items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_video_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FeedItem item = items.get(position);
        ImageView cover = holder.cover;
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        int width = holder.itemView.getResources().getDisplayMetrics().widthPixels / 2;
        params.height = item.video.width > 0 && item.video.height > 0
                ? (int) (width * Math.min(item.video.height / (float) item.video.width, 1f)) : width;
        cover.setLayoutParams(params);
        Glide.with(cover).load(item.video.coverUrl).into(cover);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(Ids.cover_view);
        }
    }
}
