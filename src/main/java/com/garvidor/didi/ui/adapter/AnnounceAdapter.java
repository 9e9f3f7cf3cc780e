/*
 * Shows a list of announcements in one shared row layout, where each row is one of five kinds:
 * text, top, broadcast (audio), image or order. getView reuses or inflates a row and keeps its
 * views in a holder stored as the row's tag. Unless the list is scrolling, it then binds the title
 * and time, the click handlers and the close button, and picks a bind method by the announce's
 * runtime type. That method shows the row sections its kind needs and hides the rest. Clicks,
 * playback, close and empty-state changes are reported through four optional listeners that are
 * set with setters.
 */
package com.garvidor.didi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.ImageAnnounce;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.ui.DidiListView;
import com.garvidor.didi.ui.Speaker;
import com.garvidor.didi.util.OmegaEventTracker;

import java.util.List;

public class AnnounceAdapter extends ArrayAdapter<BaseAnnounce> {
    /**
     * Receives row clicks and long clicks; while it is null, clicks do nothing and no click
     * tracking is sent.
     */
    private ItemActionListener itemListener;
    /**
     * Told when a broadcast row's speaker starts or stops, with the row position and its announce.
     */
    private PlaybackListener playbackListener;
    /**
     * Receives close-button clicks; the close button is wired only when the adapter's context is a
     * MainActivity.
     */
    private CloseListener closeListener;
    /**
     * Told after every data change whether the adapter holds any items.
     */
    private EmptyStateListener emptyStateListener;

