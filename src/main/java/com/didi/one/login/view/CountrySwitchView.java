/*
 * Country bar showing a flag, a dialing code and a right-hand button over a switch area. The code
 * starts from CountryRuleManager, and the flag is chosen from LoginConfig's app id. The switch
 * area is clickable only while the right button is not GONE, and setRightListener attaches the
 * click handler to that area, not to the button.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryRuleManager;

/**
 * 区号切换条
 */
public class CountrySwitchView extends RelativeLayout {

    private View switchLayout;
    private ImageView countryIcon;
    private TextView countryCodeText;

    private Button rightButton;

    private int callerId = 0;

    public CountrySwitchView(Context context) {
        super(context);
        initViews(context);
    }

    public CountrySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CountrySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.one_login_layout_v_country_switch, this);
        switchLayout = view.findViewById(R.id.rl_switch_layout);
        countryIcon = (ImageView) view.findViewById(R.id.iv_switch_country_icon);
        // The flag is set before any caller can change it; callers may replace it later through
        // getIvCountry.
        countryIcon.setImageResource(getDefaultImageResource());
        rightButton = (Button) view.findViewById(R.id.btn_switch_right);
        countryCodeText = (TextView) view.findViewById(R.id.tv_switch_country_code);

        CountryRuleManager manager = CountryRuleManager.getInstance();
        countryCodeText.setText(manager.getCountryCode(context));

        // The switch area starts non-clickable and is enabled only by setRightVisibility with a
        // value other than GONE.
        switchLayout.setClickable(false);
    }

    public void setCallerId(int callerId) {
        this.callerId = callerId;
    }

    public ImageView getIvCountry(){
        return countryIcon;
    }

    public void setCode(String code) {
        // A null or empty code is ignored and the current text is kept.
        if (!TextUtils.isEmpty(code)) {
            countryCodeText.setText(code);
        }
    }

    public void setRightVisibility(int visibiity){
        rightButton.setVisibility(visibiity);
        // Only GONE disables the switch area; INVISIBLE leaves it clickable even though the button
        // is hidden.
        if(visibiity == GONE) {
            switchLayout.setClickable(false);
        }else {
            switchLayout.setClickable(true);
        }
    }

    public void setRightListener(OnClickListener listener){
        // A null listener is ignored, so this cannot remove a listener set earlier.
        if(null != listener){
            switchLayout.setOnClickListener(listener);
        }
    }

    public int getDefaultImageResource(){
        // App id 110000 and any id not listed here fall through to the default flag drawable.
        switch(LoginConfig.getAppId()) {
            case 810000:
                return R.drawable.one_login_img_hong_kong_flag;
            case 710000:
                return R.drawable.one_login_img_tai_wan_flag;
            case 110000:
            default:
                return R.drawable.one_login_img_china_flag;

        }

    }

}
