/*
 * Holds the comment panel's shared state for one video: the ids and analytics context set by the
 * fragment, the comment list and count as LiveData, and the paging offset. loadComments fetches a
 * page of 20 from offset, appends the comments not already in the list and moves offset to the
 * page offset in the response. Nothing is fetched until the returned Observable is subscribed. Its
 * Boolean is false only when the response has no comment list.
 */
package video.detail.comment;

import androidx.lifecycle.MutableLiveData;

import com.braderia.gifshow.bean.CommentModel;

import app.model.VideoModel;
import app.net.api.ApiClient;
import app.mv.util.DetailConfig;
import app.arch.lib.lifecycle.model.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CommentViewModel extends BaseViewModel {
    /**
     * -1 until the fragment copies the id from its arguments.
     */
    public long videoId = -1;

    public VideoModel videoModel;
    public DetailConfig entrySource;
    public long targetUserId = -1;
    public MutableLiveData<ArrayList<CommentModel>> comments = new MutableLiveData<>();
    public MutableLiveData<Long> commentCount = new MutableLiveData<>();

    public long offset = 0;

    public Observable<Boolean> loadComments() {
        return ApiClient.getInstance()
                .fetchComments(videoId, offset, 20)
                .map(response -> {
                    if (response.getComments() == null) {
                        // Reposting the current value still notifies observers, so the list
                        // presenter reruns its empty-view check even when nothing changed.
                        comments.postValue(comments.getValue());
                        return false;
                    }

                    final List<CommentModel> list = response.getComments();

                    if (list.isEmpty()) {
                        comments.postValue(comments.getValue());
                    } else {
                        ArrayList<CommentModel> res = comments.getValue();
                        if (res == null) {
                            res = new ArrayList<>();
                        }

                        ArrayList<CommentModel> toAdd = new ArrayList<>();
                        for (CommentModel c : list) {
                            // Duplicates are found with CommentModel.equals; for example, a page
                            // of 20 with 3 already shown adds 17.
                            if (!res.contains(c)) {
                                toAdd.add(c);
                            }
                        }

                        // Offset moves only when something new was added; a page made only of
                        // duplicates posts nothing and leaves offset as it was.
                        if (!toAdd.isEmpty()) {
                            res.addAll(toAdd);
                            // When a list already exists, res is that same object, changed in
                            // place and posted again.
                            comments.postValue(res);
                            offset = response.getPageInfo().getOffset();
                        }
                    }

                    return true;
                });
    }
}