    public AnnounceAdapter(Context context, List<BaseAnnounce> announces) {
        // The -1 resource id is never used for inflation, because getView inflates its own layout.
        super(context, -1, announces);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        itemListener = itemActionListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setEmptyStateListener(EmptyStateListener emptyStateListener) {
        this.emptyStateListener = emptyStateListener;
    }

    /**
     * The captured position is fixed when the row is bound, so a recycled row reports its newest
     * position after it is bound again.
     */
    private void bindClickListeners(final BaseAnnounce currentAnnounce, View itemView, final int position) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(clickedView, position);
                    OmegaEventTracker.trackBroadcastClick(currentAnnounce.getMsgId());
                }
                // Returning false leaves the long press unconsumed, so the regular click handler
                // below can still fire when the touch ends.
                return false;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (itemListener != null) {
                    itemListener.onItemClick(clickedView, position);
                    OmegaEventTracker.trackBroadcastClick(currentAnnounce.getMsgId());
                }
            }
        });
    }

    /**
     * Shows only the text section and clears the three others, because a recycled row may still
     * show sections from another kind.
     */
    private void bindTopAnnounce(AnnounceViewHolder announceViewHolder, BaseAnnounce announce) {
        TopAnnounce topAnnounce = (TopAnnounce) announce;
        announceViewHolder.contentView.setVisibility(View.VISIBLE);
        announceViewHolder.speakerLayout.setVisibility(View.GONE);
        announceViewHolder.imageView.setVisibility(View.GONE);
        announceViewHolder.orderLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(topAnnounce.getH5Text())) {
            announceViewHolder.contentView.setText(topAnnounce.getContent());
            return;
        }
        // The first fromHtml result becomes plain text through string concatenation, and the
        // second fromHtml parses that text again. Markup that was entity-escaped in the source
        // therefore becomes real formatting, for example "&lt;b&gt;x&lt;/b&gt;" ends up as a bold
        // x.
        Spanned spanned = Html.fromHtml("" + Html.fromHtml(topAnnounce.getH5Text()));
        announceViewHolder.contentView.setText(spanned);
    }

    /**
     * Binds the same way as a top announce: H5 text if present, otherwise plain content.
     */
    private void bindTextAnnounce(AnnounceViewHolder announceViewHolder, BaseAnnounce announce) {
        TextAnnounce textAnnounce = (TextAnnounce) announce;
        announceViewHolder.contentView.setVisibility(View.VISIBLE);
        announceViewHolder.speakerLayout.setVisibility(View.GONE);
        announceViewHolder.imageView.setVisibility(View.GONE);
        announceViewHolder.orderLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(textAnnounce.getH5Text())) {
            announceViewHolder.contentView.setText(textAnnounce.getContent());
            return;
        }
        Spanned spanned = Html.fromHtml("" + Html.fromHtml(textAnnounce.getH5Text()));
        announceViewHolder.contentView.setText(spanned);
    }

    /**
     * Shows only the speaker section and keeps the speaker's playback state in line with the
     * announce's mIsPlaying flag.
     */
    private void bindBroadcastAnnounce(final int position, final View convertView, AnnounceViewHolder announceViewHolder, final BaseAnnounce announce) {
        announceViewHolder.contentView.setVisibility(View.GONE);
        announceViewHolder.imageView.setVisibility(View.GONE);
        announceViewHolder.speakerLayout.setVisibility(View.VISIBLE);
        announceViewHolder.orderLayout.setVisibility(View.GONE);
        BroadcastAnnounce broadcastAnnounce = (BroadcastAnnounce) announce;
        // The state listener is replaced on every bind, so start and stop callbacks report this
        // row's current position and announce, not those of an earlier item the row showed.
        announceViewHolder.speaker.setSpeaker(new Speaker.SpeakerStateListener() {
            @Override
            public void onPlay() {
                if (playbackListener != null) {
                    playbackListener.onPlayStart(position, announce);
                }
            }

            @Override
            public void onStop() {
                if (playbackListener != null) {
                    playbackListener.onPlayStop(position, announce);
                }
            }
        });
        // Keep the speaker state in line with the announce's playing flag
        if (broadcastAnnounce.mIsPlaying) {
            // play() and stop() are called only when the speaker's state differs from the flag, so
            // binding a row again neither restarts nor stops audio that is already in the right
            // state.
            if (announceViewHolder.speaker.isPlaying()) return;
            announceViewHolder.speaker.play();
            return;
        }
        if (announceViewHolder.speaker.isPlaying()) {
            announceViewHolder.speaker.stop();
            return;
        }
    }

    /**
     * Shows the image and text sections; any announce with a portal URL gets its text in the gray
     * color resource.
     */
    private void bindImageAnnounce(AnnounceViewHolder announceViewHolder, BaseAnnounce announce) {
        announceViewHolder.imageView.setVisibility(View.VISIBLE);
        ImageAnnounce imageAnnounce = (ImageAnnounce) announce;
        announceViewHolder.contentView.setVisibility(View.VISIBLE);
        announceViewHolder.speakerLayout.setVisibility(View.GONE);
        announceViewHolder.orderLayout.setVisibility(View.GONE);
        Resources resources = AppContextHolder.getApplication().getResources();
        if (!TextUtils.isEmpty(imageAnnounce.getPortalUrl())) {
            announceViewHolder.contentView.setTextColor(resources.getColor(R.color.color_gray_f));
        }
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk,
        // so rows that are shown again load from the cache.
        Glide.with(DriverApplication.getInstance())
                .load(imageAnnounce.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(announceViewHolder.imageView);
        announceViewHolder.contentView.setText(StringUtils.toDisplayText(imageAnnounce.getContent()));
    }

    /**
     * Shows the order section with start and end names and a text line built from the formatted
     * order time.
     */
    private void bindOrderAnnounce(AnnounceViewHolder announceViewHolder, BaseAnnounce announce) {
        OrderAnnounce orderAnnounce = (OrderAnnounce) announce;
        // Uses the live order found by this id when there is one; otherwise a blank NOrderInfo
        // holds only the from and to names stored in the announce.
        NOrderInfo orderInfo = OrderServingClient.getOrderById(orderAnnounce.getOid());
        if (orderInfo == null) {
            orderInfo = new NOrderInfo();
            orderInfo.mFromName = orderAnnounce.getFrom();
            orderInfo.mToName = orderAnnounce.getTo();
        }
        announceViewHolder.startAddressView.setText(orderInfo.mFromName);
        announceViewHolder.endAddressView.setText(orderInfo.mToName);
        // The order time is in seconds and is multiplied by 1000 to get milliseconds, for example
        // 90 becomes 90000; the 1000L does the multiplication in long arithmetic.
        String orderTime = TimeUtil.formatTime(getContext(), orderAnnounce.getOrderTime() * 1000L);
        announceViewHolder.contentView.setText(AppContextHolder.getApplication().getString(R.string.main_announce_order_content, orderTime));
        announceViewHolder.orderLayout.setVisibility(View.VISIBLE);
        announceViewHolder.contentView.setVisibility(View.VISIBLE);
        announceViewHolder.imageView.setVisibility(View.GONE);
        announceViewHolder.speakerLayout.setVisibility(View.GONE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AnnounceViewHolder viewHolder;
        if (convertView != null) {
            // A row built by this adapter always carries its AnnounceViewHolder as its tag, set
            // just below when it is inflated.
            viewHolder = (AnnounceViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.didi_msg_list_item, null);
            viewHolder = new AnnounceViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        }
        // The parent must be a DidiListView. While it scrolls, the row is returned without binding
        // and still shows whatever it was last bound to.
        if (((DidiListView) parent).isScrolling()) {
            return convertView;
        }
        BaseAnnounce announce = null;
        // A position out of range leaves announce null, and the row is returned unbound.
        if (position >= 0 && position < getCount()) {
            announce = getItem(position);
        }
        if (announce == null) {
            return convertView;
        }

        final BaseAnnounce currentAnnounce = announce;
        bindClickListeners(currentAnnounce, viewHolder.itemLayout, position);
        bindTimeAndTitle(position, viewHolder, currentAnnounce);
        // Only a MainActivity context gets a visible close button, with the content limited to
        // three lines; any other context hides the button.
        if (getContext() instanceof MainActivity) {
            viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    if (currentAnnounce == null) {
                        return;
                    }
                    OmegaEventTracker.trackHomeDdNoticeCloseClick();
                    OmegaEventTracker.trackBroadcastCloseClick(currentAnnounce.getMsgId());
                    closeListener.onCloseClick(position);
                }
            });
            viewHolder.closeView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setMaxLines(3);
        } else {
            viewHolder.closeView.setVisibility(View.GONE);
        }
        // The type checks run in this order and the first match wins. Each bind method sets the
        // visibility of all four content sections itself.
        if ((currentAnnounce instanceof TextAnnounce)) {
            bindTextAnnounce(viewHolder, currentAnnounce);
        } else if ((currentAnnounce instanceof BroadcastAnnounce)) {
            bindBroadcastAnnounce(position, convertView, viewHolder, currentAnnounce);
        } else if ((currentAnnounce instanceof ImageAnnounce)) {
            bindImageAnnounce(viewHolder, currentAnnounce);
        } else if ((currentAnnounce instanceof TopAnnounce)) {
            bindTopAnnounce(viewHolder, currentAnnounce);
        } else if ((currentAnnounce instanceof OrderAnnounce)) {
            bindOrderAnnounce(viewHolder, currentAnnounce);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (emptyStateListener != null) {
            emptyStateListener.onEmptyStateChanged(isEmpty());
        }
    }

    private void bindTimeAndTitle(int position, AnnounceViewHolder viewHolder, BaseAnnounce announce) {
        String title = announce.getTitle();
        boolean hasTitle = !StringUtils.isEmpty(title);
        // 4 is View.INVISIBLE, so a row without a title keeps the title's space and the layout
        // stays aligned with rows that have one.
        int visibility = 4;
        if (hasTitle) {
            viewHolder.titleView.setText(title);
            visibility = View.VISIBLE;
        }
        viewHolder.titleView.setVisibility(visibility);
        viewHolder.timeView.setVisibility(View.VISIBLE);
        // Push time is in seconds and becomes milliseconds before formatting, the same as the
        // order time.
        viewHolder.timeView.setText(TimeUtil.formatTime(getContext(), 1000L * announce.getPushTime()));
    }

    /**
     * Row callbacks; the boolean returned by onItemLongClick is not used by the adapter.
     */
    public interface ItemActionListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    public interface PlaybackListener {
        void onPlayStart(int position, BaseAnnounce announce);

        void onPlayStop(int position, BaseAnnounce announce);
    }

    public interface CloseListener {
        void onCloseClick(int position);
    }

    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean isEmpty);
    }

    /**
     * Keeps the views of one row so they are looked up once per inflated row instead of on every
     * bind.
     */
    private class AnnounceViewHolder {
        private View closeView;
        public View itemLayout;
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public ImageView imageView;
        public Speaker speaker;
        public LinearLayout speakerLayout;
        public View orderLayout;
        public TextView startAddressView;
        public TextView endAddressView;

        public AnnounceViewHolder() {
        }

        /**
         * Must run once, right after inflating didi_msg_list_item, before the holder is stored as
         * the row's tag.
         */
        public void bindViews(View view) {
            itemLayout = view.findViewById(R.id.msg_item_layout);
            titleView = view.findViewById(com.didi.pay.R.id.tv_title);
            timeView = view.findViewById(R.id.push_time);
            contentView = view.findViewById(com.didi.pay.R.id.text_content);
            imageView = view.findViewById(com.didi.pay.R.id.image_content);
            speaker = view.findViewById(R.id.speaker);
            speakerLayout = view.findViewById(R.id.ll_speaker);
            orderLayout = view.findViewById(R.id.order_content);
            startAddressView = view.findViewById(R.id.tv_order_start);
            endAddressView = view.findViewById(R.id.tv_order_end);
            closeView = view.findViewById(com.didi.pay.R.id.fl_close);
        }
    }
}
