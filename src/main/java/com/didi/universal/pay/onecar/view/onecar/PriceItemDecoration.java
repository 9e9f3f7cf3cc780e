/*
 * Spaces the items of a horizontal channel list: the first item gets a wider left gap of dp_10,
 * and every other side of every item gets dp_3.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.universal.pay.onecar.R;

public class PriceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int first = (int) view.getContext().getResources().getDimension(R.dimen.dp_10);
        int middle = (int) view.getContext().getResources().getDimension(R.dimen.dp_3);
        // getDimension returns pixels as a float, and the cast truncates them; for example, 3dp at
        // density 2.75 is 8.25 and becomes 8. A view being removed reports NO_POSITION (-1) and
        // takes the else branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = first;
            outRect.right = middle;
        } else {
            outRect.left = middle;
            outRect.right = middle;
        }

        outRect.top = middle;
        outRect.bottom = middle;
    }
}
