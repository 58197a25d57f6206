/*
 * Holds one row's item type plus values keyed by view id, which the adapter writes into the
 * matching views.
 */
package org.bitbucket.alrevex.blackfire.recyclerviewsupport;

import android.support.v4.util.SparseArrayCompat;

public class SimpleRecyclerData {

    private SparseArrayCompat<Object> data;
    private int itemType;

    public SimpleRecyclerData(int itemType) {
        this.itemType = itemType;
        data = new SparseArrayCompat<>();
    }

    /**
     * Putting the same id again replaces its earlier value.
     */
    public void addDataItem(int viewId, Object data) {
        this.data.put(viewId, data);
    }

    public int getItemType() {
        return itemType;
    }

    public SparseArrayCompat<Object> getData() {
        return data;
    }
}
