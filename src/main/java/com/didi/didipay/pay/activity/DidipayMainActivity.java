/*
 * Hosts the payment flow as a stack of pages in one ViewPager, with the main presenter's page at
 * index 0 and each page a later presenter opens appended after it. A page opens through
 * onNewPresenter, which registers its presenter with the presenter group and scrolls forward to
 * it. It closes through onMainBack, which scrolls back to page 0 and, after a delay, drops both
 * the view and the presenter. Event-bus listeners, subscribed in registerEvent and removed in
 * unRegisterEvent, forward refreshes, completion and coupon data to the main presenter and toggle
 * screenshot blocking on the window.
 */
package com.didi.didipay.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.didi.didipay.R;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayCouponInfoResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.presenter.IPresenterGroup;
import com.didi.didipay.pay.presenter.IRouteCallBack;
import com.didi.didipay.pay.presenter.impl.MainPresenter;
import com.didi.didipay.pay.presenter.impl.PayPwdPresenter;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.DidipayThreadUtil;
import com.didi.didipay.pay.util.RavenUtils;
import com.didi.didipay.pay.util.SmoothScroller;
import com.didi.didipay.pay.util.ToastUtil;
import com.didi.didipay.pay.view.DidipayCardListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class DidipayMainActivity extends DidipayBaseActivity implements IRouteCallBack {

    /**
     * Pager whose page list is mViewList; its scroller is swapped for SmoothScroller in
     * initContentView.
     */
    private ViewPager mViewPager;
    /**
     * Page views in display order; index 0 is the main page, and getCurPresenter(index) relies on
     * the group's children following this same order.
     */
    private List<View> mViewList;
    /**
     * Bus event names; both coupon events share mGetCouponEvent, which tells them apart by name.
     */
    public static final String EVENT_TAG_GETPAYINFO = "didipay_event_tag_getpayinfo"; //刷新主页面
    public static final String EVENT_SCREEN_SHOT = "didipay_event_screen_shot"; //防截屏设置
    public static final String EVENT_PAY_COMPLETION = "didipay_event_pay_completion"; //支付完成
    public static final String EVENT_GET_COUPON_INFO_MAIN_VIEW = "didipay_event_get_coupon_info_main_view";
    public static final String EVENT_GET_COUPON_INFO_COUPON_VIEW = "didipay_event_get_coupon_info_coupon_view";

    private MainPresenter mainPresenter;
    private IPresenterGroup presenterGroup;

    //主页面刷新
    private DidipayEventBus.OnEventListener<DidipayPayInfoResponse> mPayinfoEvent = new DidipayEventBus.OnEventListener<DidipayPayInfoResponse>() {
        @Override
        public void onEvent(String eventName, DidipayPayInfoResponse payInfoResponse) {
            if (mainPresenter != null) {
                mainPresenter.onPayInfoEvent(payInfoResponse);
            }
        }
    };

    //支付完成事件
    private DidipayEventBus.OnEventListener<Object> mPayCompletion = new DidipayEventBus.OnEventListener<Object>() {
        @Override
        public void onEvent(String eventName, Object payInfoResponse) {
            if (mainPresenter != null) {
                mainPresenter.onPayComplete();
            }
        }
    };

    //获取优惠券信息事件
    private DidipayEventBus.OnEventListener<DidipayCouponInfoResponse> mGetCouponEvent = new DidipayEventBus.OnEventListener<DidipayCouponInfoResponse>() {
        @Override
        public void onEvent(String eventName, DidipayCouponInfoResponse didipayCouponInfoResponse) {
            // The main-view event opens the coupon page, while the coupon-view event refreshes it.
            if (EVENT_GET_COUPON_INFO_MAIN_VIEW.equals(eventName) && mainPresenter != null) {
                mainPresenter.gotoCouponPage(didipayCouponInfoResponse.couponInfo);
            }else{
                mainPresenter.updateCouponPage(didipayCouponInfoResponse.couponInfo);
            }
        }
    };

    //防截屏
    private DidipayEventBus.OnEventListener<Boolean> mScreenShotEvent = new DidipayEventBus.OnEventListener<Boolean>() {
        @Override
        public void onEvent(String eventName, Boolean screenshot) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings until it is
            // cleared again.
            if (screenshot) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parameters must be in place before super.onCreate, because the base class then builds
        // the view; with none the page shows a toast and closes, calling through to
        // super.onCreate as the platform requires (the base then builds no view).
        DDPSDKPayParams params = (DDPSDKPayParams) getIntent().getSerializableExtra("didipay_didipayparams");
        if(params==null){
            ToastUtil.show(this,"ERROR: DidipayMainActivity params is null !");
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        DidipayHttpManager.getInstance().init(this,params);
        DidipayFaceUtil.getAppSourceFromApollo(this);
        initRaven();
        super.onCreate(savedInstanceState);

    }

    private void initRaven() {
        RavenUtils.init(getApplication());
    }

    /**
     * 初始化页面
     */
    @Override
    void initContentView() {
        // Runs from the base class during super.onCreate, so the parameters set up in onCreate are
        // already in place here.
        setContentView(R.layout.didipay_main_activity);
        // Slides the page in from the bottom; finish pairs this with the bottom-out exit
        // animation.
        overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
        mViewList = new ArrayList<>();
        // The group must exist before initMainView, which adds the main presenter to it as its
        // first child.
        presenterGroup = new PresenterGroup(this, this);
        initMainView();
        mViewPager = (ViewPager) findViewById(R.id.didipay_view_pager);
        DidiPayPagerAdapter adapter = new DidiPayPagerAdapter();
        mViewPager.setAdapter(adapter);
        try {
            Field mField; //定义操作的字段
            //通过反射获取ViewPager的mScroller字段
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);//设置些字段可访问
            SmoothScroller mScroller = new SmoothScroller(this);//实例化自定义的动画
            mField.set(mViewPager, mScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 当前页面为卡列表页时不注册事件
     *
     * @return false表示当前为卡列表页
     */
    @Override
    boolean isRegisterEvent() {
        // Until the pager and adapter are set up, events register as usual; afterwards they are
        // skipped only while the card list page is showing.
        if (mViewList != null && mViewPager != null && mViewPager.getAdapter() != null
                && mViewList.size() == mViewPager.getAdapter().getCount()) {
            return !(mViewList.get(mViewPager.getCurrentItem()) instanceof DidipayCardListView);
        } else {
            return true;
        }
    }

    private class DidiPayPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so a view still attached elsewhere is detached
            // before it is added to the container.
            View view = mViewList.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page's own view is removed, whatever index it now holds in the container.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a view removed from
            // mViewList disappears and the remaining pages shift into their new positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, as returned by instantiateItem.
            return view == object;
        }
    }

    private void initMainView() {
        // Added before any other presenter, so its view, when present, becomes page 0.
        mainPresenter = new MainPresenter();
        presenterGroup.addChild(mainPresenter);
        if (mainPresenter.getView() != null) {
            mViewList.add(mainPresenter.getView().getView());
        }
    }

    /**
     * 新加的页面返回主页面
     */
    @Override
    public void onMainBack(final IPresenter presenter, final int requestCode, final int resultCode, final Intent data, boolean smoothScroll) {
        // The pager scrolls to page 0 right away, while the page being left stays in the list
        // during the 500 ms wait.
        mViewPager.setCurrentItem(0, smoothScroll);

        DidipayThreadUtil.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null && presenter.getView() != null) {
                    // The view is removed by identity, not by index, so it works whatever position
                    // the page holds.
                    mViewList.remove(presenter.getView().getView());
                    mViewPager.getAdapter().notifyDataSetChanged();
                }

                // The result reaches the main presenter only when the closed presenter was still a
                // child of the group; otherwise it is dropped.
                if (presenterGroup != null && presenterGroup.containsPresenter(presenter)) {
                    presenterGroup.removeChild(presenter);
                    if (presenterGroup.getMainPresenter() != null) {
                        presenterGroup.getMainPresenter().onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }, 500L);
    }

    /**
     * 几个分支页面跳转到其他页面的调用
     */
    @Override
    public void onNewPresenter(IPresenter paramPresenter, int type, Object bundle) {
        // A presenter already in the group is not added again or re-updated with the bundle.
        if (presenterGroup != null && !presenterGroup.containsPresenter(paramPresenter)) {
            presenterGroup.addChild(paramPresenter);
            paramPresenter.update(bundle);
        }
        if (paramPresenter != null && paramPresenter.getView() != null) {
            mViewList.add(paramPresenter.getView().getView());
            mViewPager.getAdapter().notifyDataSetChanged();
            // After the append, the new page is the last one, e.g. page 1 when only the main page
            // was showing, and the pager scrolls there with animation.
            mViewPager.setCurrentItem(mViewList.size() - 1, true);
        }
    }

    /**
     * 跳转到外面页面
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code is recorded against the presenter on the current pager position, so
        // onActivityResult can hand the result to the group.
        super.startActivityForResult(intent, requestCode);
        if (presenterGroup != null && mViewPager != null) {
            IPresenter presenter = presenterGroup.getCurPresenter(mViewPager.getCurrentItem());
            if (presenter != null) {
                presenterGroup.startActivityForResult(presenter, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenterGroup != null) {
            presenterGroup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back on the main page reports a cancel first; super.onKeyDown then handles the key
            // as usual.
            if (mViewPager.getCurrentItem() == 0) {
                mainPresenter.callBackOnCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenterGroup == null) {
            return;
        }
        // Position 1 holds the first page opened from the main page; when it is the password page,
        // screenshot blocking is turned on again 100 ms later through mScreenShotEvent.
        if (presenterGroup.getCurPresenter(1) instanceof PayPwdPresenter) {
            DidipayThreadUtil.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {

                    DidipayEventBus.getPublisher().publish(EVENT_SCREEN_SHOT, true);
                }
            }, 100);
        }


    }

    @Override
    protected void onDestroy() {
        // Cached payment data is cleared before the activity is torn down.
        DidipayCache.getInstance().resetCache();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so it applies as the exit transition.
        overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
    }

    @Override
    void registerEvent() {
        // Each subscription here has a matching unsubscribe in unRegisterEvent; the coupon
        // listener is subscribed twice, once per event name.
        super.registerEvent();
        DidipayEventBus.getPublisher().subscribe(EVENT_TAG_GETPAYINFO, mPayinfoEvent);
        DidipayEventBus.getPublisher().subscribe(EVENT_SCREEN_SHOT, mScreenShotEvent);
        DidipayEventBus.getPublisher().subscribe(EVENT_PAY_COMPLETION, mPayCompletion);
        DidipayEventBus.getPublisher().subscribe(EVENT_GET_COUPON_INFO_MAIN_VIEW, mGetCouponEvent);
        DidipayEventBus.getPublisher().subscribe(EVENT_GET_COUPON_INFO_COUPON_VIEW, mGetCouponEvent);
    }

    @Override
    void unRegisterEvent() {
        super.unRegisterEvent();
        DidipayEventBus.getPublisher().unsubscribe(EVENT_TAG_GETPAYINFO, mPayinfoEvent);
        DidipayEventBus.getPublisher().unsubscribe(EVENT_SCREEN_SHOT, mScreenShotEvent);
        DidipayEventBus.getPublisher().unsubscribe(EVENT_PAY_COMPLETION, mPayCompletion);
        DidipayEventBus.getPublisher().unsubscribe(EVENT_GET_COUPON_INFO_MAIN_VIEW, mGetCouponEvent);
        DidipayEventBus.getPublisher().unsubscribe(EVENT_GET_COUPON_INFO_COUPON_VIEW, mGetCouponEvent);
    }
}
