/*
 * Wires the comment panel's input bar: it styles the content area, closes the panel from the close
 * button or a tap on the empty area, and opens the send dialog from the send area. Sending first
 * fires a rate trigger. A logged-out user is sent to login with a callback that clicks the send
 * area again on success, so this same handler reruns. The dialog gets this presenter's view model,
 * so a sent comment lands in the list that the list presenter shows.
 */
package video.detail.comment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.Ids;
import app.account.login.LoginRecorder;
import app.account.AccountManager;
import app.common.util.AppUtils;
import app.mv.page.ActionType;
import app.rate.manager.RateManager;
import common.mvvm.BaseFragment;
import common.mvvm.BasePresenter;
import common.widget.RoundedColorDrawable;

public class CommentInputPresenter extends BasePresenter<CommentViewModel> {
    public View emptyView;
    public LinearLayout commentContentLayout;
    public ImageView closeButton;
    public LinearLayout sendLayout;

    public CommentInputPresenter(BaseFragment<CommentViewModel> fragment) {
        super(fragment);

        emptyView = findView(Ids.empty_view);
        commentContentLayout = findView(Ids.comment_content_layout);
        closeButton = findView(Ids.iv_close_comment);
        sendLayout = findView(Ids.comment_send_layout);

        // Only the two top corners get the 15dp radius; the bottom corners stay square.
        RoundedColorDrawable background = new RoundedColorDrawable(Color.WHITE, AppUtils.dpToPx(15.0F));
        background.roundTopLeft = true;
        background.roundBottomLeft = false;
        background.roundBottomRight = false;
        background.roundTopRight = true;
        commentContentLayout.setBackgroundDrawable(background);

        // If the parent fragment is a DialogFragment, closing goes through it; otherwise this fragment
        // is removed through its activity. Any exception, such as a null activity once detached,
        // is only printed and the panel stays open.
        closeButton.setOnClickListener(v -> {
            try {
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment instanceof androidx.fragment.app.DialogFragment) {
                    ((androidx.fragment.app.DialogFragment) parentFragment).dismiss();
                } else {
                    FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.hide(fragment);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A tap outside the content reuses the close button's handler, so both ways of closing
        // behave the same.
        emptyView.setOnClickListener(v -> closeButton.performClick());


        sendLayout.setOnClickListener(v -> {

            RateManager.INSTANCE.postTrigger(ActionType.SEND_COMMENT);
            if (!LoginRecorder.INSTANCE.isLoggedIn()) {
                // The callback keeps this presenter and replays the click on sendLayout after
                // login, which runs this check again before the dialog opens.
                AccountManager.getInstance().login(fragment.getActivity(), "sendComment", new SendLoginCallback(this));
                return;
            }
            SendCommentDialog dialog = new SendCommentDialog();
            dialog.setVideoId(viewModel.videoId);
            dialog.setViewModel(viewModel);
            dialog.setTargetUserId(viewModel.targetUserId);
            // Shown through the child fragment manager, so the dialog belongs to this fragment
            // rather than to the activity.
            dialog.show(fragment.getChildFragmentManager(), "sendComment");
        });


    }
}
