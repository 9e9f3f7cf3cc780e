/*
 * Builds a non-cancelable dialog from a JSON payload, with a title, styled content that is also
 * spoken aloud, a top image and up to two buttons. showEndOffIntervene parses the JSON with Gson,
 * binds each part and shows the dialog over the main activity. While the dialog is started it
 * marks DialogShowStatus as showing, sets ModeSwitchFilter.pendingMode to 1 and triggers an
 * instant location upload. Stopping or detaching sets showing back to false and pendingMode to 2,
 * with another upload. The left button ends the off state, and the right one acts on displayType
 * before closing.
 */
package com.garvidor.didi.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.common.map.model.LatLng;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.broadorder.push.filter.ModeSwitchFilter;
import com.didichuxing.driver.homepage.listen.DialogShowStatus;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.DriverDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.map.DMapNavi;
import com.garvidor.didi.ui.imageview.RoundedCornersTransformation;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ScreenUtil;

import java.lang.reflect.Type;

/**
 * 下班干预弹窗
 */
public class EndOffInterveneDialog extends DriverDialog {

    private TextView titleText;
    private TextView contentText;

    public EndOffInterveneDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * If parsing fails, nothing is bound, but the dialog is still shown and the end log line is
     * still written.
     */
    public static void showEndOffIntervene(String json) {
        final EndOffInterveneDialog dialog = new EndOffInterveneDialog(RawActivity.getMainActivity());
        dialog.bindJson(json);
        dialog.setCancelable(false);
        dialog.show();
        Logger.getInstance().info("showEndOffInterveneDialog--end");
    }

    private void initViews() {
        super.setContentLayout(R.layout.dialog_end_off_intervene);
        titleText = (TextView) findViewById(R.id.tv_end_off_intervene_title);
        contentText = (TextView) findViewById(R.id.tv_end_off_intervene_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These shared values stay set until onStop or onDetachedFromWindow resets them.
        DialogShowStatus.getInstance().setShowing(true);
        ModeSwitchFilter.pendingMode = 1;
        CollectLocationInfoManager.getInstance().instantUpload();

    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogShowStatus.getInstance().setShowing(false);
        ModeSwitchFilter.pendingMode = 2;
        CollectLocationInfoManager.getInstance().instantUpload();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogShowStatus.getInstance().setShowing(false);
        ModeSwitchFilter.pendingMode = 2;
        CollectLocationInfoManager.getInstance().instantUpload();

    }

    private void bindJson(String jsonString) {
        final NSetOnlineStatusResponse.OffInterveneData data = parseData(jsonString);
        // A null result from a failed parse leaves the views empty and skips the switch tracking
        // event.
        if (data == null) {
            return;
        }
        titleText.setText(data.title);
        setContent(data);
        bindImage(data);
        bindButtons(data);

        OmegaEventTracker.trackInfluenceBackSwitch(data.interveneName);
    }


    private void setContent(final NSetOnlineStatusResponse.OffInterveneData data) {
        // The view gets the styled version, while text-to-speech reads the raw content string.
        CharSequence sequence = StringUtils.toStyledText(data.content);

        contentText.setText(sequence);
        TtsFacade.speak(data.content);
    }

    private void bindButtons(final NSetOnlineStatusResponse.OffInterveneData data) {
        // A button is added only when its label is non-empty, so a payload with neither label adds
        // no button.
        if (!StringUtils.isEmpty(data.leftButton)) {
            setNegativeButton(data.leftButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the off state with 0, then records click type 1 before closing.
                    resetOrderState();
                    OmegaEventTracker.trackInfluenceBackClick(1, data.interveneName);
                    closeDialog();
                }
            });
        }
        if (!StringUtils.isEmpty(data.rightButton)) {
            setPositiveButton(data.rightButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleDisplayType(data);
                    closeDialog();
                }
            });
        }
    }

    private void resetOrderState() {
        OnlineStatusManager.getInstance().endOff(0);
    }

    private void handleDisplayType(final NSetOnlineStatusResponse.OffInterveneData data) {
        // displayType 1 starts navigation to desLocation when it is present and records click type
        // 3. Type 2 only records click type 2. Any other value records nothing, but the dialog
        // still closes.
        int type = data.displayType;
        if (1 == type) {
            if (data.desLocation != null) {
                // The navigation target is built from the payload's lat and lng.
                LatLng endPoint = new LatLng(data.desLocation.lat, data.desLocation.lng);
                DMapNavi.startNavi(RawActivity.getTopActivity(), endPoint, 4);
            }
            OmegaEventTracker.trackInfluenceBackClick(3, data.interveneName);
        } else if (2 == type) {
            OmegaEventTracker.trackInfluenceBackClick(2, data.interveneName);
        }
    }

    private void bindImage(final NSetOnlineStatusResponse.OffInterveneData data) {
        getTopLayout().setVisibility(View.VISIBLE);
        getTopImageView().setVisibility(View.VISIBLE);

        // The header area is fixed at 155dp, converted to pixels for the screen density.
        ScreenUtil.setViewHeight(getTopLayout(), ScreenUtil.dpToPx(155.0F));
        getBodyLayout().setBackgroundResource(R.drawable.bg_upgread_msg);

        RoundedCornersTransformation.CornerType cornerType = 
                RoundedCornersTransformation.CornerType.TOP;
        // Rounds only the top corners, with a 2dp radius and no margin.
        RoundedCornersTransformation transformation = 
                new RoundedCornersTransformation(getContext(), 
                        ScreenUtil.dpToPx(2.0F), 0, cornerType);

        // Uses the application context, so the load is not tied to an activity lifecycle; the
        // placeholder shows until the image loads.
        Glide.with(DriverApplication.getInstance())
                .load(data.imageUrl)
                .bitmapTransform(transformation)
                .placeholder(R.drawable.bg_end_off_intervene_title_area)
                .into(getTopImageView());
    }

    /**
     * Any exception from Gson is logged and null is returned, which bindJson treats as no data.
     */
    private NSetOnlineStatusResponse.OffInterveneData parseData(final String jsonString) {
        NSetOnlineStatusResponse.OffInterveneData result = null;
        try {
            Type offInterveneDataType = new TypeToken<NSetOnlineStatusResponse.OffInterveneData>() {
            }.getType();
            result = new Gson().fromJson(jsonString, offInterveneDataType);
        } catch (Exception e) {
            Logger.getInstance().error("deserialize jsonString to OffInterveneData has error");
        }
        return result;
    }

    /**
     * Dismisses only while showing; dismissing runs onStop, which resets the shared values.
     */
    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
