/*
 * Feeds a list with rows of tag pairs. One or two TagInfo lists are flattened into items that each
 * hold up to two tags, and with two lists a praise or despise header row goes before each
 * non-empty list. getItemViewType tells the list which of the three layouts each row uses. After
 * enableClick, tapping a tag flips its selected flag, adds or removes its tagId in selectedIds,
 * and redraws so the tag switches between the light and the gray style.
 */
package com.didi.sdk.rating.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.base.util.CollectionUtil;
import com.didi.sdk.rating.entity.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Ids of the currently selected tags, in the order they were tapped; the click listeners keep
     * this list in step with the per-item flags.
     */
    private ArrayList<Long> selectedIds = new ArrayList<Long>();
    /**
     * Only goes from false to true through enableClick. While false, no listeners are set and
     * every tag is drawn gray, even if it is flagged selected.
     */
    private boolean canClick = false;
    public void enableClick() {
        canClick = true;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller also change what the
     * adapter tracks.
     */
    public ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    public void clearSelectedIds() {
        selectedIds.clear();
    }

    public TagsAdapter(List<TagInfo> tagsList, Context context) {
        this.context = context;
        build(tagsList);
    }

    public TagsAdapter(List<TagInfo> positiveTags, List<TagInfo> negativeTags, Context context) {
        this.context = context;
        build(positiveTags, negativeTags);
    }

    /**
     * Rebuilds every row, so all selection flags start false again, but selectedIds is kept until
     * clearSelectedIds is called.
     */
    public void update(List<TagInfo> tagsList) {
        data.clear();
        build(tagsList);
        notifyDataSetChanged();
    }

    public void update(List<TagInfo> positiveTags, List<TagInfo> negativeTags) {
        data.clear();
        build(positiveTags, negativeTags);
        notifyDataSetChanged();
    }

    /**
     * A header is added only for a non-empty list. For example, positive [a,b,c] and negative []
     * give the rows: positive header, [a,b], [c, none].
     */
    private void build(List<TagInfo> positiveTags, List<TagInfo> negativeTags) {
        if (!CollectionUtil.isEmpty(positiveTags)) {
            EachItemData itemData = new EachItemData(null, null, EachItemData.TYPE_TEXT_POSITIVE);
            data.add(itemData);
        }
        build(positiveTags);
        if (!CollectionUtil.isEmpty(negativeTags)) {
            EachItemData itemData = new EachItemData(null, null, EachItemData.TYPE_TEXT_NEGATIVE);
            data.add(itemData);
        }
        build(negativeTags);
    }

    private void build(List<TagInfo> tagsList) {
        if (CollectionUtil.isEmpty(tagsList)) {
            return;
        }
        // Pairs neighbouring tags; with an odd count the last row has a null right tag, which
        // getView hides.
        for (int i = 0;i < tagsList.size();i = i + 2) {
            if (i+1 < tagsList.size()) {
                EachItemData itemData = new EachItemData(tagsList.get(i), tagsList.get(i+1), EachItemData.TYPE_TAG);
                data.add(itemData);
            } else {
                EachItemData itemData = new EachItemData(tagsList.get(i), null, EachItemData.TYPE_TAG);
                data.add(itemData);
            }
        }
    }


    /**
     * Field initializers run before any constructor body, whatever their place in the file, so
     * data already exists when the constructors call build.
     */
    private List<EachItemData> data = new ArrayList<EachItemData>();

    @Override
    public int getCount() {
        return CollectionUtil.size(data);
    }

    @Override
    public EachItemData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position only.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct getItemViewType values (0, 1 and 2), so that recycled
        // views are only handed back to rows of the same type.
        return EachItemData.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * One adapter row. Header rows carry null tags and only use type; the two selection flags
     * belong to the row, so a rebuild resets them.
     */
    private class EachItemData {
        public static final int TYPE_TAG = 0;
        public static final int TYPE_TEXT_POSITIVE = 1;
        public static final int TYPE_TEXT_NEGATIVE= 2;
        public static final int TYPE_COUNT = 3;

        public TagInfo left;
        public TagInfo right;
        public int type;

        public boolean isLeftSelected = false;
        public boolean isRightSelected = false;
        public EachItemData(TagInfo left, TagInfo right, int type) {
            this.left = left;
            this.right = right;
            this.type = type;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only tag rows get a ViewHolder. Header rows are plain inflated layouts with no tag, and
        // the view-type contract means a recycled header is never reused for a tag row.
        ViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == EachItemData.TYPE_TEXT_POSITIVE) {
                convertView = LayoutInflater.from(context).inflate(R.layout.one_rating_tag_item_praise, parent, false);
            } else if (getItemViewType(position) == EachItemData.TYPE_TEXT_NEGATIVE) {
                convertView = LayoutInflater.from(context).inflate(R.layout.one_rating_tag_item_despise, parent, false);
            } else if (getItemViewType(position) == EachItemData.TYPE_TAG) {
                convertView = LayoutInflater.from(context).inflate(R.layout.one_rating_tag_item, parent, false);
                holder = new ViewHolder();
                holder.tagLeft = (TextView) convertView.findViewById(R.id.tag_left);
                holder.tagRight = (TextView) convertView.findViewById(R.id.tag_right);
                convertView.setTag(holder);
            }
        }

        if (getItemViewType(position) == EachItemData.TYPE_TAG) {
            holder = (ViewHolder) convertView.getTag();
            // A missing tag or empty text hides the slot with INVISIBLE, so the other slot stays
            // in its place.
            if (getItem(position).left == null || TextUtils.isEmpty(getItem(position).left.text)) {
                holder.tagLeft.setVisibility(View.INVISIBLE);
            } else {
                holder.tagLeft.setText(getItem(position).left.text);
                holder.tagLeft.setVisibility(View.VISIBLE);
                // The highlight needs both the selected flag and clicking enabled.
                if (getItem(position).isLeftSelected && canClick) {
                    holder.tagLeft.setBackgroundResource(R.drawable.one_rating_lable_light_shape);
                    holder.tagLeft.setTextColor(context.getResources().getColor(R.color.one_rating_text_main));
                } else {
                    holder.tagLeft.setBackgroundResource(R.drawable.one_rating_lable_gray_shape);
                    holder.tagLeft.setTextColor(context.getResources().getColor(R.color.one_rating_text_weak));
                }
                if (canClick) {
                    // The row position stored on the view is what the click listeners read back to
                    // find the item.
                    holder.tagLeft.setTag(position);
                    holder.tagLeft.setOnClickListener(leftListener);
                }
            }
            if (getItem(position).right == null
                    || TextUtils.isEmpty(getItem(position).right.text)) {
                holder.tagRight.setVisibility(View.INVISIBLE);
            } else {
                holder.tagRight.setText(getItem(position).right.text);
                holder.tagRight.setVisibility(View.VISIBLE);
                if (getItem(position).isRightSelected && canClick) {
                    holder.tagRight.setBackgroundResource(R.drawable.one_rating_lable_light_shape);
                    holder.tagRight.setTextColor(context.getResources().getColor(R.color.one_rating_text_main));
                } else {
                    holder.tagRight.setBackgroundResource(R.drawable.one_rating_lable_gray_shape);
                    holder.tagRight.setTextColor(context.getResources().getColor(R.color.one_rating_text_weak));
                }
                if (canClick) {
                    holder.tagRight.setTag(position);
                    holder.tagRight.setOnClickListener(rightListener);
                }
            }
        } else if (getItemViewType(position) == EachItemData.TYPE_TEXT_NEGATIVE) {
            // At position 0 there is no positive section above, so only bottom padding applies;
            // otherwise top padding also separates this header from the praise tags above it.
            if (position == 0) {
                convertView.setPadding(0, 0, 0, context.getResources()
                        .getDimensionPixelSize(R.dimen.one_rating_tag_padding_bottom));
            } else {
                convertView.setPadding(0, context.getResources()
                                .getDimensionPixelSize(R.dimen.one_rating_tag_padding_top), 0,
                        context.getResources().getDimensionPixelSize(R.dimen.one_rating_tag_padding_bottom));
            }
        }
        return convertView;
    }

    private View.OnClickListener leftListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int po = (Integer) v.getTag();
            if (getItem(po).isLeftSelected) {
                // Long.valueOf makes this remove(Object), deleting the id value; a plain long
                // would match remove(int index) instead. For example, tagId 42 removes the entry
                // 42, not the item at index 42.
                selectedIds.remove(Long.valueOf(getItem(po).left.tagId));
            } else {
                selectedIds.add(Long.valueOf(getItem(po).left.tagId));
            }
            getItem(po).isLeftSelected = !getItem(po).isLeftSelected;

            // Redraws all rows so the tapped tag picks up its new background and text color.
            notifyDataSetChanged();
        }
    };

    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int po = (Integer) v.getTag();
            if (getItem(po).isRightSelected) {
                selectedIds.remove(Long.valueOf(getItem(po).right.tagId));
            } else {
                selectedIds.add(Long.valueOf(getItem(po).right.tagId));
            }
            getItem(po).isRightSelected = !getItem(po).isRightSelected;
            notifyDataSetChanged();
        }
    };


    /**
     * Caches the two tag views of a tag row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView tagLeft;
        public TextView tagRight;
    }

}
