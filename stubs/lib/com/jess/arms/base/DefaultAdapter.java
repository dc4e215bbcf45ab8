// Stand-in for the MVPArms framework (me.jessyan:arms, not served): only the holder release that the app calls.
package com.jess.arms.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DefaultAdapter {
    /**
     * Detaches the list's adapter so that its holders drop their views when the page is destroyed.
     */
    public static void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        recyclerView.setAdapter(null);
    }
}
