/*
 * Abstract RecyclerView adapter base with generic holders; LogPanel's adapter field uses this
 * type.
 */
package e.a.a0.view;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
