/*
 * A full-screen dialog for writing one comment on a video. It requests the soft keyboard when
 * shown, keeps a remaining-character counter against 255, enables sending only for non-empty text,
 * offers a row of emoji that are appended to the text, and closes on a tap on the empty area. The
 * caller must set the view model before show, because both the show and send paths read it; the
 * video and target user ids come from their setters. A successful send builds a local comment from
 * the logged-in user, puts it first in the shared list, raises the count by one, posts that count
 * on the event bus and closes.
 */
package video.detail.comment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.gifshow.bean.CommentModel;

import app.Ids;
import app.LayoutIds;
import app.account.login.LoginRecorder;
import app.common.util.AppUtils;
import app.event.CommentCountEvent;
import app.model.VideoModel;
import app.mv.page.ActionType;
import app.net.api.ApiClient;
import app.net.retrofit.RxSchedulers;
import app.rate.manager.RateManager;
import app.mv.util.Analytics;
import app.mv.util.DetailConfig;
import app.mv.util.MvUtils;


import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class SendCommentDialog extends DialogFragment {
    /**
     * Shared by every instance and filled once by the static block at the end; the emoji adapter
     * reads it by position.
     */
    public static final ArrayList<String> emojis = new ArrayList<>();

    public View emptyView;
    public RecyclerView emojiRecyclerView;
    public EmojiAppCompatEditText editText;
    public TextView countView;
    public ImageView sendButton;
    public long videoId = 1;
    public boolean isSelfComment;
    public long targetUserId = 1;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Prefills the editor with the cursor at the end; nothing in this class assigns it, so it is
     * null unless set from outside.
     */
    public String initialText;
    public CommentViewModel viewModel;

    public SendCommentDialog setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
        return this;
    }

    public SendCommentDialog setVideoId(long videoId) {
        this.videoId = videoId;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getDialog() and its window exist by now, so the window's background and layout can be
        // replaced here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The feature must be requested before the dialog gets its content (the view made here).
        getDialog().getWindow().requestFeature(1);
        View view = inflater.inflate(LayoutIds.fragment_send_comment, container, false);

        return view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // findView goes through getView(), so these lookups only work from onViewCreated on, after
        // onCreateView has returned the view.
        emptyView = findView(Ids.empty_view);
        emojiRecyclerView = findView(Ids.emoji_recycler_view);
        editText = findView(Ids.et_comment_content);
        countView = findView(Ids.tv_comment_count);
        sendButton = findView(Ids.iv_comment_send);

        // Runs each time the dialog is shown. A failure while building or logging the analytics
        // parameters is only printed, and the keyboard is still requested.
        getDialog().setOnShowListener(dialog -> {
            VideoModel videoModel = viewModel.videoModel;
            DetailConfig entrySource = viewModel.entrySource;
            try {
                Analytics.log("ClickComment", MvUtils.buildDetailParams(videoModel, entrySource, isSelfComment).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppUtils.showSoftInput(editText, 0);

            // The keyboard request is repeated 100ms later through the main-looper handler, after
            // the immediate call above.
            handler.postDelayed(() -> AppUtils.showSoftInput(editText, 0), 100);
        });

        emptyView.setOnClickListener(v -> {
            AppUtils.hideSoftInput(editText);
            dismissAllowingStateLoss();
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // For example, empty text shows 255 and disables send, while "hello" shows 255 - 5
                // = 250. String.length counts UTF-16 units, so a character stored as a surrogate
                // pair uses 2.
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    countView.setText("255");
                    sendButton.setEnabled(false);
                } else {
                    int contentLength = 255 - content.length();
                    countView.setText(String.valueOf(contentLength));
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        });
        // The watcher was added first, so this setText runs it, and the counter and send button
        // start in step with the text, even when it is empty.
        if (TextUtils.isEmpty(initialText)) {
            editText.setText("");
        } else {
            editText.setText(this.initialText);
            editText.setSelection(this.initialText.length());
        }
        sendButton.setOnClickListener(v -> {
            RateManager.INSTANCE.postTrigger(ActionType.SEND_COMMENT);
            final String content = editText.getText().toString();
            // Whitespace-only text is not sent; clearing the field makes the watcher show 255 and
            // disable the send button.
            if (TextUtils.isEmpty(content.trim())) {
                editText.setText("");
                return;
            }

            VideoModel videoModel = viewModel.videoModel;
            DetailConfig entrySource = viewModel.entrySource;
            try {
                Analytics.log("CommentVideo", MvUtils.buildDetailParams(videoModel, entrySource, isSelfComment).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Uses this dialog's own videoId and targetUserId, not the view model's; the success
            // handler runs on the main thread.
            ApiClient
                    .getInstance()
                    .sendComment(targetUserId, videoId, content)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(sendComment -> {
                        AppUtils.hideSoftInput(editText);

                        // The new row is built locally from the typed content and the logged-in
                        // user, with createTime set to the current time in milliseconds.
                        CommentModel comment = new CommentModel();
                        comment.commentId = sendComment.getId();
                        comment.comment = content;
                        comment.avatar = LoginRecorder.INSTANCE.getUser().avatar;
                        comment.userName = LoginRecorder.INSTANCE.getUser().name;
                        comment.userId = LoginRecorder.INSTANCE.getUser().id;
                        comment.videoId = videoId;
                        comment.createTime = System.currentTimeMillis();

                        ArrayList<CommentModel> res = viewModel.comments.getValue();
                        if (res == null) res = new ArrayList<>();
                        // Inserted at index 0 so the new comment is listed first.
                        res.add(0, comment);
                        viewModel.comments.postValue(res);


                        // A missing count is treated as 0, so the first comment gives 1; a count
                        // of 12 becomes 13. The event bus and the view model get the same new
                        // value.
                        long newCommentCount = viewModel.commentCount.getValue() == null ? 0 : viewModel.commentCount.getValue();
                        ++newCommentCount;

                        EventBus.getDefault().post(new CommentCountEvent(videoId, newCommentCount));
                        viewModel.commentCount.postValue(newCommentCount);

                        dismissAllowingStateLoss();
                    });

        });


        // The emoji row scrolls horizontally; tapping a cell appends its emoji and moves the
        // cursor to the end.
        emojiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        emojiRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return emojis.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
                EmojiViewHolder h = (EmojiViewHolder) holder;
                h.emojiTextView.setText(emojis.get(pos));
                holder.itemView.setOnClickListener(v -> {
                    editText.append(emojis.get(pos));
                    editText.setSelection(editText.getText().length());
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new EmojiViewHolder(LayoutInflater.from(getContext())
                        .inflate(LayoutIds.item_send_comment_emoji, parent, false));
            }
        });
    }

    /**
     * Holds the text view of one emoji cell.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public EmojiAppCompatTextView emojiTextView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiTextView = itemView.findViewById(Ids.emoji_text_view);
        }
    }

    public SendCommentDialog setViewModel(CommentViewModel viewModel) {
        this.viewModel = viewModel;
        return this;
    }

    /**
     * The target variable's type picks T. getView() must already be set, which is true from
     * onViewCreated on.
     */
    public final <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }

    static {
        // Nine entries in display order. Each code point becomes one String through
        // Character.toChars, and one entry is written directly as a surrogate pair.
        emojis.add(new String(Character.toChars(0x1F60D)));
        emojis.add(new String(Character.toChars(0x1F44F)));
        emojis.add("\uD83D\uDD25");
        emojis.add(new String(Character.toChars(0x1F923)));
        emojis.add(new String(Character.toChars(0x2764)));
        emojis.add(new String(Character.toChars(0x1F62D)));
        emojis.add(new String(Character.toChars(0x1F339)));
        emojis.add(new String(Character.toChars(0x1F618)));
        emojis.add(new String(Character.toChars(0x1F48B)));
    }
}
