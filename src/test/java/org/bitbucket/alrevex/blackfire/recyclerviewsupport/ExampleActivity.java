/*
 * Builds a screen with a vertical RecyclerView of three view-type-0 rows and one view-type-1
 * footer. Each row's values are keyed by the id of the view that should show them. A
 * SparseArrayCompat maps each view type to its layout, and a click listener shows a toast naming
 * the clicked position.
 */
package org.bitbucket.alrevex.blackfire.recyclerviewsupport;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** A caller's part: items of two view types, their layouts, a click listener. */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<SimpleRecyclerData> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SimpleRecyclerData item = new SimpleRecyclerData(0);
            item.addDataItem(R.id.image, android.R.drawable.ic_menu_add);
            item.addDataItem(R.id.text, "Item " + i);
            // Only the row at index 1 gets true, so the middle of the three rows is the checked
            // one.
            item.addDataItem(R.id.check, i == 1);
            items.add(item);
        }
        // Type 1 needs its own entry in layoutTypes below. The footer uses the platform's one-line
        // list layout, whose text view is android.R.id.text1, and passes a string resource id
        // rather than a String.
        SimpleRecyclerData footer = new SimpleRecyclerData(1);
        footer.addDataItem(android.R.id.text1, android.R.string.ok);
        items.add(footer);

        SparseArrayCompat<Integer> layoutTypes = new SparseArrayCompat<>();
        layoutTypes.put(0, R.layout.example_item);
        layoutTypes.put(1, android.R.layout.simple_list_item_1);
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(this, items, layoutTypes);
        adapter.setOnItemClickListener(new RecyclerViewOnItemClick() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int position) {
                // position is the row's adapter position, so clicking the footer reports 3.
                Toast.makeText(ExampleActivity.this, "Clicked item " + position, Toast.LENGTH_SHORT).show();
            }
        });
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The RecyclerView itself is the content view, which the test reaches as the first child
        // of android.R.id.content.
        setContentView(recyclerView);
    }
}
