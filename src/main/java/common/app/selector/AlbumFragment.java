/*
 * Shows one album's photos in a four-column grid and passes a tapped photo to the host activity.
 * onViewCreated attaches the media collection to the activity and asks it to load the album from
 * the arguments. The collection calls back into onMediaLoaded on the main thread, which fills the
 * grid. onDestroyView detaches the collection so a load still running cannot reach a view that is
 * gone.
 */
package common.app.selector;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.core.mv.album.media.local.MediaGridAdapter;

import com.kwai.mv.R;

import common.app.selector.loader.AlbumMediaCollection;
import common.app.selector.material.MaterialPicker;
import common.app.selector.model.Album;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * The picker's grid of one album's photos (argument "extra_album"). A tap hands the photo's uri to
 * the host activity as a {@link MaterialPicker.Listener}.
 */
public class AlbumFragment extends BaseFragment implements AlbumMediaCollection.Callbacks {

  /** What the host wants told besides the picks; all optional. */
  public interface Listener {
  }

  public final AlbumMediaCollection mediaCollection = new AlbumMediaCollection();
  public Listener listener;

  /**
   * The adapter's tap callback is a Kotlin function returning Unit, so this Java lambda returns
   * Unit.INSTANCE; the path becomes a file uri, and a tap is ignored when the activity is not a
   * picker listener.
   */
  private final MediaGridAdapter adapter = new MediaGridAdapter(path -> {
    FragmentActivity activity = getActivity();
    if (activity instanceof MaterialPicker.Listener) {
      ((MaterialPicker.Listener) activity).onUriPicked(Uri.fromFile(new File(path)));
    }
    return Unit.INSTANCE;
  });

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_local_album_media, container, false);
    RecyclerView list = view.findViewById(R.id.media_list);
    list.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
    list.setAdapter(adapter);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Attach must come before load, since load returns early while the collection has no context.
    mediaCollection.attach(getActivity(), this);
    Bundle args = getArguments();
    // Without arguments nothing is loaded and the grid stays empty; a missing album is likewise
    // ignored by load.
    if (args != null) {
      mediaCollection.load(args.getParcelable("extra_album"));
    }
  }

  @Override
  public void onMediaLoaded(List<String> paths) {
    adapter.setPaths(paths);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Disposes any running load and drops this fragment as callback.
    mediaCollection.detach();
  }
}
