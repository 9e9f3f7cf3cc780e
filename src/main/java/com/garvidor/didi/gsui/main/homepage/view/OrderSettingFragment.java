/*
 * Shows a slide-in dialog where a driver edits order-listening settings and then saves or discards
 * them. On creation it builds a ListenModeState snapshot from ListenModeManager2, and every
 * switch, picker and result handler edits that single object in place while re-running the
 * visibility helpers that depend on it. Save hands the snapshot to ListenModeManager2 with both
 * onSettingsChanged and submitListenMode; back plays the exit animation without submitting. Some
 * edits reach shared singletons at once rather than on save: OrderModeCache.mode on each mode
 * change, and the region string in OrderSettings when a destination clears it.
 */
package com.garvidor.didi.gsui.main.homepage.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.sdk.tpush.config.PushSettings;
import com.didi.sdk.view.dialog.LoadingDlgUtils;
import com.didi.sdk.view.timepicker.TimePickerWidget;
import com.didichuxing.driver.broadorder.push.filter.ModeSwitchFilter;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.homepage.listen.ListenModeManager2;
import com.didichuxing.driver.homepage.listenmode.ListenModeState;
import com.didichuxing.driver.homepage.model.ModeRegion;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.NavBackManager;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.database.PoiHistoryHelper;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.IntercityRouteActivity;
import com.garvidor.didi.gsui.main.RegionSetActivity;
import com.garvidor.didi.gsui.widget.OrderPreferenceLayout;
import com.garvidor.didi.model.PlaceInfo;
import com.garvidor.didi.ui.CheckButton;
import com.garvidor.didi.ui.DidiButton;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.ui.TextViewWithDel;
import com.garvidor.didi.ui.TipsPopup;
import com.garvidor.didi.ui.modelsetting.DirectModelViewGroup;
import com.garvidor.didi.ui.slider.OnSlideListener;
import com.garvidor.didi.ui.slider.SlideSwitch2State;
import com.garvidor.didi.ui.slider.SlideSwitch3State;
import com.garvidor.didi.ui.slider.SlideSwitchBar;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.OrderModeCache;
import com.garvidor.didi.util.PoiHistoryManager;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.simonvt.timepicker.DayHourPickerDialog;

public class OrderSettingFragment extends DialogFragment {

    /**
     * Returns a new fragment on every call with no arguments; the synchronized modifier only
     * serialises callers, because nothing is cached.
     */
    public static synchronized OrderSettingFragment newInstance() {

        OrderSettingFragment instance = new OrderSettingFragment();

        return instance;
    }

    /**
     * Day window used by restoreTimes and the start-time picker; it is public and non-final, so
     * other code can change it. The end-time picker and its check use a literal 3 instead and do
     * not follow it.
     */
    public static int MAX_SETTING_DAY = 3;

    /**
     * Request codes for the destination search, region picker and intercity route screens;
     * onActivityResult matches on these values, so they must stay distinct.
     */
    private static final int REQUEST_CODE_SUG_ORDER_DEST = 118;
    private static final int REQUEST_CODE_REGION = 119;
    private static final int REQUEST_CODE_INTERCITY_ROUTE = 200;

    /**
     * Working copy of the listen settings, loaded in loadOrderModel and edited in place by every
     * listener until save or back.
     */
    private ListenModeState orderModel;

    private View rootLayout;
    private ImageView backBtn;

    private TextView saveSettingBtn;
    private SlideSwitch3State orderModeSwitch;
    private View arrowView;
    private SlideSwitchBar carTypeSwitch;
    private DidiButton listenPincheBtn;

    private SlideSwitchBar distSwitch;
    private View distanceView;
    private CheckButton bestDistCheck;

    private View fastOrderView;
    private DidiButton fastOrderBtn;

    private View syncRealDestFrame;
    private DidiTextView destAddressTv;
    private DidiTextView destTimeTv;
    private LinearLayout destTimeLayout;
    private View destTimeDivider;
    private View destDeleteBtn;

    private LinearLayout regionSetLayout;
    private TextView regionSetTxt;

    private View listenModeView;
    private View assignReminder;
    private SlideSwitch2State modeSwitch;

    private View destFrame;
    private TextViewWithDel startTimeView;
    private TextViewWithDel toTimeView;
    private String[] carLevelNames;
    private String[] hobbyDistances;
    /**
     * Hidden by the save listener when non-null; nothing shown here assigns it, so that call is
     * skipped while it stays null.
     */
    private TipsPopup saveCallback;

    private DirectModelViewGroup directModelGroup;
    private IntercityLineView intercityView;

    private LinearLayout orderRangeLayout;
    private LinearLayout longOrderLayout;
    private DidiButton longOrderBtn;
    private LinearLayout stationOrderLayout;
    private DidiButton stationOrderBtn;

