/*
 * Binds a list of comment records to the rows of a RecyclerView, each row showing the comment
 * text, the author's avatar loaded through Glide, the user name and a relative creation time.
 * Callers replace the public comments list and then notify; a null list shows no rows.
 */
package video.detail.comment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.braderia.gifshow.bean.CommentModel;

import app.Ids;
import app.LayoutIds;
import app.image.CoverLoader;
import app.image.ImageSize;
import app.util.RelativeTimeUtils;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter {
    public ArrayList<CommentModel> comments;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any comments have
        // arrived.
        if (this.comments == null) {
            return 0;
        }

        return this.comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        CommentViewHolder hd = (CommentViewHolder) viewHolder;
        CommentModel c = this.comments.get(pos);
        hd.commentView.setText(c.comment);
        // The Glide builder is tied to the avatar view's lifecycle and handed to CoverLoader with
        // the avatar and the middle size; into() then starts the load into this row's view.
        RequestBuilder<Drawable> request = Glide.with(hd.avatarView).asDrawable();
        CoverLoader.loadAvatar(request, c.avatar, ImageSize.MIDDLE);
        request.into(hd.avatarView);
        hd.userNameView.setText(c.userName);
        // The relative time is computed once, at bind time, so it only changes when the row is
        // bound again.
        hd.timeView.setText(RelativeTimeUtils.Formatter.formatRelativeTime(c.createTime));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CommentViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.item_video_detail_comment, viewGroup, false));
    }

    /**
     * Finds the four row views once at creation, so binding does no lookups.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView userNameView;
        public EmojiAppCompatTextView commentView;
        public TextView timeView;

        public CommentViewHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(Ids.user_head);
            this.userNameView = view.findViewById(Ids.user_name);
            this.commentView = view.findViewById(Ids.comment_content);
            this.timeView = view.findViewById(Ids.tv_time);
        }
    }
}
