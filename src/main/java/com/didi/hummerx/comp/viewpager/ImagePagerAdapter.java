/*
 * Supplies pager pages built either from a JSContext-backed component or from a fallback view for
 * each data item. setItems replaces the data and resets a same-length view cache of nulls.
 * createHolder records the page position in pendingPosition, asks the engine callback for a
 * context, and falls back to createItemView when there is no engine, no context or no component
 * view. The ItemHolder constructor reads pendingPosition, so a holder must be built right after
 * createHolder sets it. instantiateItem creates, tags, binds and attaches each page.
 */
package com.didi.hummerx.comp.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.hummer.component.viewpager.b;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.didi.hummer.render.component.base.HummerComponent;
import com.didi.hummerx.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends b {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private BaseInvoker.InstancePool bridge;
    private com.didi.hummer.core.engine.JSCallback engine;

    private List<Object> items = new ArrayList<>();
    /**
     * Kept the same length as items by setItems; a null slot means no component view is cached for
     * that page yet.
     */
    private List<View> views = new ArrayList<>();

    private OnItemClickListener listener;
    private boolean loop;
    /**
     * Written by createHolder just before a holder is constructed and read in the ItemHolder
     * constructor, which uses it as its position.
     */
    private int pendingPosition;

    public ImagePagerAdapter(Context context, BaseInvoker.InstancePool bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    // Base adapter hook: binds a holder by delegating to the typed method
    @Override
    public void a(b.a_2 holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    // Base adapter hook: creates a holder by delegating to the typed method
    @Override
    public b.a_2 b(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    /**
     * The argument must be non-null, since ArrayList.addAll throws on null.
     */
    public void setItems(List<Object> data) {
        items.clear();
        items.addAll(data);

        views.clear();
        for (Object ignored : data) views.add(null);

        notifyDataSetChanged();
    }

    public void setLooping(boolean loop) {
        this.loop = loop;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setEngine(com.didi.hummer.core.engine.JSCallback engine) {
        this.engine = engine;
    }

    /**
     * Fallback page: a null item or an item with empty toString text gets a blank View; otherwise
     * an ImageView with centre crop is passed, with that text, to the a method of the object from
     * imageLoaderOf.
     */
    private View createItemView(int realPos) {
        Object item = items.get(realPos);
        if (item == null) return new View(context);

        String src = item.toString();
        if (TextUtils.isEmpty(src)) return new View(context);

        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Assumes the Context passed in is a com.didi.hummer.context.HummerContext; any other Context throws
        // ClassCastException.
        imageLoaderOf((com.didi.hummer.context.HummerContext) context).a(src, iv);
        return iv;
    }

    private static com.didi.hummer.adapter.a.b imageLoaderOf(com.didi.hummer.context.HummerContext ctx) {
        return com.didi.hummer.adapter.a_2.c(ctx.a());
    }

    /**
     * Page count is the item count, so an empty list gives zero pages.
     */
    @Override
    public int b() {
        return this.items.size();
    }

    /**
     * Stores the holder on its view under holder_id, sets its position, binds it and adds the view
     * to the container; that view is returned as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        ItemHolder holder = createHolder(parent, position);
        holder.b.setTag(R.id.holder_id, holder);
        holder.position = position;

        bindItem(holder, position);
        parent.addView(holder.b);
        return holder.b;
    }

    /**
     * Empty, so binding through the base hook or instantiateItem adds nothing to what the
     * ItemHolder constructor already did.
     */
    public void bindItem(ItemHolder holder, int position) {
    }

    public ItemHolder createHolder(ViewGroup parent, int position) {
        // realPosition returns its argument, so position 3 reads item 3.
        int realPos = realPosition(position);
        pendingPosition = realPos;
        if (engine == null) return new ItemHolder(createItemView(realPos), null);

        // A null context from the engine falls back to the plain item view.
        JSContext jsCmp = (JSContext) engine.call(realPos);
        if (jsCmp == null) return new ItemHolder(createItemView(realPos), null);

        jsCmp.j();
        // The component is looked up in the instance pool by jsCmp.b("objID"); a missing component
        // or view also falls back.
        HummerComponent cmp = (HummerComponent) BaseInvoker.InstancePool.get(jsCmp.b("objID"));
        if (cmp == null || cmp.getView() == null) {
            return new ItemHolder(createItemView(realPos), null);
        }
        // Cache the rendered component view for this page
        if (views.get(position) == null) {
            // Removing and re-adding at the same index swaps the null slot for the view, so the
            // list length still matches the item count.
            views.remove(position);
            views.add(position, cmp.getView());
        }
        // Once a slot is filled, later calls for that position reuse the first cached view, not
        // the view of the newly fetched component.
        return new ItemHolder(views.get(position), jsCmp);
    }

    private int realPosition(int position) {
        return position;
    }

    /**
     * Holds a page view, its optional context and the position taken from pendingPosition.
     */
    public class ItemHolder extends b.a_2 {

        private int position;
        private JSContext component;

        public ItemHolder(View itemView, JSContext component) {
            super(itemView);
            this.component = component;
            // Comes from the outer adapter, so it is the position of the most recent createHolder
            // call.
            this.position = pendingPosition;

            // Click uses the holder's position field, set here from the position being created.
            b.setOnClickListener(v -> ItemHolder.this.onClick(v));

            if (engine != null && this.component != null) {
                // Runs in the constructor with the position recorded by createHolder.
                engine.call(position, this.component);
            } else if (b instanceof ImageView) {
                // Reloads the image for the position recorded by createHolder.
                String src = items.get(position).toString();
                // Only pages from createItemView reach this branch, and it makes an ImageView only
                // for a non-null item with non-empty text, so the toString call above has a
                // non-null item.
                if (!TextUtils.isEmpty(src)) {
                    imageLoaderOf((com.didi.hummer.context.HummerContext) context).a(src, (ImageView) b);
                }
            }
        }

        /**
         * Reports the holder's stored position, which instantiateItem sets again after
         * construction; nothing happens without a listener.
         */
        private void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