    private LinearLayout modePriceType;
    private LinearLayout directInfoLayout;
    private OrderPreferenceLayout preferenceLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, and DialogSlideAnim supplies the dialog's theme.
        setStyle(0, R.style.DialogSlideAnim);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the listen manager as running and sets pendingMode to 1 while the page is visible;
        // onDetach reverses both and sets pendingMode to 2, so these two callbacks must stay
        // paired.
        ListenModeManager2.getInstance().setRunning(true);
        ModeSwitchFilter.pendingMode = 1;
        CollectLocationInfoManager.getInstance().instantUpload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: views are bound first, then the model is loaded, because initViews reads
        // both the bound views and orderModel. loadOrderModel must also run before initViews so
        // destTimeMillis is set before any picker opens.
        View ret = inflater.inflate(R.layout.order_setting, container, false);
        bindViews(ret);
        loadOrderModel();
        initViews();
        updateDirectVisibility(ret);
        // Window flag changes can throw while the dialog window is not ready, so failures are
        // swallowed and onPause tries again.
        try {
            applyWindowFlags();
        } catch (Exception e) {

        }
        return ret;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ListenModeManager2.getInstance().setRunning(false);
        ModeSwitchFilter.pendingMode = 2;
        CollectLocationInfoManager.getInstance().instantUpload();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the arrow placement to run after the current callback, so the switch and arrow
        // normally have their laid-out width and screen position; run straight away, getWidth
        // could still be 0.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                updateArrowPosition();
            }
        });
        NavBackManager.getInstance().onViewShown(OrderSettingFragment.class.getSimpleName(), getView(), getActivity());
    }

    private void bindViews(View ret) {
        // Announces entry to the page by TTS as soon as the views are being bound, before any
        // state is shown.
        TtsFacade.speakWithPriority(StringUtils.getString(getContext(),
                R.string.mode_addvanced_setting_order_pattern_enter_tts),
                Priority.ORDER);

        saveSettingBtn = (TextView) ret.findViewById(R.id.order_setting_save_setting);
        orderModeSwitch = (SlideSwitch3State) ret.findViewById(R.id.order_mode_selector);
        // Listener fields are initialised when the fragment is constructed, so they already exist
        // here; they read orderModel only when they fire, which happens after loadOrderModel.
        saveSettingBtn.setOnClickListener(saveClickListener);
        orderModeSwitch.setListener(orderTypeListener);
        arrowView = ret.findViewById(R.id.order_mode_arrow);
        carTypeSwitch = (SlideSwitchBar) ret.findViewById(R.id.sync_car_type_switcher);
        carTypeSwitch.setListener(carLevelListener);

        distanceView = ret.findViewById(R.id.order_mode_distance);
        distSwitch = (SlideSwitchBar) ret
                .findViewById(R.id.sync_dist_switcher);
        distSwitch.applyStyle();
        bestDistCheck = (CheckButton) ret
                .findViewById(R.id.sync_dist_auto);
        distSwitch.setListener(distListener);
        bestDistCheck.setOnClickListener(bestDistListener);

        destFrame = ret.findViewById(R.id.sync_dest_frame);

        startTimeView = (TextViewWithDel) ret.findViewById(R.id.async_time_start);
        toTimeView = (TextViewWithDel) ret.findViewById(R.id.async_time_to);

        startTimeView.setDefaultText(R.string.mode_addvanced_setting_async_time_start);
        toTimeView.setDefaultText(R.string.mode_addvanced_setting_async_time_to);

        startTimeView.setOnTextClickListener(startTimeClickListener);
        startTimeView.setOnDelClickListener(startDelListener);
        toTimeView.setOnTextClickListener(toTimeClickListener);
        toTimeView.setOnDelClickListener(toDelListener);

        modePriceType = (LinearLayout) ret.findViewById(R.id.mode_price_type);
        rootLayout = ret.findViewById(R.id.layout_order_setting);
        // Plays the enter animation; playExitAnim later runs the mirror animation on the same
        // rootLayout and dismisses when it ends.
        rootLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.slider_from_left_bottom));

        listenModeView = ret.findViewById(R.id.order_listen_mode);
        assignReminder = ret.findViewById(R.id.assign_reminder);
        modeSwitch = (SlideSwitch2State) ret.findViewById(R.id.order_mode_2_selector);
        modeSwitch.setListener(grabModeListener);

        // Shows the assign reminder on the first five openings only: the stored counter goes up
        // each time it is shown. updateModeVisibility can still hide the reminder later, but the
        // counter has already gone up by then.
        if (ImConfig.getInstance().getOrderSetOpenTimes() < 5) {
            assignReminder.setVisibility(View.VISIBLE);
            ImConfig.getInstance().incrementOrderSetOpenTimes();
        }

        fastOrderView = ret.findViewById(R.id.fast_order_view);
        fastOrderBtn = (DidiButton) ret.findViewById(R.id.fast_order_btn);
        syncRealDestFrame = ret.findViewById(R.id.sync_real_destination_frame);
        destAddressTv = (DidiTextView) ret.findViewById(R.id.real_destination_address);
        destTimeTv = (DidiTextView) ret.findViewById(R.id.real_destination_time_tv);
        destTimeLayout = (LinearLayout) ret.findViewById(R.id.real_destination_time);
        destTimeLayout.setOnClickListener(destTimeClickListener);
        destTimeDivider = ret.findViewById(R.id.real_destination_time_divider);

        destDeleteBtn = ret.findViewById(R.id.real_destination_delete);
        // The destination row and the region text share destClickListener, which sends each to
        // handleViewClick by view id.
        ret.findViewById(R.id.real_destination).setOnClickListener(destClickListener);
        destDeleteBtn.setOnClickListener(destDeleteListener);

        regionSetLayout = (LinearLayout) ret.findViewById(R.id.region_set_layout);
        regionSetTxt = (TextView) ret.findViewById(R.id.region_set_txt);
        regionSetTxt.setOnClickListener(destClickListener);

        backBtn = (ImageView) ret.findViewById(R.id.order_setting_back);
        backBtn.setOnClickListener(backClickListener);

        // pincheView and orderToDestLine are fields declared further down the class; they are
        // assigned here like the others.
        pincheView = ret.findViewById(R.id.pinche_view);
        listenPincheBtn = (DidiButton) ret.findViewById(R.id.listen_pinche);
        orderToDestLine = ret.findViewById(R.id.order_to_dest_sug_line);

        intercityView = (IntercityLineView) ret.findViewById(R.id.order_setting_intercity_view);

        directModelGroup = (DirectModelViewGroup) ret.findViewById(R.id.direct_model_view_group);
        directModelGroup.setOnDirectViewSelectedListener(directViewListener);

        directInfoLayout = (LinearLayout) ret.findViewById(R.id.ll_direct_info);
        directInfoLayout.setOnClickListener(directInfoClickListener);

        orderRangeLayout = (LinearLayout) ret.findViewById(R.id.mode_setting_get_order_range);
        longOrderLayout = (LinearLayout) ret.findViewById(R.id.mode_setting_get_long_order);
        longOrderBtn = (DidiButton) ret.findViewById(R.id.mode_setting_get_long_order_btn);
        stationOrderLayout = (LinearLayout) ret.findViewById(R.id.mode_setting_get_station_order);
        stationOrderBtn = (DidiButton) ret.findViewById(R.id.mode_setting_get_station_order_btn);

        // Both range buttons share one listener, which tells them apart by view id.
        longOrderBtn.setOnClickListener(longStationToggleListener);
        stationOrderBtn.setOnClickListener(longStationToggleListener);

        preferenceLayout = (OrderPreferenceLayout) ret.findViewById(R.id.order_preference_layout);
    }

    private void initViews() {
        // Calls restoreTimes first so stale start or end times are cleared from the model before
        // anything else reads them.
        OmegaEventTracker.trackEvent("wyc_hk_driver_mode_set_sw");
        restoreTimes();

        OrderSettings Settings = OrderSettings.getInstance();
        updateModeVisibility();

        // The distance slider has its selector start at index 1; index 0 of the distance list
        // stands for the best-distance choice shown by bestDistCheck.
        distSwitch.setSelectorStart(1);
        hobbyDistances = Settings.getDistanceConfs();
        // With fewer than two distance options the distance block is hidden; save then forces the
        // name to "0".
        if (!hasMultipleOptions(hobbyDistances)) {
            distanceView.setVisibility(View.GONE);
        } else {
            // Index 0 is returned both for "0" and for a name not found in the list, so either
            // case ticks the best-distance check.
            int hobbyIndex = findHobbyIndex();

            if (hobbyIndex == 0) {
                bestDistCheck.setChecked(true);
                distSwitch.setItems(hobbyDistances, 0);
            } else {
                bestDistCheck.setChecked(false);
                distSwitch.setItems(hobbyDistances, hobbyIndex);
            }
            updateDistByMode();
        }

        // mapModeIndex turns type 1, 2 or anything else into slider positions 0, 1 or 2, the
        // inverse of what orderTypeListener writes back.
        orderModeSwitch.setSelection(mapModeIndex(orderModel.type), false);
        // Type 2 hides the distance block; type 1 and every other value show it. updateDestFrame
        // runs in every branch, so the switch only differs in the distance flag.
        switch (orderModel.type) {
            case 1:// now
                updateDistVisibility(true);
                updateDestFrame();
                break;
            case 2:
                updateDistVisibility(false);
                updateDestFrame();
                break;
            default: // both
                updateDistVisibility(true);
                updateDestFrame();
                break;
        }

        // The two-state switch is the inverse of level: level 0 selects position 1 and any other
        // level selects position 0, matching grabModeListener.
        modeSwitch.setSelection(invertSwitch(orderModel.level), false);

        carLevelNames = Settings.getDefCarLevelInfos();
        if (!hasMultipleOptions(carLevelNames)) {
            modePriceType.setVisibility(View.GONE);
        } else {
            // grabFlag is used directly as the selected index into carLevelNames.
            carTypeSwitch.setItems(carLevelNames, orderModel.grabFlag);
        }


        if(Settings.isOrderSetShowSp()){
            listenPincheBtn.setOnClickListener(toggleListener);
            // count 1 draws the carpool switch as on, and any other value draws it as off.
            setSwitchBackground(listenPincheBtn, orderModel.count);
            pincheView.setVisibility(View.VISIBLE);
        }else{
            pincheView.setVisibility(View.GONE);
        }

        fastOrderBtn.setOnClickListener(toggleListener);
        updateFastOrder();

        // Registered before updateDestVisibility runs, so the first setText from
        // refreshDestination already fires it. A non-empty address shows the direct-model group
        // and an empty one hides it and resets maxEditNum.
        destAddressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    showDestTimeLayout();
                } else {
                    hideDestTime();
                }
            }
        });

        updateDestVisibility();

        // The intercity route row appears only when muted is set; its click opens the route screen
        // with the current routeIds, and the reply arrives under REQUEST_CODE_INTERCITY_ROUTE.
        if (orderModel.muted) {
            intercityView.setVisibility(View.VISIBLE);
            intercityView.setView(orderModel);
            intercityView.setSelectRouteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), IntercityRouteActivity.class);
                    i.putStringArrayListExtra("param_intercity_route_id", orderModel.routeIds);
                    startActivityForResult(i, REQUEST_CODE_INTERCITY_ROUTE);
                }
            });
        } else {
            intercityView.setVisibility(View.GONE);
        }
        // sortFlag 1 shows the divider before refreshDestination decides again from the address
        // text.
        if (orderModel.sortFlag == 1) {
            destTimeDivider.setVisibility(View.VISIBLE);
        }

        updateOrderRange();

        // Preferences appear only when the list is non-empty; a null or empty list hides the
        // layout.
        if(orderModel.orderPreferences != null && orderModel.orderPreferences.size() > 0){
            preferenceLayout.setPreferences(orderModel.orderPreferences);
            preferenceLayout.setVisibility(View.VISIBLE);
        }else{
            preferenceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the preference rows after a mode change; with no preferences it does nothing and
     * leaves the layout's visibility as it is.
     */
    public void refreshPreferences() {
        if(orderModel.orderPreferences != null && orderModel.orderPreferences.size() > 0){
            preferenceLayout.refreshPreferences(orderModel.orderPreferences);
        }
    }

    /**
     * Clears saved start and end times that are no longer usable. A start time is dropped when it
     * is not positive, when TimeUtil.compareTimes against now gives -1 or less, or when it lies
     * outside MAX_SETTING_DAY days. An end time uses a threshold of 0, so an end that compares
     * equal to now is dropped too.
     */
    private void restoreTimes() {
        long beginTime = orderModel.startTime;
        long endTime = orderModel.endTime;

        if (beginTime <= 0
                || TimeUtil.compareTimes(beginTime, TimeUtil.now()) <= -1
                || !TimeUtil.isWithinDays(TimeUtil.now(), beginTime, MAX_SETTING_DAY)) {
            orderModel.startTime = 0;
            startTimeView.resetText();
        } else {
            // toHourMinute gives two values that fill the start-time format string, for example 9
            // and 30 for a 09:30 start.
            int[] hourMin = TimeUtil.toHourMinute(beginTime);
            String timeTips = getString(R.string.mode_addvanced_setting_start_time_format, ""
                    + hourMin[0], "" + hourMin[1]);
            startTimeView.setContent(timeTips);

            // An end earlier than a valid start is cleared here. Setting the local endTime to 0
            // also makes the next check reset it again, for example start at 10:00 with end at
            // 09:00.
            if (endTime < beginTime) {
                orderModel.endTime = 0;
                toTimeView.resetText();
                endTime = 0;
            }
        }
        // Runs whether or not the start time was kept, so a valid end time can remain shown with
        // no start time.
        if (endTime <= 0 || TimeUtil.compareTimes(endTime, TimeUtil.now()) <= 0
                || !TimeUtil.isWithinDays(TimeUtil.now(), endTime, MAX_SETTING_DAY)) {
            orderModel.endTime = 0;
            toTimeView.resetText();
        } else {
            int[] hourMin = TimeUtil.toHourMinute(endTime);
            String timeTips = getString(R.string.mode_addvanced_setting_to_time_format, "" + hourMin[0],
                    "" + hourMin[1]);
            toTimeView.setContent(timeTips);
        }

    }

    /**
     * Takes the current settings from ListenModeManager2 as the object this page edits.
     */
    private void loadOrderModel() {
        this.orderModel = ListenModeManager2.getInstance().buildCurrentSettings();
        // When sortFlag is 0 any stored destination time is dropped to -1, so updateDestTime shows
        // nothing.
        if (orderModel.sortFlag == 0) {
            orderModel.timestamp = -1;
        }
        if (orderModel.timestamp > 0) {
            // The model stores the destination time in seconds and the picker works in
            // milliseconds; for example 100 seconds becomes 100000 ms.
            destTimeMillis = orderModel.timestamp * 1000;
        }
    }

    /**
     * Hiding the assign/grab switch also hides the reminder that bindViews may have made visible.
     */
    private void updateModeVisibility() {
        if (OrderSettings.getInstance().isOrderShowAssign()) {
            listenModeView.setVisibility(View.VISIBLE);
            modeSwitch.setVisibility(View.VISIBLE);
        } else {
            listenModeView.setVisibility(View.GONE);
            modeSwitch.setVisibility(View.GONE);
            assignReminder.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the arrow under the mode slider's cursor. The left margin is the cursor centre minus
     * the switch's left edge minus half the arrow's width; for example a switch at x 40, cursor
     * centre 200 and arrow width 30 give 200 - 40 - 15 = 145.
     */
    private void updateArrowPosition() {
        int[] switchLocation = new int[2];
        orderModeSwitch.getLocationOnScreen(switchLocation);
        int arrowW = arrowView.getWidth();

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        int center = orderModeSwitch.getCursorCenterLocationOnScreen();
        lp.leftMargin = center - switchLocation[0] - arrowW / 2;
        arrowView.setLayoutParams(lp);
        // Always makes the arrow visible, including after updateDirectVisibility has hidden it.
        arrowView.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the position of the saved distance name in the configured list. It returns 0 when the
     * list is null, when the name is "0" or when no entry matches.
     */
    private int findHobbyIndex() {
        String[] distances = OrderSettings.getInstance().getDistanceConfs();
        if (distances == null) {
            return 0;
        }
        String currentDistance = orderModel.name;

        if ("0".equals(currentDistance)) {
            return 0;
        } else {
            for (int i = 0; i < distances.length; ++i) {
                if (currentDistance.equals(distances[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the distance string at an index, or "0" when the index is negative, past the end, or
     * the list is null; "0" is the value that means best distance.
     */
    private String hobbyDistanceAt(int index) {
        String[] distances = OrderSettings.getInstance().getDistanceConfs();
        if (index < 0 || distances == null || distances.length <= index) {
            return "0";
        }
        return distances[index];
    }

    /**
     * Clears the window background before dismissing; the try block covers a dialog or window that
     * is already gone. Then it asks the JVM for garbage collection.
     */
    private void dismissDialog() {
        try {
            getDialog().getWindow().setBackgroundDrawableResource(0);
        } catch (Exception e) {
        }

        dismiss();
        System.gc();
    }

    /**
     * Does nothing unless the push settings allow showing over the lock screen. Otherwise it adds
     * the flags that show the dialog above the keyguard and dismiss it.
     */
    private void applyWindowFlags() {
        if (!PushSettings.getInstance().isShowWhenLocked()) {
            return;
        }

        if (getDialog() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }


    /**
     * Reapplies the lock-screen flags on pause, with failures swallowed as in onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            applyWindowFlags();
        } catch (Exception e) {
        }
    }

    /**
     * Speaks the newly chosen destination address through the shared TTS queue.
     */
    private void showDestTts() {
        String addr = orderModel.address;
        TtsFacade.speakWithPriority(StringUtils.getString(
                        getContext(), R.string.mode_addvanced_setting_dest_temp_tts, addr),
                Priority.ORDER);
    }

    /**
     * Maps the two-state switch back to level: position 0 sets level 1 and position 1 sets level
     * 0. Other positions leave level alone but still refresh distance, destination and frame
     * visibility, since all three depend on level.
     */
    private OnSlideListener grabModeListener = new OnSlideListener() {

        @Override
        public void onPositionSelected(int position) {
            if (position == 0) {
                TtsFacade.speakWithPriority(StringUtils.getString(getContext(), R.string.model_assign), Priority.ORDER);
                orderModel.level = 1;
                OmegaEventTracker.trackAssignModeClick();
            } else if (position == 1) {
                TtsFacade.speakWithPriority(StringUtils.getString(getContext(), R.string.model_grab), Priority.ORDER);
                orderModel.level = 0;
                OmegaEventTracker.trackGrabModeClick();
            }
            updateDistByMode();
            updateDestVisibility();
            updateDestFrame();
        }
    };

    /**
     * Saves the page: notifies the manager, logs the values, then exitPage submits the listen mode
     * and animates out.
     */
    private View.OnClickListener saveClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A hidden distance block means no distance preference, so the name is forced to "0"
            // before saving.
            if (distanceView.getVisibility() == View.GONE) {
                orderModel.name = "0";
            }
            ListenModeManager2.getInstance().onSettingsChanged(orderModel);
            if (orderModel != null) {
                OmegaEventTracker.trackModeSettingSave(orderModel.level, orderModel.type, orderModel.startTime, orderModel.endTime,
                        orderModel.grabFlag + "", orderModel.name, orderModel.version);
            }
            // Logs the preference submission outside the null check above, after orderModel has
            // already been passed to onSettingsChanged.
            OmegaEventTracker.trackModePrefSubmit(orderModel.level, orderModel.type, orderModel.address, orderModel.startTime, orderModel.endTime, orderModel.count);
            exitPage();
            if (saveCallback != null) {
                saveCallback.hide();
            }
        }
    };

    /**
     * Returns when the fragment is no longer attached, since getContext would then be null.
     * Otherwise it announces the exit, submits the model and starts the exit animation.
     */
    private void exitPage() {
        if (!isAdded()) {
            return;
        }
        TtsFacade.speakWithPriority(
                StringUtils.getString(getContext(), R.string.mode_addvanced_setting_order_pattern_exit_tts),
                Priority.ORDER);
        ListenModeManager2.getInstance().submitListenMode(orderModel);
        playExitAnim();
    }

    /**
     * Dismissal waits for onAnimationEnd, so the dialog stays on screen until the slide-out
     * finishes.
     */
    private void playExitAnim() {
        Animation exitAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slider_from_right_top);
        exitAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissDialog();
            }
        });
        rootLayout.startAnimation(exitAnim);
    }

    /**
     * Maps slider positions to order type: 0 sets 1, 1 sets 2, and 2 or anything else sets 3. Each
     * case also writes OrderModeCache.mode straight away and re-runs the helpers that depend on
     * type; updateFastOrder runs last for every position.
     */
    private OnSlideListener orderTypeListener = new OnSlideListener() {

        @Override
        public void onPositionSelected(int position) {
            // Re-places the arrow first, so it follows the cursor even while the TTS and layout
            // updates run.
            updateArrowPosition();
            switch (position) {
                case 0:
                    TtsFacade.speak(getResources().getString(R.string.model_now));
                    orderModel.type = 1;
                    OrderModeCache.getInstance().mode = 1;
                    updateDestVisibility();
                    updateDistVisibility(true);
                    updateDestFrame();
                    refreshPreferences();
                    OmegaEventTracker.trackRealTimeClick();
                    break;
                case 1:
                    TtsFacade.speak(getResources().getString(R.string.model_bookiing));
                    orderModel.type = 2;
                    OrderModeCache.getInstance().mode = 2;
                    updateDestVisibility();
                    updateDistVisibility(false);
                    updateDestFrame();
                    refreshPreferences();
                    OmegaEventTracker.trackReservationClick();
                    break;
                case 2:
                default:
                    TtsFacade.speak(getResources().getString(R.string.model_all));
                    orderModel.type = 3;
                    OrderModeCache.getInstance().mode = 3;
                    updateDestVisibility();
                    updateDistVisibility(true);
                    updateDestFrame();
                    refreshPreferences();
                    OmegaEventTracker.trackAllModeClick();
                    break;

            }

            updateFastOrder();
        }
    };

    private OnSlideListener carLevelListener = new OnSlideListener() {

        @Override
        public void onPositionSelected(int position) {
            // Picking the current car level again does nothing, which also avoids a repeated
            // announcement.
            if (orderModel.grabFlag == position) {
                return;
            }
            if (position >= 0) {
                orderModel.grabFlag = position;
                // Position 0 uses the single-level announcement string and any other position the
                // general one; both are filled with the level's display name.
                int tipsResId = (position == 0) ? R.string.model_car_level_single
                        : R.string.model_car_level;
                TtsFacade.speak(getString(tipsResId, carLevelNames[position]));

                // The tracking event is chosen by comparing the shown name with localised labels,
                // so a name matching none of them logs no event.
                if (getString(R.string.oreder_setting_text_luxury).equals(
                        carLevelNames[position])) {
                    OmegaEventTracker.trackLuxuryClick();
                } else if (getString(R.string.order_setting_text_comfort).equals(
                        carLevelNames[position])) {
                    OmegaEventTracker.trackComfortClick();
                } else if (getString(R.string.order_setting_text_enjoy).equals(
                        carLevelNames[position])) {
                    OmegaEventTracker.trackEnjoyClick();
                } else if (getString(R.string.order_setting_text_ordinary).equals(
                        carLevelNames[position])) {
                    OmegaEventTracker.trackOrdinaryClick();
                }
            }
        }
    };

    private OnClickListener destDeleteListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            clearDestination();
        }
    };

    /**
     * Resets the destination to empty: coordinates 0, empty strings and timestamp -1, then redraws
     * the row, which hides the time line and shows the arrow icon.
     */
    private void clearDestination() {
        orderModel.lat = 0d;
        orderModel.lng = 0d;

        orderModel.description = "";
        orderModel.address = "";

        orderModel.timestamp = -1;

        refreshDestination(orderModel);
    }

    /**
     * Sets the shared loading-dialog theme colour before showing the picker, and preselects the
     * last chosen time when destTimeMillis is not zero.
     */
    private void showTimePicker() {
        LoadingDlgUtils.getInstance().getConfig()
                .setThemeColor(getContext().getResources().getColor(R.color.orange_a));
        TimePickerWidget mTimePickerWidget = new TimePickerWidget();
        mTimePickerWidget.setTimeType(1);
        mTimePickerWidget.setShowNow(true);
        mTimePickerWidget.setCancelable(false);
        if (destTimeMillis != 0) {
            mTimePickerWidget.setSelectedTime(destTimeMillis);
        }
        mTimePickerWidget.setOnTimeSelectedListener(destTimePickListener);
        mTimePickerWidget.show(getFragmentManager(), "dest_time");
    }

    private TimePickerWidget.OnTimeSelectedListener destTimePickListener = new TimePickerWidget.OnTimeSelectedListener() {

        @Override
        public void onTimeSelected(long timeInMillis) {
            // The raw value is stored before the 0 check, so picking 0 leaves destTimeMillis at 0
            // and the next picker opens with no preselection.
            destTimeMillis = timeInMillis;
            if (timeInMillis == 0) {
                // A value of 0 is replaced by the current time, converted from seconds to
                // milliseconds.
                timeInMillis = TimeUtil.getCurrentSeconds() * 1000L;
            }
            // Stored in seconds; for example 120000 ms becomes 120.
            orderModel.timestamp = timeInMillis / 1000;
            String timeFormat = TimeUtil.formatTime(timeInMillis, "HH:mm");
            String tips = getString(R.string.mode_set_destinations_time_format, timeFormat);
            if (destTimeTv != null) {
                destTimeTv.setText(tips + "");
            }
        }
    };

    /**
     * Destination time in milliseconds used to preselect the picker; 0 means no preselection.
     */
    private long destTimeMillis = 0;

    private View.OnClickListener destClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            handleViewClick(v.getId());
        }
    };
    private View.OnClickListener destTimeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // While a region is shown in regionSetTxt, tapping the time does nothing; the picker
            // opens only when the region text is empty.
            if (regionSetTxt != null && regionSetTxt.getText() != null
                    && !StringUtils.isEmpty(regionSetTxt.getText().toString())) {
            } else {
                showTimePicker();
            }
        }
    };

    private View.OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs the close with the current values but calls no save or submit, so edits kept
            // only in orderModel are dropped on back.
            if (orderModel != null) {
                OmegaEventTracker.trackModeSettingClose(orderModel.level,
                        orderModel.type, orderModel.startTime,
                        orderModel.endTime, orderModel.grabFlag + "",
                        orderModel.name, orderModel.version);
            }
            playExitAnim();
        }

    };

    private View pincheView;

    private OnClickListener toggleListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.listen_pinche:
                    // count 1 turns carpool off and any other value turns it on, then the switch
                    // image is redrawn from the new value.
                    if (orderModel.count == 1) {
                        orderModel.count = 0;
                        TtsFacade
                                .speak(StringUtils
                                        .getString(
                                                getContext(),
                                                R.string.mode_addvanced_setting_order_not_listen_carpool_tts));
                    } else {
                        orderModel.count = 1;
                        TtsFacade
                                .speak(StringUtils
                                        .getString(
                                                getContext(),
                                                R.string.mode_addvanced_setting_order_listencarpool_tts));
                    }
                    setSwitchBackground(listenPincheBtn, orderModel.count);
                    break;
                case R.id.fast_order_btn:
                    // version 1 turns automatic grabbing off and any other value turns it on; both
                    // changes are announced and logged.
                    if (orderModel.version == 1) {
                        orderModel.version = 0;
                        TtsFacade
                                .speak(StringUtils
                                        .getString(
                                                getContext(),
                                                R.string.mode_setting_fast_not_auto_grab_tts));
                        OmegaEventTracker.trackAutoCloseClick();
                    } else {
                        orderModel.version = 1;
                        TtsFacade
                                .speak(StringUtils
                                        .getString(getContext(),
                                                R.string.mode_setting_fast_auto_grab_tts));
                        OmegaEventTracker.trackAutoOpenClick();
                    }
                    setSwitchBackground(fastOrderBtn, orderModel.version);
                    break;
            }
        }
    };

    private DirectModelViewGroup.OnDirectViewSelectedListener directViewListener = new DirectModelViewGroup.OnDirectViewSelectedListener() {
        @Override
        public void onDirectViewSelected(int position) {
            // Stores the chosen direct-model position as maxEditNum; hideDestTime sets it back to
            // 0.
            orderModel.maxEditNum = position;
        }
    };

    private View.OnClickListener directInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WebUtils.openWebView(getContext(),
                    OrderSettings.getInstance().getDirectInfoUrl(), false);
        }
    };

    private View orderToDestLine;

    /**
     * Opens the screen for the tapped view. The destination search starts with hot-map history and
     * no extra filter, and its result returns under REQUEST_CODE_SUG_ORDER_DEST. The region picker
     * returns under REQUEST_CODE_REGION.
     */
    private void handleViewClick(int viewId) {
        Intent i = new Intent();
        switch (viewId) {
            case R.id.real_destination:
                // The returned string is not used.
                getString(R.string.mode_addvanced_setting_sync_real_destination);
                SugDriverInfo info = PoiHistoryManager.getInstance().buildDriverInfo(null);
                SugSearchActivity.startForResult(OrderSettingFragment.this,
                        PoiHistoryManager.getInstance().getHistory(PoiHistoryHelper.DataBaseType.HOTMAP_POI_HISTORY),
                        info,
                        null,
                        REQUEST_CODE_SUG_ORDER_DEST,
                        false);
                OmegaEventTracker.trackLocationClick();
                break;
            case R.id.region_set_txt:

                i.setClass(getActivity(), RegionSetActivity.class);
                startActivityForResult(i, REQUEST_CODE_REGION);
                OmegaEventTracker.trackAreaClick();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored, so cancelling any of the three screens leaves
        // the model unchanged.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_REGION:
                    // Re-reads the region selection and announces it, then copies the region
                    // string into detail.
                    refreshRegions(true);
                    orderModel.detail = OrderSettings.getInstance().getRideRegionStr();
                    // A non-empty region clears the destination. The destination case below clears
                    // the region in turn, so only one of the two stays set.
                    if (!StringUtils.isEmpty(OrderSettings.getInstance().getRideRegionStr())) {
                        clearDestination();
                    }
                    break;
                case REQUEST_CODE_SUG_ORDER_DEST:
                    // A null intent or a POI that cannot be turned into a history entry leaves the
                    // model untouched.
                    if (intent == null) {
                        return;
                    }

                    POI poi = intent.getParcelableExtra("params_poi");
                    // Adds the picked POI to the general POI history before it is converted for
                    // the model.
                    PoiHistoryManager.getInstance().addHistory(poi, PoiHistoryHelper.DataBaseType.POI_HISTORY);
                    PlaceInfo history = PoiHistoryManager.getInstance().toHistoryModel(poi);
                    if (history == null) {
                        return;
                    }
                    orderModel.address = history.getAddress();
                    orderModel.description = history.getPhone();
                    orderModel.lat = history.getLongitude();
                    orderModel.lng = history.getLatitude();

                    // The destination time is kept only when sortFlag is non-zero and the new
                    // address, trimmed, equals the text still shown for the previous destination.
                    // This check must come before refreshDestination rewrites that text; any other
                    // pick resets the time.
                    if (orderModel.sortFlag != 0 && !StringUtils.isEmpty(orderModel.address)
                            && destAddressTv.getText() != null
                            && orderModel.address.trim().equals(destAddressTv.getText().toString())) {
                    } else {
                        orderModel.timestamp = -1;
                        destTimeMillis = 0;
                    }
                    refreshDestination(orderModel);
                    showDestTts();
                    if (!StringUtils.isEmpty(orderModel.address)) {
                        clearRegion();
                    }
                    break;
                case REQUEST_CODE_INTERCITY_ROUTE:
                    if (intent == null) {
                        return;
                    }
                    final ArrayList<String> ids = intent.getStringArrayListExtra("param_intercity_route_id");

                    // A null id list counts as 0. More than one route shows a count, one shows the
                    // route name from the result, and none shows the select prompt.
                    int count = ids != null ? ids.size() : 0;
                    if (count > 1) {
                        intercityView.setRouteText(getResources().getString(R.string.order_setting_selected_route, String.valueOf(count)));
                    } else if (count == 1) {
                        String route = intent.getStringExtra("param_intercity_route");
                        intercityView.setRouteText(route);
                    } else {
                        intercityView.setRouteText(getResources().getString(R.string.order_setting_select_route));
                    }
                    // Stored even when null, which replaces any earlier selection.
                    orderModel.routeIds = ids;
                    break;
            }
        }
    }

    /**
     * Fast order shows only when showFlag is 1 and the mode is not booking (type 2); its switch is
     * redrawn from version each time it is shown.
     */
    private void updateFastOrder() {
        if (orderModel.showFlag == 1
                && orderModel.type != 2) {
            fastOrderView.setVisibility(View.VISIBLE);
            setSwitchBackground(fastOrderBtn, orderModel.version);
        } else {
            fastOrderView.setVisibility(View.GONE);
        }
    }

    /**
     * The destination section is hidden in booking mode. Otherwise assign (level 1) needs
     * isOrderShowDest and grab (level 0) needs isOrderCompetShowDest; any other level hides it.
     * When shown, both the destination and the region rows are redrawn without TTS.
     */
    private void updateDestVisibility() {
        boolean show = orderModel.type != 2
                && ((orderModel.level == 1 && OrderSettings
                .getInstance().isOrderShowDest())
                || (orderModel.level == 0 && OrderSettings
                .getInstance().isOrderCompetShowDest()));
        if (show) {
            syncRealDestFrame.setVisibility(View.VISIBLE);
            refreshDestination(orderModel);
            refreshRegions(false);
        } else {
            syncRealDestFrame.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a non-null array with at least two entries, because a single option leaves
     * nothing to choose.
     */
    private boolean hasMultipleOptions(String[] plan) {
        return (plan != null && plan.length > 1);
    }

    /**
     * True only when the cached business id is 307; with nothing cached the default 260 makes it
     * false.
     */
    private boolean isPlatformEnabled() {
        int bid = DriverCache.getInstance().getInt("driver_business_id", 260);
        return bid == 307;
    }

    private boolean isAutoGrab() {
        return orderModel.level == 0;
    }

    private boolean isBookingMode() {
        return orderModel.type == 2;
    }

    /**
     * The distance block is shown for real-time or all-mode types with several options. When
     * nowTime is true, updateDistByMode can then override that.
     */
    private void updateDistVisibility(boolean nowTime) {
        if (nowTime && hasMultipleOptions(hobbyDistances)) {
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }

        if (nowTime) {
            updateDistByMode();
        }
    }

    /**
     * Acts only when isPlatformEnabled is true. It then shows distance only in grab mode, with
     * several options and outside booking mode; otherwise it leaves the visibility already set.
     */
    private void updateDistByMode() {
        if (isPlatformEnabled()) {
            if (isAutoGrab() && hasMultipleOptions(hobbyDistances) && !isBookingMode()) {
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The destination-time frame is hidden only for real-time type 1 and shown for booking and all
     * modes.
     */
    private void updateDestFrame() {
        if (orderModel.type != 1) {
            destFrame.setVisibility(View.VISIBLE);
        } else {
            destFrame.setVisibility(View.GONE);
        }
    }

    private void announceTimes() {
        TtsFacade.speakWithPriority(buildTimeText(), Priority.ORDER);
    }

    /**
     * Builds the spoken summary of the time window, using default phrases for an unset start or
     * end (0 or less) and the resource date pattern for set times.
     */
    private String buildTimeText() {
        SimpleDateFormat apm = new SimpleDateFormat(StringUtils.getString(getContext(), R.string.public_time_type));
        String timeStart;
        String timeEnd;
        if (orderModel.startTime <= 0) {
            timeStart = getResources().getString(R.string.mode_addvanced_setting_async_time_default_start_tts);
        } else {
            timeStart = apm.format(new Date(orderModel.startTime));
        }
        if (orderModel.endTime <= 0) {
            timeEnd = getResources().getString(R.string.mode_addvanced_setting_async_time_default_to_tts);
        } else {
            timeEnd = apm.format(new Date(orderModel.endTime));
        }
        return getResources().getString(R.string.mode_addvanced_setting_order_hobby_time, timeStart, timeEnd);
    }

    private android.view.View.OnClickListener bestDistListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TtsFacade
                    .speak(StringUtils
                            .getString(
                                    getContext(),
                                    R.string.mode_addvanced_setting_order_hobby_distance_best_tts));
            // Picking best distance also resets the slider, and the stored name becomes "0".
            bestDistCheck.setChecked(true);
            distSwitch.reset();
            orderModel.name = "0";
        }
    };

    private OnSlideListener distListener = new OnSlideListener() {

        @Override
        public void onPositionSelected(int position) {
            // Position 0 stores "0" without changing the best check. Higher positions announce the
            // distance, untick best and store the name via hobbyDistanceAt, which gives "0" for an
            // index out of range.
            if ((position > 0)) {
                if (hobbyDistances != null) {
                    String tts = getResources()
                            .getString(
                                    R.string.mode_addvanced_setting_order_hobby_distance,
                                    hobbyDistances[position]);
                    TtsFacade.speak(tts);
                }
                bestDistCheck.setChecked(false);
                orderModel.name = hobbyDistanceAt(position);
            } else {
                orderModel.name = "0";
            }
        }
    };

    private View.OnClickListener startTimeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Start-time picker: minutes cannot be edited, the earliest time is now plus one hour,
            // and the latest is MAX_SETTING_DAY days ahead.
            final DayHourPickerDialog dialog = new DayHourPickerDialog(getActivity(), startTimeSetListener,
                    0,
                    0, true);
            dialog.setMinuteEditable(false);
            dialog.setMinSettingTime(TimeUtil.now() + 3600 * 1000); // 当天时间加1个小时
            dialog.setMaxSettingDay(MAX_SETTING_DAY);
            Calendar c = Calendar.getInstance();

            // minDay holds the number of days in the current month and is passed as the highest
            // day value shown before days move into the next month.
            int minDay = c.getActualMaximum(Calendar.DAY_OF_MONTH); // 当前月最后一天
            dialog.setMaxDayDisplayValue(minDay); // 最大天数，超过则显示在下个月
            int currentMonth = c.get(Calendar.MONTH);
            long timestamp = orderModel.startTime;
            if (timestamp > 0) {
                int[] beginTime = TimeUtil.toHourMinute(timestamp);
                c.setTimeInMillis(timestamp);
                int selectedMonth = c.get(Calendar.MONTH);

                // When the saved start falls in another month, the first value passed to
                // updateTime is offset by minDay. For example, in a 31-day month a first value of
                // 9 becomes 40.
                if (selectedMonth != currentMonth) {
                    dialog.updateTime(beginTime[0] + minDay, beginTime[1]);
                } else {
                    dialog.updateTime(beginTime[0], beginTime[1]);
                }
            } else {
                // With no saved start, the picker opens at now plus one hour, the same as its
                // minimum.
                long currentTime = TimeUtil.now() + 3600 * 1000; // 当前时间加1小时
                int[] beginTime = TimeUtil.toHourMinute(currentTime);
                dialog.updateTime(beginTime[0], beginTime[1]);
            }
            dialog.show();
            OmegaEventTracker.trackFromTimeClick();
        }
    };

    private DayHourPickerDialog.OnTimeSetListener startTimeSetListener = new DayHourPickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(long timeInMillis) {
            // Normalises the picked time before showing and storing it, so the label and
            // orderModel.startTime use the same value.
            timeInMillis = TimeUtil.normalizeTime(timeInMillis);
            int[] hourMin = TimeUtil.toHourMinute(timeInMillis);
            String timeTips = getString(R.string.mode_addvanced_setting_start_time_format, "" + hourMin[0],
                    "" + hourMin[1]);
            startTimeView.setContent(timeTips);
            orderModel.startTime = timeInMillis;

            // An end time earlier than the new start is cleared. An unset end (0) also meets this
            // test, so it is reset again, which changes nothing.
            if (orderModel.endTime < timeInMillis) {
                orderModel.endTime = 0;
                toTimeView.resetText();
            }

            announceTimes();

        }
    };
    /**
     * Clearing the start only zeroes the model value and re-announces the window; the end time is
     * kept.
     */
    private TextViewWithDel.DelClickListener startDelListener = new TextViewWithDel.DelClickListener() {

        @Override
        public void onDelClick() {
            orderModel.startTime = 0;
            announceTimes();
        }
    };

    private TextViewWithDel.DelClickListener toDelListener = new TextViewWithDel.DelClickListener() {

        @Override
        public void onDelClick() {
            orderModel.endTime = 0;
            announceTimes();
        }
    };

    private View.OnClickListener toTimeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final DayHourPickerDialog dialog = new DayHourPickerDialog(getActivity(), toTimeSetListener,
                    0,
                    0, true);
            // End-time picker: the earliest end is one hour after the saved start, or one hour
            // after now when no start is set.
            long ts = orderModel.startTime;
            dialog.setMinuteEditable(false);
            if (ts > 0) {
                dialog.setMinSettingTime(ts + 3600 * 1000); // 开始时间加1个小时
            } else {
                dialog.setMinSettingTime(TimeUtil.now() + 3600 * 1000); // 当天时间加1个小时
            }
            dialog.setMaxSettingDay(MAX_SETTING_DAY);
            Calendar c = Calendar.getInstance();

            int minDay = c.getActualMaximum(Calendar.DAY_OF_MONTH); // 当前月最后一天
            dialog.setMaxDayDisplayValue(minDay); // 最大天数，超过则显示在下个月

            int currentMonth = c.get(Calendar.MONTH);

            // Replaces the earlier setMaxSettingDay call with 3 minus the days between now and the
            // start, so a later start leaves fewer selectable days. The literal 3 does not follow
            // MAX_SETTING_DAY.
            dialog.setMaxSettingDay(3
                    - TimeUtil.daysBetween(TimeUtil.now(), ts));
            if (ts > 0) {
                // Preselects start plus one hour, with the same month offset as the start picker.
                ts += 3600 * 1000;
                int[] beginTime = TimeUtil.toHourMinute(ts);
                c.setTimeInMillis(ts);
                int selectedMonth = c.get(Calendar.MONTH);
                if (selectedMonth != currentMonth) {
                    dialog.updateTime(beginTime[0] + minDay, beginTime[1]);
                } else {
                    dialog.updateTime(beginTime[0], beginTime[1]);
                }
                // The picker opens only if start plus one hour still falls within 3 days of now.
                // For example a start late on the last allowed day pushes it past the window, and
                // a toast shows the time rule instead.
                boolean isWithinDays = TimeUtil.isWithinDays(TimeUtil.now(), ts, 3);
                if (isWithinDays) {
                    dialog.show();
                } else {
                    ToastUtil2.showLongInfo(R.string.mode_addvanced_setting_time_rule);
                }
            } else {
                // With no start set, the picker opens at now plus one hour.
                long currentTime = TimeUtil.now() + 3600 * 1000; // 当前时间加1小时
                int[] beginTime = TimeUtil.toHourMinute(currentTime);
                dialog.updateTime(beginTime[0], beginTime[1]);
                dialog.show();
            }
            OmegaEventTracker.trackToTimeClick();
        }
    };

    private DayHourPickerDialog.OnTimeSetListener toTimeSetListener = new DayHourPickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(long timeInMillis) {
            // Stores the normalised end without checking it against the start; the picker's
            // minimum set on opening enforces that.
            timeInMillis = TimeUtil.normalizeTime(timeInMillis);
            int[] hourMin = TimeUtil.toHourMinute(timeInMillis);
            String timeTips = getString(R.string.mode_addvanced_setting_to_time_format, "" + hourMin[0],
                    "" + hourMin[1]);
            toTimeView.setContent(timeTips);
            orderModel.endTime = timeInMillis;

            announceTimes();
        }
    };

    /**
     * Shows the direct-model row only when getOrderSetShowDirect returns 1 and the configured
     * detail list is non-empty; both the separator line and the group follow the same visibility.
     */
    private void showDestTimeLayout() {
        int showDirect = OrderSettings.getInstance().getOrderSetShowDirect();
        if (showDirect == 1) {
            List<NListenModeResponse.DirectDetailModel> detailList = OrderSettings
                    .getInstance().getShowDirectDetail();
            int visibility = (detailList != null && detailList.size() > 0) ? View.VISIBLE
                    : View.GONE;

            orderToDestLine.setVisibility(visibility);
            directModelGroup.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                directModelGroup.setDirectDetails(detailList);
            }
        } else {
            orderToDestLine.setVisibility(View.GONE);
            directModelGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the direct-model row and resets maxEditNum to 0, so a value picked earlier does not
     * stay once the destination is gone.
     */
    private void hideDestTime() {
        orderModel.maxEditNum = 0;
        orderToDestLine.setVisibility(View.GONE);
        directModelGroup.setVisibility(View.GONE);
    }

    /**
     * getShowOrderMode 1 shows the mode slider, its arrow and its description together; any other
     * value hides all three.
     */
    private void updateDirectVisibility(View root) {
        int showOrderMode = OrderSettings.getInstance().getShowOrderMode();
        View modeDesc = root.findViewById(R.id.order_mode_dic);
        if (showOrderMode == 1) {
            arrowView.setVisibility(View.VISIBLE);
            orderModeSwitch.setVisibility(View.VISIBLE);
            modeDesc.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
            orderModeSwitch.setVisibility(View.GONE);
            modeDesc.setVisibility(View.GONE);
        }
    }

    private int mapModeIndex(int modeType) {
        switch (modeType) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Level 0 maps to position 1 and every other level to position 0.
     */
    private int invertSwitch(int level) {
        return (level == 0) ? 1 : 0;
    }

    /**
     * Value 1 draws the on image; any other value, including negatives, draws the off image.
     */
    private void setSwitchBackground(View btn, int version) {
        btn.setBackgroundResource((version == 1) ? R.drawable.switch_on_pinche : R.drawable.switch_off_pinche);
    }

    /**
     * The range container appears when either the long-order or the station option is enabled.
     * Long order follows carpoolFlag and station follows assignFlag, and each row shows only when
     * its own config value is 1.
     */
    private void updateOrderRange() {
        int showDest = OrderSettings.getInstance().getShowListenDest();
        int showStation = OrderSettings.getInstance().getShowListenAirportStation();
        int show = ((1 == showDest) || (1 == showStation)) ? 1 : 0;

        orderRangeLayout.setVisibility(show == 1 ? View.VISIBLE : View.GONE);
        longOrderLayout.setVisibility(showDest == 1 ? View.VISIBLE : View.GONE);
        stationOrderLayout.setVisibility(showStation == 1 ? View.VISIBLE : View.GONE);

        setSwitchBackground(longOrderBtn, orderModel.carpoolFlag);
        setSwitchBackground(stationOrderBtn, orderModel.assignFlag);
    }

    private View.OnClickListener longStationToggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mode_setting_get_long_order_btn:
                    // Turning long orders off shows an explanation first; turning them on is
                    // silent. The switch image is redrawn in both cases.
                    if (orderModel.carpoolFlag == 1) {
                        AppUtils.showMessageInContext(getActivity(),
                                StringUtils.getString(DriverApplication.getInstance(), R.string.mode_addvanced_setting_get_long_order_msg));
                        orderModel.carpoolFlag = 0;
                    } else {
                        orderModel.carpoolFlag = 1;
                    }
                    setSwitchBackground(longOrderBtn, orderModel.carpoolFlag);
                    break;
                case R.id.mode_setting_get_station_order_btn:
                    // The station switch follows the same pattern using assignFlag.
                    if (orderModel.assignFlag == 1) {
                        AppUtils.showMessageInContext(getActivity(),
                                StringUtils.getString(DriverApplication.getInstance(), R.string.mode_addvanced_setting_get_station_order_msg));
                        orderModel.assignFlag = 0;
                    } else {
                        orderModel.assignFlag = 1;
                    }
                    setSwitchBackground(stationOrderBtn, orderModel.assignFlag);
                    break;
            }
        }
    };

    /**
     * The time row needs sortFlag 1 and a non-empty address already shown in destAddressTv, so
     * refreshDestination must set the text before calling this. The parameter hides the field of
     * the same name.
     */
    private void updateDestTime(ListenModeState orderModel) {
        if (orderModel.sortFlag != 1 || destAddressTv == null || destAddressTv.getText() == null || StringUtils.isEmpty(destAddressTv.getText().toString())) {
            destTimeLayout.setVisibility(View.GONE);
            destTimeDivider.setVisibility(View.GONE);
            return;
        }

        destTimeLayout.setVisibility(View.VISIBLE);
        destTimeDivider.setVisibility(View.VISIBLE);

        // A timestamp of 0 or less clears the label but keeps the row visible; otherwise seconds
        // are turned into milliseconds and shown as HH:mm.
        if (orderModel.timestamp <= 0) {
            destTimeTv.setText(null);
            return;
        }
        String timeFormat = TimeUtil.formatTime(orderModel.timestamp * 1000, "HH:mm");
        String tips = getString(R.string.mode_set_destinations_time_format, timeFormat);
        destTimeTv.setText(tips);
    }


    /**
     * With an address, shows it with the delete button and no icon. Without one, shows an empty
     * field with a next-arrow icon. setCompoundDrawables draws nothing unless bounds are set,
     * hence setBounds with the drawable's minimum size.
     */
    private void refreshDestination(ListenModeState orderModel) {
        if (!StringUtils.isEmpty(orderModel.address)) {
            destAddressTv.setText(orderModel.address);
            destAddressTv.setCompoundDrawables(null, null, null, null);
            destDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            destAddressTv.setText(null);
            destDeleteBtn.setVisibility(View.GONE);
            Drawable nextIconWrapper = AppUtils.getDrawableCompat(R.drawable.next_arrow);
            nextIconWrapper.setBounds(0, 0, nextIconWrapper.getMinimumWidth(), nextIconWrapper.getMinimumHeight());
            destAddressTv.setCompoundDrawables(null, null, nextIconWrapper, null);
        }
        updateDestTime(orderModel);
    }

    /**
     * Empties the region in the shared OrderSettings as well as on screen and in detail, so this
     * change lasts even if the page is closed without saving.
     */
    private void clearRegion() {
        OrderSettings.getInstance().setRideRegionStr("");
        regionSetTxt.setText(null);
        regionSetTxt.setBackgroundResource(R.drawable.text_view_del_normal);
        orderModel.detail = "";
    }

    /**
     * Hides the region row when no regions are configured. Otherwise it shows the single selected
     * name, or a count when several are selected, and speaks only when shouldTts is true. No
     * selection leaves regionText null, which clears the label.
     */
    private void refreshRegions(boolean shouldTts) {
        List<ModeRegion> regionList = OrderSettings.getInstance().getAllRideRegionList();
        if (regionList == null || regionList.size() == 0) {
            regionSetLayout.setVisibility(View.GONE);
            return;
        }
        regionSetLayout.setVisibility(View.VISIBLE);
        String regionText = null;

        List<ModeRegion> selectRegions = filterRegions(regionList);
        if (selectRegions.size() > 0) {
            // The announcement uses the first selected region's name, for example region A plus
            // the count 3 when three are selected.
            String region_name = selectRegions.get(0).region_name;
            String txt = "";

            if (selectRegions.size() == 1) {
                txt = getResources().getString(R.string.regions_set_end_tts, region_name);
                regionText = region_name;
            } else if (selectRegions.size() > 1) {
                regionText = StringUtils.getString(getContext(), R.string.region_set_region_num, selectRegions.size() + "");
                txt = getResources().getString(R.string.regions_set_end_tts_more, region_name, "" + selectRegions.size());
            }
            if (shouldTts) {
                TtsFacade.speakWithPriority(txt, Priority.ORDER);
            }
        }

        regionSetTxt.setText(regionText);
        regionSetTxt.setBackgroundResource(R.drawable.text_view_del_normal);
    }

    /**
     * Resolves the comma-separated ids in OrderSettings against the full region list and returns
     * copies marked selected. The result follows the order of the id string, an id given twice
     * appears twice, and ids with no matching region are skipped.
     */
    private List<ModeRegion> filterRegions(List<ModeRegion> regionList) {
        List<ModeRegion> selectedRegionList = new ArrayList<ModeRegion>();
        List<String> ids = new ArrayList<String>();
        String rideRegionStr = OrderSettings.getInstance().getRideRegionStr();
        // The empty check avoids splitting an empty string, so with no stored ids the list stays
        // empty and an empty result is returned.
        if (!StringUtils.isEmpty(rideRegionStr)) {
            ids = Arrays.asList(rideRegionStr.split(","));
        }
        if (ids.size() == 0) {
            return selectedRegionList;
        }
        for (String id : ids) {
            for (ModeRegion region : regionList) {
                if (id.equals(region.region_id)) {
                    ModeRegion r = new ModeRegion();
                    r.region_id = region.region_id;
                    r.region_name = region.region_name;
                    r.selected = true;
                    selectedRegionList.add(r);
                }
            }
        }
        return selectedRegionList;
    }

}
