/*
 * Shows a list of payment channels in a RecyclerView, each row with an icon loaded through Glide,
 * a name and a check mark, and at most one row selected. Selection is kept as a list position in
 * selectedPosition, set from a channel id in setChannels or from a row tap, and turned back into
 * an id by getSelectedChannelId. A tap redraws the whole list and passes both the position and the
 * channel id to the listener.
 */
package com.didi.payment.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.didi.payment.auth.R;
import com.didi.payment.auth.api.verify.bean.VerifyBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not show until
     * setChannels is called again.
     */
    private List<VerifyBean.ChannelBean> channels = new ArrayList<>();

    /**
     * -1 means no row is selected, so every row then shows the unselected check image.
     */
    private int selectedPosition = -1;
    private ItemClickListener listener;

    private RequestManager requestManager;

    public ChannelAdapter(Context context) {
        requestManager = Glide.with(context);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setChannels(List<VerifyBean.ChannelBean> channels, int selectedId) {
        // A null list is ignored and keeps the current rows and selection.
        if (channels == null) {
            return;
        }

        this.channels.clear();
        this.channels.addAll(channels);
        updateSelection(selectedId);

        notifyDataSetChanged();
    }

    /**
     * Picks the first channel whose id matches, e.g. with ids [7, 9, 12] and selectedId 9,
     * selectedPosition becomes 1. If no id matches, the loop leaves selectedPosition unchanged.
     */
    private void updateSelection(int selectedId) {
        int index = 0;
        for (VerifyBean.ChannelBean bean : channels) {
            if (bean.channelID == selectedId) {
                selectedPosition = index;
                break;
            }
            index++;
        }
    }

    public int getSelectedChannelId() {
        // Returns 0 when nothing is selected or the position is past the end, so 0 also stands for
        // no selection.
        int id = 0;
        int position = 0;
        for (VerifyBean.ChannelBean bean : channels) {
            if (position == selectedPosition) {
                id = bean.channelID;
                break;
            }
            position++;
        }
        return id;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_verify_list_item, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ((ChannelViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView name;
        private ImageView checkbox;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            checkbox = itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            VerifyBean.ChannelBean bean = channels.get(position);
            name.setText(bean.channelName);
            requestManager.load(bean.icon).into(icon);
            checkbox.setImageResource(position == selectedPosition ?
                    R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect);
        }

        @Override
        public void onClick(View v) {
            // Tapping the row that is already selected does nothing, so a tap cannot turn
            // selection off; clearSelection resets it.
            if (selectedPosition == getAdapterPosition()) {
                return;
            }

            selectedPosition = getAdapterPosition();
            // Refreshes the whole list so the previously selected row loses its check mark.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(selectedPosition, getSelectedChannelId());
            }
        }
    }

    public interface ItemClickListener {
        void onItemSelected(int selectedPosition, int selectedId);
    }
}
