/*
 * Paints a drawable as grid lines between items: a vertical line to the right of every item except
 * in the last column, and a horizontal line above every item after the first row. getItemOffsets
 * reserves the same thickness that onDraw paints, so the lines fill the gaps instead of covering
 * items. Both methods use the same span count, which defaults to 2 when the layout is not a
 * GridLayoutManager.
 */
package com.renvato.honesty_loan.module.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 0元购两列网格的分割线
 */
public class ZeroBuyItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int size;

    public ZeroBuyItemDecoration(Context context, @DrawableRes int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
        // The drawable's intrinsic height sets the line thickness, with a minimum of 1 pixel for
        // drawables that report no size, such as a plain color.
        size = Math.max(1, divider.getIntrinsicHeight());
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int spanCount = getSpanCount(parent);
        // Example with 2 columns: position 0 gets a right offset and position 1 none; positions 2
        // and up also get a top offset.
        outRect.right = position % spanCount < spanCount - 1 ? size : 0;
        outRect.top = position >= spanCount ? size : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips views that have no adapter position, such as ones being removed.
            if (position < 0) continue;
            boolean hasRight = position % spanCount < spanCount - 1;
            if (hasRight) {//右侧竖线
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
                divider.draw(c);
            }
            if (position >= spanCount) {//上方横线
                // Extending the horizontal line over the vertical gap joins the two lines at the
                // corner.
                divider.setBounds(child.getLeft(), child.getTop() - size, child.getRight() + (hasRight ? size : 0), child.getTop());
                divider.draw(c);
            }
        }
    }
}
