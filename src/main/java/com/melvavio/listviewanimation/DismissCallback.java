package com.melvavio.listviewanimation;

import android.view.ViewGroup;

/**
 * FlingDismissListener calls this once per flushed batch, with items sorted by ascending position.
 */
public interface DismissCallback<ItemType> {

    /**
     * Called when items need to be dismissed.
     * 
     * @param dismissView
     *            The View that was updated.
     * @param dismissPositions
     *            An array of items to dismiss.
     */
    void onItemsDismissed(ViewGroup dismissView, FlingDismissListener.DismissItem<ItemType>[] dismissPositions);
}
