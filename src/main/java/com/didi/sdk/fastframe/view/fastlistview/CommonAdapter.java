/*
 * List adapter whose items each name their own layout id, which also serves as the view type.
 * countTypeInfo numbers the distinct layout ids 0 to n-1 whenever data is set, and getItemViewType
 * maps an item's layout id through that table. getView fetches or inflates a holder for the item's
 * layout and keeps it in mHolder. It then calls assemble, during which findViewById reads views
 * from that holder.
 */
package com.didi.sdk.fastframe.view.fastlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CommonAdapter<T extends ListItemBase> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mData;

    private ViewHolder mHolder;

    /**
     * Maps layout id to view type index; rebuilt only by the constructor and refreshView.
     */
    protected SparseArray<Integer> mTypeMap = new SparseArray<>();

    public CommonAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
        countTypeInfo(data);
    }

    /**
     * 刷新view
     *
     * @param data
     */
    public void refreshView(List<T> data) {
        this.mData = data;
        mTypeMap.clear();
        countTypeInfo(data);
        this.notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);

        // mHolder is replaced on each getView, so findViewById reflects the row being assembled
        // only while assemble runs.
        mHolder = ViewHolder.get(mContext, convertView, parent, item.getLayoutId());
        assemble(getItem(position), position);
        return mHolder.getConvertView();
    }

    /**
     * 为convertView装入数据
     * @param data
     * @param position
     */
    public abstract void assemble(final T data, final int position);

    /**
     * A null or empty list still reports one view type, since ListView requires a count of at
     * least one.
     */
    @Override
    public int getViewTypeCount() {
        // 存在 0 type
        return Math.max(mTypeMap.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? -1 : mTypeMap.get(getItem(position).getLayoutId());
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View findViewById(int id) {
        return mHolder == null ? null : mHolder.getView(id);
    }

    private void countTypeInfo(List<T> data) {
        if (data == null) return;

        Set<Integer> typeSet = new HashSet<>();
        for (T item : data) {
            typeSet.add(item.getLayoutId());
        }

        // Indices follow HashSet iteration order: items with layouts A, B, A give the set {A, B},
        // numbered 0 and 1 in whatever order the set yields, and a type count of 2.
        int index = 0;
        for (int type : typeSet) {
            mTypeMap.put(type, index++);
        }
    }
}
