/*
 * Gives every grid item the same inset on all four sides, except that items in the first row get
 * no top inset, so that row sits flush with the list's top edge.
 */
package mv.app.core.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts [space] pixels around each item of a grid of [spanCount] columns. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public GridSpacingDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
        // Positions below spanCount form the first row: with spanCount 2, positions 0 and 1 get
        // top 0, while position 2 keeps space.
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = 0;
        }
    }
}
