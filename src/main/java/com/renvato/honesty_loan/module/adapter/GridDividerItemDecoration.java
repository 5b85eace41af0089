/*
 * Spaces grid items evenly by splitting the horizontal gap among the columns, using each item's
 * position and the grid's span count. Layouts other than a grid count as one column. Vertical
 * spacing goes above every row except the first. With vertical edges on, it goes above the first
 * row instead and below every row.
 */
package com.renvato.honesty_loan.module.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;
    private boolean includeVerticalEdge;

    /**
     * @param includeEdge         左右两侧是否留间距
     * @param includeVerticalEdge 上下两端是否留间距
     */
    public GridDividerItemDecoration(Context context, int horizontalSpacing, int verticalSpacing,
                                     boolean includeEdge, boolean includeVerticalEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.includeVerticalEdge = includeVerticalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no offset.
        if (position < 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // Assumes each item takes one span, so the column is the position mod the span count.
        int column = position % spanCount;
        if (includeEdge) {
            // Example: spacing 30 in 3 columns gives left/right of 30/10, 20/20 and 10/30, so each
            // gap between columns and both outer edges are 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
        } else {
            // Example: spacing 30 in 3 columns gives 0/20, 10/10 and 20/0, so gaps between columns
            // are 30 and the outer edges have none.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        if (includeVerticalEdge) {
            // Positions below the span count are the first row.
            outRect.top = position < spanCount ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.top = position < spanCount ? 0 : verticalSpacing;
        }
    }
}
