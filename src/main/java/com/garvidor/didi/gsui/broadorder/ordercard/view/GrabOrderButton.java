/*
 * Grab button made of a countdown text, a label, a background view and a DotLoadingView, taken
 * from order_card_grab_order_btn. initViews binds those children, so it must have run before any
 * setter is used. Each public setter puts the button into one state, such as normal, forbidden,
 * grabbing with the dot animation, or failed, by changing the background drawable and which
 * children are visible. The failure label is chosen by the type of the response it receives.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.model.OrderCancelled;
import com.didichuxing.driver.broadorder.model.OrderStrived;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.tnet.NBaseResponse;

/**
 * Intro: 抢单按钮
 */

public class GrabOrderButton extends BaseLayout {
    protected TextView countDownText;

    protected TextView grabText;

    protected View backgroundView;

    protected DotLoadingView loadingView;

    public GrabOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        countDownText = (TextView) findViewById(R.id.grab_order_count_down);
        grabText = (TextView) findViewById(R.id.grab_order_btn);
        backgroundView = findViewById(R.id.grab_order_bg);
        loadingView= (DotLoadingView) findViewById(R.id.grab_order_loading);
    }



    /**
     * Normal state with the label only; the countdown text's visibility is left as it was.
     */
    public void setGrabBtnText(String text) {
        backgroundView.setBackgroundResource(R.drawable.button_grab_order_normal);
        grabText.setText(text);
        grabText.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);

    }

    public void setGrabCountBtnText(String text) {
        backgroundView.setBackgroundResource(R.drawable.button_grab_order_normal);
        countDownText.setVisibility(VISIBLE);
        countDownText.setText(text);
        // The size is read as a dimension and applied in raw pixels.
        countDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.page_broad_order_count_down_txt_size));
        grabText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(GONE);
    }

    /**禁止抢单状态*/
    public void setForbidCountBtnText(String text) {
        // Forbidden state: gray background, label hidden, countdown text at the extra-large font
        // size.
        backgroundView.setBackgroundResource(R.drawable.button_grab_order_gray);
        countDownText.setVisibility(VISIBLE);
        countDownText.setText(text);
        grabText.setVisibility(GONE);
        countDownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_xx_large));
        loadingView.setVisibility(GONE);
    }

    /**
     * Changes only the countdown text; background, label and loading view keep their current
     * state.
     */
    public void setCancelOrStrivedCountBtnTxt(String text) {
        countDownText.setVisibility(VISIBLE);
        countDownText.setText(text);
    }


    private void setGrabingBtnTxt(String text){
         /*抢单中样式*/
        grabText.setText(text);
        grabText.setVisibility(VISIBLE);
        countDownText.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }


    /**抢单中，或指派接单*/
    public void showGrabing(String txt){
        setGrabingBtnTxt(txt);
        // The dots keep animating until stopLoading, which stops them but leaves the loading view
        // visible.
        loadingView.startAnimation();

    }

    public boolean isLoading(){
        return  loadingView.isRunning();
    }

    public void stopLoading(){
        loadingView.stopAnimation();
    }

    public void showGrabFailed(BroadOrder broadOrder, NBaseResponse response){
        //失败
        backgroundView.setBackgroundResource(R.drawable.button_grab_order_red);
        countDownText.setVisibility(VISIBLE);
        grabText.setText(buildFailText(broadOrder,response));

        loadingView.setVisibility(View.GONE);
    }

    private String buildFailText(BroadOrder broadOrder, NBaseResponse response){
        String autograb_text ;

        // A null response falls back to jiedan_fail for zhipai orders, else grab_fail; broadOrder
        // is read here and in the last branch, so it must be non-null there.
        if(response == null){
            autograb_text= StringUtils.getString(getContext(), broadOrder.mIsZhipaiOrder==1?R.string.jiedan_fail:R.string.grab_fail);
        }else if (response instanceof OrderStrived){
            OrderStrived orderStrived=(OrderStrived)response;
            if(TextUtils.isEmpty(orderStrived.mMsg)){
                autograb_text =StringUtils.getString(getContext(),R.string.driver_sdk_main_order_order_grabed);
            }else {
                autograb_text = orderStrived.mMsg;
            }
        }else if(response instanceof OrderCancelled){
            OrderCancelled orderCancelled=(OrderCancelled)response;
            if(TextUtils.isEmpty(orderCancelled.mMsg)){
                autograb_text =StringUtils.getString(getContext(),R.string.driver_sdk_main_order_order_canceled);
            }else {
                autograb_text = orderCancelled.mMsg;
            }
        }else if(response instanceof StriveOrderResult){
            StriveOrderResult striveOrderResult=(StriveOrderResult)response;
            autograb_text = striveOrderResult.getErrorMessage();
            if(StringUtils.isEmpty(autograb_text)){
                autograb_text = striveOrderResult.getText();
            }
        }else {
            autograb_text = response.getErrorMessage();
            if(TextUtils.isEmpty(autograb_text)){
                autograb_text= StringUtils.getString(getContext(), broadOrder.mIsZhipaiOrder==1?R.string.jiedan_fail:R.string.grab_fail);
            }
        }
        return autograb_text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_card_grab_order_btn;
    }
}
