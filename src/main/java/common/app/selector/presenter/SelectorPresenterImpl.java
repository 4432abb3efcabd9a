package common.app.selector.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MvTemplate;

import com.braderia.gifshow.bean.MaterialItem;
import com.bumptech.glide.Glide;
import com.kwai.mv.R;
import com.kwai.photoselector.SelectorActivity;

import common.app.base.edit.model.EditParams;
import common.app.selector.SelectionChangeListener;
import common.app.selector.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker's selection: one slot per item the screen was given, shown in a strip. The slot at
 * the select index takes the next pick, then the index moves to the next empty slot; a tap on a
 * slot makes it the one the next pick fills. The screen's "next" reads the slots from here.
 */
public class SelectorPresenterImpl implements SelectorPresenter {

  /** Told when the picker is done and closed. */
  public interface FinishListener {
    void onFinish();
  }

  /** Lets go of what the presenter holds; more calls do nothing. */
  public interface Releasable {
    void release();
  }

  public final Activity activity;
  public final ArrayList<MediaItem> selectedItems;
  public final MvTemplate template;
  /** Open the editor on "next" (the screen was not started for a result); else hand the picks back. */
  public final boolean openEditor;
  public EditParams editParams;
  public FinishListener finishListener = () -> { };
  public final Releasable releasable;

  private final SelectionChangeListener selectionChangeListener;
  private final RecyclerView itemsRecyclerView;
  private final SlotAdapter adapter = new SlotAdapter();
  private int selectIndex;

  public SelectorPresenterImpl(SelectorActivity activity, ArrayList<MediaItem> items, int selectIndex,
      RecyclerView itemsRecyclerView, SelectionChangeListener selectionChangeListener) {
    this.activity = activity;
    this.selectedItems = items != null ? items : new ArrayList<>();
    this.selectIndex = selectIndex;
    this.itemsRecyclerView = itemsRecyclerView;
    this.selectionChangeListener = selectionChangeListener;
    this.template = (MvTemplate) activity.getIntent().getSerializableExtra("key_mv_template");
    this.openEditor = activity.getCallingActivity() == null;
    itemsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    itemsRecyclerView.setAdapter(adapter);
    this.releasable = () -> {
      if (this.itemsRecyclerView.getAdapter() != null) {
        this.itemsRecyclerView.setAdapter(null);
      }
    };
  }

  /** The picker starts no screen for a result of its own. */
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
  }

  public void onUriPicked(Uri uri) {
    fill(uri.getPath(), "album");
  }

  public void onMaterialPicked(Uri uri, MaterialItem materialItem) {
    fill(uri.toString(), "library");
  }

  private void fill(String media, String source) {
    if (media == null || selectIndex < 0 || selectIndex >= selectedItems.size()) {
      return;
    }
    MediaItem item = selectedItems.get(selectIndex);
    item.media = media;
    item.source = source;
    for (int i = 1; i <= selectedItems.size(); i++) {
      int next = (selectIndex + i) % selectedItems.size();
      if (selectedItems.get(next).media == null) {
        selectIndex = next;
        break;
      }
    }
    adapter.notifyDataSetChanged();
    itemsRecyclerView.scrollToPosition(selectIndex);
    selectionChangeListener.onSelectionChanged(countSelected());
  }

  private int countSelected() {
    int count = 0;
    for (MediaItem item : selectedItems) {
      if (item.media != null) {
        count++;
      }
    }
    return count;
  }

  private class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_media, parent, false);
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.width = params.height;
      return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ImageView cover = holder.itemView.findViewById(R.id.media_cover);
      String media = selectedItems.get(position).media;
      if (media == null) {
        Glide.with(cover).clear(cover);
      } else if (media.startsWith("/")) {
        Glide.with(cover).load(new File(media)).centerCrop().into(cover);
      } else {
        Glide.with(cover).load(media).centerCrop().into(cover);
      }
      holder.itemView.setSelected(position == selectIndex);
      holder.itemView.setOnClickListener(v -> {
        int clicked = holder.getAdapterPosition();
        if (clicked != RecyclerView.NO_POSITION) {
          selectIndex = clicked;
          notifyDataSetChanged();
        }
      });
    }

    @Override
    public int getItemCount() {
      return selectedItems.size();
    }
  }
}
