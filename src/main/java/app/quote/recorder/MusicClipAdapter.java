/*
 * Displays each ClipModel as a MusicClipView row, with the view's range set from max and its
 * progress set to the clip length.
 */
package app.quote.recorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.view.MusicClipView;

import app.Ids;
import app.LayoutIds;

import java.util.List;

public class MusicClipAdapter extends RecyclerView.Adapter {
    public List<ClipModel> clips;

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return clips == null ? 0 : this.clips.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ClipViewHolder holder = (ClipViewHolder) viewHolder;
        ClipModel clipItem = clips.get(position);
        MusicClipView musicClipView = (MusicClipView) holder.itemView.findViewById(Ids.clip_view);
        musicClipView.setMax(clipItem.max);
        musicClipView.setAlpha(25);
        // Progress is the clip length, e.g. start 1000 and end 4000 give 3000 out of max.
        musicClipView.setProgress(clipItem.end - clipItem.start);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // A positive width is applied exactly; zero or negative widths fall back to WRAP_CONTENT.
        if (clipItem.width > 0) {
            layoutParams.width = clipItem.width;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClipViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.music_clip_item, parent, false));
    }

    public class ClipViewHolder extends RecyclerView.ViewHolder {
        public ClipViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
