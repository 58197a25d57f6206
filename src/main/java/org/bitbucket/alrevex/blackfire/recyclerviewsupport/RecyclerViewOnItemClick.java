/*
 * Callback for a tapped row, given its parent, view and adapter position.
 */
package org.bitbucket.alrevex.blackfire.recyclerviewsupport;

import android.view.View;
import android.view.ViewGroup;

public interface RecyclerViewOnItemClick {
    void onItemClick(ViewGroup parent, View v, int position);
}
