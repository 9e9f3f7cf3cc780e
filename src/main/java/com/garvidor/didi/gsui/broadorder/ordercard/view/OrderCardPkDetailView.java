/*
 * Fills a head-to-head order-result card from a StriveOrderResult. After BaseLayout inflates the
 * layout named by getLayoutId, initViews caches the child views. setStriveOrderResult then copies
 * the result's title, second text and two TendererInfo records into those views. The card's own
 * photo comes from PhotoLoader's user avatar rather than from the result, and this class never
 * sets an image on hisPhoto.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.broadorder.orderpage.pojo.TendererInfo;
import com.didichuxing.driver.sdk.util.PhotoLoader;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.CircleImageView;

public class OrderCardPkDetailView extends BaseLayout {

    private TextView titleText;
    private TextView smallTitleText;
    private CircleImageView myPhoto;
    private CircleImageView hisPhoto;
    private TextView myName;
    private TextView myPercent;
    private TextView hisName;
    private TextView hisPercent;
    private TextView vsTheme;


    public OrderCardPkDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OrderCardPkDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderCardPkDetailView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_card_view_pk_detail_layout;
    }

    @Override
    protected void initViews() {
        // setStriveOrderResult dereferences these fields without checks, so it relies on initViews
        // having run first.
        titleText = (TextView) findViewById(R.id.txt_order_card_pk_title);
        smallTitleText = (TextView) findViewById(R.id.txt_order_card_pk_small_title);
        myPhoto = (CircleImageView) findViewById(R.id.img_order_card_pk_my_photo);
        hisPhoto = (CircleImageView) findViewById(R.id.img_order_card_pk_his_photo);
        myName = (TextView) findViewById(R.id.txt_order_car_pk_my_name);
        hisName = (TextView) findViewById(R.id.txt_order_card_pk_his_name);
        myPercent = (TextView) findViewById(R.id.txt_order_card_pk_my_percent);
        hisPercent = (TextView) findViewById(R.id.txt_order_card_pk_his_percent);
        vsTheme = (TextView) findViewById(R.id.txt_order_card_pk_vs_theme);
    }

    public void setStriveOrderResult(StriveOrderResult striveOrderResult) {

        // A null result returns at once and clears nothing, so every view keeps the text it showed
        // before.
        if (striveOrderResult == null) {
            return;
        }

        titleText.setText(striveOrderResult.getTitle());
        smallTitleText.setText(striveOrderResult.getSecondText());

        TendererInfo me = striveOrderResult.getMyTendererInfo();
        TendererInfo she = striveOrderResult.getCompareTendererInfo();

        // The avatar is fetched again on each call. When it is null, myPhoto keeps its previous
        // image.
        Bitmap bitmap = PhotoLoader.getUserAvatar();
        if (bitmap != null) {
            myPhoto.setImageBitmap(bitmap);
        }

        // When me is null, myPercent and vsTheme keep their earlier text. vsTheme also keeps it
        // when the phone is null or empty.
        if (me != null) {
            myPercent.setText(me.getName());
            if (!StringUtils.isEmpty(me.getPhone())) {
                vsTheme.setText(me.getPhone());
            }
        }

        if (she != null) {
            hisPercent.setText(she.getName());

            String hisNickname = she.getNickname();
            String tendererId = she.getTendererId();

            String displayInfo;

            // For example, tendererId "A12" with nickname "Tom" gives "A12 Tom", while an empty
            // nickname gives just "A12".
            if (!StringUtils.isEmpty(hisNickname)) {
                displayInfo = tendererId + " " + hisNickname;
            } else {
                displayInfo = tendererId;
            }

            hisName.setText(displayInfo);
        }


    }

}
