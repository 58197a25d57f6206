/*
 * Binds SimpleRecyclerData items into a RecyclerView, picking each row's layout from its item
 * type. getItemViewType reads the item's type, and onCreateViewHolder inflates the layout that
 * layoutTypes maps it to. onBindViewHolder then writes each stored value into the child view whose
 * id is its key. The ViewHolder caches found child views so that rebinding skips the tree search.
 */
package org.bitbucket.alrevex.blackfire.recyclerviewsupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SimpleRecyclerData> data;
    private LayoutInflater inflater;
    /**
     * Maps item type to layout resource id. Every item type in data needs an entry, because a
     * missing one returns null, and unboxing it during inflation throws NullPointerException.
     */
    private SparseArrayCompat<Integer> layoutTypes;
    private RecyclerViewOnItemClick onItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SimpleRecyclerAdapter(Context context, List<SimpleRecyclerData> data,
                                 @NonNull SparseArrayCompat<Integer> layoutTypes) {
        this.context = context;
        this.data = data;
        this.layoutTypes = layoutTypes;
        inflater = LayoutInflater.from(context);
    }

    // 创建新View
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutTypes.get(viewType), parent, false);
        // 将创建的View注册点击事件
        final ViewHolder viewHolder = new ViewHolder(view);
        // This is checked once per created view, so a listener set later never reaches rows that
        // were already inflated.
        if (onItemClickListener != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parent instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        // The position is read at click time, not captured at creation, because a
                        // recycled holder shows a different item. It can be
                        // RecyclerView.NO_POSITION while a layout is pending.
                        int position = recyclerView.getChildAdapterPosition(view);
                        onItemClickListener.onItemClick(parent, view, position);
                    }
                }
            });
        return viewHolder;
    }

    // 数据与视图绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleRecyclerData data = this.data.get(position);
        SparseArrayCompat<Object> values = data.getData();
        int i, size = values.size();
        if (size > 0) {
            for (i = 0; i < size; i++) {
                int viewId = values.keyAt(i);
                Object value = values.valueAt(i);
                View view = holder.findViewById(viewId);
                // Null values leave the view untouched, as do ids with no matching view, since a
                // null view fails both instanceof checks.
                if (value == null) continue;
                if (view instanceof TextView) {
                    // An Integer goes to setText(int) as a string resource id, so 5 is looked up
                    // as resource 5 rather than shown as "5".
                    TextView textView = (TextView) view;
                    // CompoundButton is a TextView subclass, so its checked state is handled here.
                    // A Boolean on a plain TextView is ignored.
                    if (value instanceof Boolean) {
                        if (view instanceof CompoundButton)
                            ((CompoundButton) view).setChecked((Boolean) value);
                    } else if (value instanceof String)
                        textView.setText((String) value);
                    else if (value instanceof Integer)
                        textView.setText((int) value);
                } else if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    // An Integer here is taken as a drawable resource id.
                    if (value instanceof Bitmap)
                        imageView.setImageBitmap((Bitmap) value);
                    else if (value instanceof Drawable)
                        imageView.setImageDrawable((Drawable) value);
                    else if (value instanceof Integer)
                        imageView.setImageResource((Integer) value);
                    else if (value instanceof String)
                    ;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int ret =0;
        if (data != null) {
            int size = data.size();
            // A null list or an out-of-range position falls back to type 0.
            if (position>=0&&position <size) {
                SimpleRecyclerData data = this.data.get(position);
                ret =data.getItemType();
            }
        }
        return ret;
    }

    // 获取数据条数
    @Override
    public int getItemCount() {
        int ret = 0;
        if (data != null) ret = data.size();
        return ret;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private SparseArrayCompat<View> viewRefs;

        public ViewHolder(View itemView) {
            super(itemView);
            viewRefs = new SparseArrayCompat<>();
        }

        /**
         * Returns the cached view when present. A miss searches itemView and caches only non-null
         * results, so absent ids are searched again on every bind.
         */
        public View findViewById(int resId) {
            View ret = null;
            //noinspection ConstantConditions
            if (viewRefs.indexOfKey(resId) > -1) ret = viewRefs.get(resId);
            else {
                ret = itemView.findViewById(resId);
                if (ret != null) viewRefs.put(resId, ret);
            }
            return ret;
        }
    }
}
