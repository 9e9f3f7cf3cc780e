/*
 * Shows a captcha image that LoginStore fetches for the phone set by setPhone. Taps on the image
 * or the refresh area ask for a new one. On success the bitmap is shown and the RefreshListener is
 * told. On a failed decode or a network error, the last bitmap stays on screen, or a default
 * drawable if none was ever loaded, and an error toast appears. releaseBitmap clears the view and
 * recycles the held bitmap.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.one.login.io.BitmapDeserializer;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.sdk.util.ToastHelper;

public class CaptchaImageView extends LinearLayout implements View.OnClickListener {
    RelativeLayout captchaLayout;
    ImageView captchaImage;
    LinearLayout refreshLayout;

    /**
     * Holds the bitmap on screen; failure paths reuse it so a failed refresh keeps the previous
     * captcha.
     */
    Bitmap captchaBitmap;

    private String phone;

    public static interface RefreshListener {
        public void onCaptchaLoaded();
    }

    private RefreshListener listener = null;

    public CaptchaImageView(Context context) {
        super(context);
        initViews();
    }

    public CaptchaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CaptchaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.one_login_layout_v_captcha_imageview, this);
        captchaLayout = (RelativeLayout) view.findViewById(R.id.rl_captcha);
        // captchaLayout has this listener too, but onClick matches neither its id nor any other,
        // so its taps change nothing.
        captchaLayout.setOnClickListener(this);

        captchaImage = (ImageView) view.findViewById(R.id.image_captcha);
        captchaImage.setOnClickListener(this);
        refreshLayout = (LinearLayout) view.findViewById(R.id.ll_refresh);
        refreshLayout.setOnClickListener(this);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_refresh) {
            getCaptcha();
        } else if (id == R.id.image_captcha) {
            getCaptcha();
        }
    }

    boolean canRequest = true;

    public void getCaptcha() {
        // Requests are skipped while canRequest is false; both callbacks set it back to true.
        if(!canRequest){
            return;
        }
        // The request carries the phone from setPhone (null if it was never called), a fixed
        // string argument and LoginStore's stored latitude and longitude.
        LoginStore.getInstance().getCaptcha(getContext(), phone, "v5Login", LoginStore.getLat(), LoginStore.getLng(), new Callback<BitmapDeserializer.DecodeResult>() {
            @Override
            public void onSuccess(BitmapDeserializer.DecodeResult decode) {
                canRequest = true;
                // A result counts as success only if it is non-null and its status equals
                // statusOk; anything else takes the fallback branch.
                if (null != decode && decode.getStatus() == BitmapDeserializer.DecodeResult.statusOk) {
                    captchaBitmap = decode.getBitmap();
                    captchaImage.setImageBitmap(captchaBitmap);
                    if (listener != null) {
                        listener.onCaptchaLoaded();
                    }
                } else {
                    // The default drawable is decoded only when nothing is held, and is stored so
                    // later failures reuse it.
                    if (null == captchaBitmap) {
                        captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one_login_img_captcha_default);
                    }
                    captchaImage.setImageBitmap(captchaBitmap);
                    ToastHelper.showError(getContext(), R.string.one_login_str_captcha_failed);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Same fallback as a failed decode, but the toast shows the network-failure
                // string.
                canRequest = true;
                if (null == captchaBitmap) {
                    captchaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.one_login_img_captcha_default);
                }
                captchaImage.setImageBitmap(captchaBitmap);
                ToastHelper.showError(getContext(), R.string.one_login_str_net_work_fail);
            }
        });
    }

    public void releaseBitmap() {
        if (null != captchaBitmap) {
            // The image is cleared before recycle so the ImageView does not draw a recycled
            // bitmap.
            captchaImage.setImageBitmap(null);
            captchaBitmap.recycle();
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}
