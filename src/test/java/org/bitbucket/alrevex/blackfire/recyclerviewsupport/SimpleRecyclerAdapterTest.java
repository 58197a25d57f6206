/*
 * Robolectric tests for SimpleRecyclerAdapter. Each test fills the items list and layoutTypes map
 * shared with the adapter built in setUp, then attaches the adapter to a RecyclerView that is the
 * activity's content view. Rows are read back through row(), which idles the main looper so the
 * list is laid out first. The tests check that items use the layout of their view type and that
 * values bind to views by id according to their type. They also check that clicks report the row's
 * current position, that changed data shows after notifying, and that out-of-range positions have
 * view type 0.
 */
package org.bitbucket.alrevex.blackfire.recyclerviewsupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimpleRecyclerAdapterTest {

    /**
     * Tests fill this list after the adapter is built from it and expect the rows to reflect what
     * was added.
     */
    private final List<SimpleRecyclerData> items = new ArrayList<>();
    private final SparseArrayCompat<Integer> layoutTypes = new SparseArrayCompat<>();
    private RecyclerView recyclerView;
    private SimpleRecyclerAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(null); // so a changed item is bound again in the same row
        activity.setContentView(recyclerView);
        layoutTypes.put(0, R.layout.example_item);
        layoutTypes.put(1, android.R.layout.simple_list_item_1);
        adapter = new SimpleRecyclerAdapter(activity, items, layoutTypes);
    }

    /**
     * Builds an item of the given view type holding one value for one view id; further values are
     * added with addDataItem.
     */
    private static SimpleRecyclerData item(int type, int viewId, Object value) {
        SimpleRecyclerData item = new SimpleRecyclerData(type);
        item.addDataItem(viewId, value);
        return item;
    }

    /** Lays the list out and returns the row at that position. */
    private View row(int position) {
        // Idling the main looper runs the pending layout pass; without it, findViewByPosition can
        // return null right after setAdapter or a notify call.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private String text(int position, int viewId) {
        return ((TextView) row(position).findViewById(viewId)).getText().toString();
    }

    private Drawable image(int position) {
        return ((ImageView) row(position).findViewById(R.id.image)).getDrawable();
    }

    @Test
    public void startsExampleActivity() {
        Activity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The content view's first child is ExampleActivity's RecyclerView; its four children are
        // the three items and the footer.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, list.getChildCount());
        // Child 2 is the third item, so the toast must name position 2.
        list.getChildAt(2).performClick();
        assertEquals("Clicked item 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsEachItemInTheLayoutOfItsViewType() {
        items.addAll(Arrays.asList(item(0, R.id.text, "a"), item(1, android.R.id.text1, "b"), item(0, R.id.text, "c")));
        recyclerView.setAdapter(adapter);
        // Only example_item has a check view, so finding one shows that type 0 was laid out with
        // that layout.
        assertNotNull(row(0).findViewById(R.id.check));
        assertNotNull(row(1).findViewById(android.R.id.text1));
        assertEquals(3, recyclerView.getChildCount());

        // A null item list must give an empty list rather than throwing, so no row exists at
        // position 0.
        recyclerView.setAdapter(new SimpleRecyclerAdapter(recyclerView.getContext(), null, layoutTypes));
        assertNull(row(0));
    }

    @Test
    public void bindsValuesByViewId() {
        Drawable drawable = new ColorDrawable();
        SimpleRecyclerData first = item(0, R.id.text, "Hello");
        first.addDataItem(R.id.check, true);
        // A Bitmap, a Drawable and a drawable resource id are each expected to put an image in the
        // ImageView.
        first.addDataItem(R.id.image, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // A value whose view id is not in the row's layout must be skipped without failing the
        // bind.
        first.addDataItem(android.R.id.text1, "not in this layout");
        items.addAll(Arrays.asList(first, item(0, R.id.image, drawable),
                item(0, R.id.image, android.R.drawable.ic_menu_add), item(1, android.R.id.text1, android.R.string.ok)));
        recyclerView.setAdapter(adapter);
        assertEquals("Hello", text(0, R.id.text));
        assertTrue(((CheckBox) row(0).findViewById(R.id.check)).isChecked());
        assertNotNull(image(0));
        assertSame(drawable, image(1));
        assertNotNull(image(2));
        // A string resource id bound to a TextView is expected to show the resolved string, not
        // the number.
        assertEquals(recyclerView.getContext().getString(android.R.string.ok), text(3, android.R.id.text1));

        // The row bound again to an item with a null text keeps its text; false unchecks.
        SimpleRecyclerData next = item(0, R.id.text, null);
        next.addDataItem(R.id.check, false);
        items.set(0, next);
        adapter.notifyItemChanged(0);
        assertEquals("Hello", text(0, R.id.text));
        assertFalse(((CheckBox) row(0).findViewById(R.id.check)).isChecked());
    }

    @Test
    public void reportsItemClicksAtTheCurrentPosition() {
        final List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new RecyclerViewOnItemClick() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int position) {
                clicks.addAll(Arrays.asList(parent, v, position));
            }
        });
        items.addAll(Arrays.asList(item(0, R.id.text, "a"), item(0, R.id.text, "b")));
        recyclerView.setAdapter(adapter);
        // Kept so it can be clicked again after an insert above it moves it.
        View second = row(1);
        second.performClick();
        assertEquals(Arrays.asList(recyclerView, second, 1), clicks);

        // Inserting at the top moves item b from position 1 to 2, while the same view stays bound
        // to it.
        items.add(0, item(0, R.id.text, "new"));
        adapter.notifyItemInserted(0);
        second.performClick();
        // Each click appends three entries, so index 5 holds the second click's position; it must
        // be the current 2, not the 1 the row had when it was bound.
        assertEquals(2, clicks.get(5));
    }

    @Test
    public void showsReplacedAndChangedItemData() {
        SimpleRecyclerData data = item(0, R.id.text, "old");
        // A second value for the same view id replaces the first, so the row shows new.
        data.addDataItem(R.id.text, "new");
        items.add(data);
        recyclerView.setAdapter(adapter);
        assertEquals("new", text(0, R.id.text));

        // Editing the map returned by getData changes the shown text after notifyItemChanged, so
        // the test expects getData to return the map the item keeps.
        data.getData().put(R.id.text, "changed");
        adapter.notifyItemChanged(0);
        assertEquals("changed", text(0, R.id.text));
    }

    @Test
    public void itemViewTypeFallsBackToZero() {
        items.add(item(1, android.R.id.text1, "a"));
        // With one item, -1 and 1 are both out of range; both must give view type 0 rather than
        // throw, even though the only item has type 1.
        assertEquals(0, adapter.getItemViewType(-1));
        assertEquals(0, adapter.getItemViewType(1));
    }
}
