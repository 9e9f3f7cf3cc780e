/*
 * Shows a full-screen agreement dialog built from a SceneContent: title, body, a link hint, agree
 * and disagree buttons, and an optional promotion line with a checkbox. Content is bound during
 * BaseDialog's onCreate, so it must be passed to the constructor. The link hint passes its URL to
 * a LinkClickListener. The buttons report to the inherited DialogListener, and agree carries
 * whether the promotion box is ticked. When the promotion text marks a span with braces and has a
 * link URL, that span becomes an orange tappable link that opens a web view.
 */
package com.garvidor.didi.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.didi.pay.R;
import com.garvidor.didi.nmodel.NDriverSolicitudeResponse;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.WebUtils;

/**
 * 弹窗:隐私广告内容(服务协议+运营广告)
 **/
public class PrivacyAdDialog extends BaseDialog {

    private TextView titleText;
    private TextView linkHintText;
    private TextView contentText;
    private Button agreeButton;
    private Button disagreeButton;

    private LinkClickListener linkListener;
    /**
     * Read by initViews, so it must be set before the dialog is first created; a null value leaves
     * the layout's default texts.
     */
    private NDriverSolicitudeResponse.SceneContent sceneContent;

    private View promoteInfoLayout;
    private CheckBox promoteCheckBox;
    private TextView promoteInfoText;

    public PrivacyAdDialog(Context context, NDriverSolicitudeResponse.SceneContent content) {
        super(context);
        this.sceneContent = content;
    }

    public void setLinkListener(LinkClickListener listener) {
        this.linkListener = listener;
    }

    @Override
    protected void initViews() {
        linkHintText = (TextView) findViewById(R.id.link_hint);
        agreeButton = (Button) findViewById(R.id.btn_agree);
        disagreeButton = (Button) findViewById(com.garvidor.didi.gsui.R.id.btn_disagree);

        contentText = (TextView) findViewById(com.didi.api.R.id.content);
        titleText = (TextView) findViewById(R.id.tv_title);

        promoteInfoLayout = findViewById(com.garvidor.didi.gsui.R.id.promote_info_layout);
        promoteCheckBox = (CheckBox) findViewById(com.garvidor.didi.gsui.R.id.promote_info_cb);
        promoteInfoText = (TextView) findViewById(com.garvidor.didi.gsui.R.id.promote_info_tv);

        if (sceneContent != null) {
            bindContent(sceneContent);
        }
    }

    @Override
    protected void initListeners() {
        linkHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkListener != null) {
                    // When there is no content the listener still fires, with an empty URL.
                    String url = sceneContent != null ? sceneContent.linkUrl : "";
                    linkListener.onLinkClick(url);
                }
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A hidden promotion section has its box cleared, so agreeing then reports
                    // false.
                    listener.onAgree(promoteCheckBox.isChecked());
                }
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
    }

    private void bindContent(final NDriverSolicitudeResponse.SceneContent content) {
        titleText.setText(content.title);
        contentText.setText(content.content);
        linkHintText.setText(content.linkText);
        agreeButton.setText(content.agreeBtnText);
        disagreeButton.setText(content.disagreeBtnText);

        // With no promotion text the section is hidden and the box forced off. Otherwise the box
        // starts ticked, and each toggle is tracked as 1 or 0.
        if (null == content.promoteInfo || TextUtils.isEmpty(content.promoteInfo.content)) {
            promoteInfoLayout.setVisibility(View.GONE);
            promoteCheckBox.setChecked(false);
        } else {
            promoteInfoLayout.setVisibility(View.VISIBLE);
            promoteCheckBox.setChecked(true);

            promoteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PassengerEventTracker.trackHomePrivacyCheckbox(isChecked ? 1 : 0);
                }
            });

            // Braces mark the link text. For "Read {terms} now", start is 5 and the closing brace
            // is at 11, so end is 9. After both braces are removed, "terms" sits at 5 to 9 in
            // "Read terms now", so the span covers start to end + 1.
            int start = content.promoteInfo.content.indexOf("{");
            int end = content.promoteInfo.content.indexOf("}") - 2;
            String newContent = content.promoteInfo.content;
            newContent = newContent.replace("{", "");
            newContent = newContent.replace("}", "");

            // Without a URL, an opening brace, or at least two characters between the braces, the
            // original text is shown with its braces kept. For example, "{a}" gives end equal to
            // start and falls back here.
            if (TextUtils.isEmpty(content.promoteInfo.link_url) || start <= -1 || end <= start) {
                promoteInfoText.setText(content.promoteInfo.content);
                return;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(newContent);
            try {
                // Link movement is needed for taps on the ClickableSpan to reach onClick.
                promoteInfoText.setMovementMethod(LinkMovementMethod.getInstance());
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebUtils.openWebView(getContext(), content.promoteInfo.link_url, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Only the color is set; skipping the base call leaves the link without
                        // the usual underline.
                        ds.setColor(Color.parseColor("#FF7E33"));
                    }
                }, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // If setSpan throws, the stack trace is printed, and the text is still shown
                // without braces but with no link.
                e.printStackTrace();
            }
            promoteInfoText.setText(spannableStringBuilder);
        }
    }

    @Override
    int getLayoutId() {
        return com.garvidor.didi.gsui.R.layout.driver_sdk_privacy_ad_show;
    }

    /**
     * Receives the URL behind the link hint, or an empty string when no content was given.
     */
    public interface LinkClickListener {
        void onLinkClick(String linkUrl);
    }

}
