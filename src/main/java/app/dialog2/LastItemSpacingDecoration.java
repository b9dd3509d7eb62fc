/*
 * Gives the last item of a RecyclerView an extra bottom offset of bottomSpacing pixels and every
 * other item none.
 */
package app.dialog2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing;

    public LastItemSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position is compared with the item count from State; with 5 items only
        // position 4 gets the offset.
        int position = lp.getViewLayoutPosition();
        if (position == state.getItemCount() - 1) {
            rect.set(0, 0, 0, bottomSpacing);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }
}
