/*
 * Hosts the video comment panel. It copies the video id, target user, comment count, analytics
 * context and background colour from its arguments into the shared CommentViewModel, then creates
 * the input and list presenters. The view model must be filled first, because the list presenter
 * starts its first load in its constructor, using the video id and offset.
 */
package video.detail.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.Ids;
import app.LayoutIds;
import app.model.VideoModel;
import app.mv.util.DetailConfig;
import common.mvvm.BaseFragment;
import common.mvvm.BasePresenter;

public class VideoCommentFragment extends BaseFragment<CommentViewModel> {
    public int backgroundColor;

    @Override
    public Class<CommentViewModel> getViewModelClass() {
        return CommentViewModel.class;
    }

    public long getVideoId() {
        // Missing arguments and a missing key both give -1.
        if (getArguments() == null) return -1;
        return getArguments().getLong("KEY_VIDEO_ID", -1);
    }

    public long getTargetUserId() {
        if (getArguments() == null) return -1;
        return getArguments().getLong("KEY_TARGET_USER_ID", -1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(LayoutIds.fragment_video_detail_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments at all, the field keeps its default of 0.
            backgroundColor = arguments.getInt("KEY_BG_COLOR", Color.parseColor("#99000000"));
        }

        getView().findViewById(Ids.root_layout).setBackgroundColor(backgroundColor);

        // Set synchronously, before the presenters below start observing the count.
        viewModel.commentCount.setValue(getArguments() == null ? -1 : getArguments().getLong("KEY_COMMENT_COUNT", -1));
        viewModel.entrySource = getArguments() == null ? null : (DetailConfig) getArguments().getSerializable("KEY_ENTRY_SOURCE");
        viewModel.videoModel = getArguments() == null ? null : (VideoModel) getArguments().getSerializable("KEY_VIDEO_MODEL");
        viewModel.videoId = getVideoId();
        viewModel.targetUserId = getTargetUserId();

        BasePresenter[] presenters = new BasePresenter[]{
                new CommentInputPresenter(this),
                new CommentListPresenter(this),
        };

        // Each presenter is added to attachedPresenters and then bound, in array order: input
        // first, then list.
        if (presenters.length > 0) {
            for (BasePresenter p : presenters) {
                attachedPresenters.add(p);
                p.bind();
            }
        }
    }
}
