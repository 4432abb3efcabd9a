/*
 * Fills a four-column grid with material pictures, either from a category fetched from the backend
 * or from the local pick history. For history pages the list is a copy taken under the same lock
 * that MaterialCache.add and the save task use. Category pages ask MaterialApi for the category's
 * materials off the main thread and set the result on the main thread. A tap runs pick, which
 * records the item in the history and then passes its url and item to the host activity.
 */
package common.app.selector.material;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.net.error.ErrorConsumer;
import app.net.api.ApiClient;
import app.net.retrofit.RxSchedulers;

import com.braderia.gifshow.bean.MaterialItem;
import com.bumptech.glide.Glide;
import com.kwai.mv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the material bank: the pictures of a category (argument "id"), or the history
 * ("is_history"). A tap hands the picture to the host activity as a {@link MaterialPicker.Listener}
 * and puts it at the front of the history.
 */
public class MaterialListFragment extends BaseFragment {

  private final Adapter adapter = new Adapter();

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
    // Missing arguments count as an empty bundle: not history, and category id 0.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    if (args.getBoolean("is_history")) {
      // Copying under the class lock keeps the shown list from changing when a later pick reorders
      // the history.
      synchronized (MaterialCache.class) {
        adapter.setItems(new ArrayList<>(MaterialCache.items));
      }
      return;
    }
    // A null materials list shows as empty; failures go to ErrorConsumer and leave the grid as it
    // was.
    ApiClient.create(MaterialApi.class).materials(args.getLong("id"))
        .subscribeOn(RxSchedulers.IO)
        .observeOn(RxSchedulers.MAIN)
        .compose(bindLifecycle())
        .subscribe(response -> adapter.setItems(response.getMaterials() != null
            ? response.getMaterials() : new ArrayList<>()), new ErrorConsumer());
  }

  private void pick(MaterialItem item) {
    FragmentActivity activity = getActivity();
    // An item without a url, or a host that is not a picker listener, makes the tap do nothing,
    // and the history is left unchanged too.
    if (item.url == null || !(activity instanceof MaterialPicker.Listener)) {
      return;
    }
    // The history changes only in memory here; MaterialCacheSaveTask is what writes it to the
    // store.
    MaterialCache.add(item);
    ((MaterialPicker.Listener) activity).onMaterialPicked(Uri.parse(item.url), item);
  }

  private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MaterialItem> items = new ArrayList<>();

    /**
     * The items are copied into the adapter's own list, so the caller's list is not shared.
     */
    void setItems(List<MaterialItem> list) {
      items.clear();
      items.addAll(list);
      notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      MaterialItem item = items.get(position);
      ImageView cover = holder.itemView.findViewById(R.id.media_cover);
      Glide.with(cover).load(item.url).centerCrop().into(cover);
      // The click captures the bound item itself instead of looking it up again by position.
      holder.itemView.setOnClickListener(v -> pick(item));
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }
}
