/*
 * Header container that lays out four LinearLayout slots (main info, sub info, tool area, driver
 * queue) and a sign-in label. Callers fill a slot by adding child views, empty it with its clear
 * method and show or hide it as a whole. The sign-in calls are passed on unchanged to the embedded
 * SignInLabelView. Each slot is looked up by id in initViews from the layout that
 * HomepageSkin.getHeaderLayout() returns, so any skin's layout must contain all five ids with
 * matching view types.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.gsui.main.homepage.component.HomepageSkin;

/**
 * 服务标签
 */
public class ServiceLabelView extends BaseLayout implements ServiceLabelContract {


    /**
     * Slot containers set in initViews. The add methods append after any existing children, so a
     * refresh needs the matching clear first; a View that already has a parent makes addView throw
     * IllegalStateException.
     */
    private LinearLayout mainInfoLayout;
    private LinearLayout subInfoLayout;
    private LinearLayout toolAreaLayout;
    private LinearLayout driverQueueLayout;

    private SignInLabelView signInLabelView;


    public ServiceLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ServiceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        // The skin picks the header layout, so every layout it can return must provide the ids
        // that initViews casts.
        return HomepageSkin.getHeaderLayout();
    }

    @Override
    protected void initViews() {
        mainInfoLayout = (LinearLayout) findViewById(R.id.main_info_view_layout);
        subInfoLayout = (LinearLayout) findViewById(R.id.sub_info_view_layout);
        toolAreaLayout = (LinearLayout) findViewById(R.id.tool_area_view_layout);
        driverQueueLayout = (LinearLayout) findViewById(R.id.driver_queue_view_layout);

        // The cast needs the element with this id to be a SignInLabelView, or it throws
        // ClassCastException.
        signInLabelView = (SignInLabelView) findViewById(R.id.main_sign_in_view_layout);
    }

    @Override
    public void setMainInfoViewGroupVisible(int visibility) {
        // Expects View.VISIBLE, INVISIBLE or GONE; the slot's children are hidden with it.
        mainInfoLayout.setVisibility(visibility);
    }

    @Override
    public void setSubInfoViewGroupVisible(int visibility) {
        subInfoLayout.setVisibility(visibility);
    }

    @Override
    public void setToolAreaViewGroupVisible(int visibility) {
        toolAreaLayout.setVisibility(visibility);
    }

    @Override
    public void clearMainInfo() {
        // Removes every child so a later addMainInfoView starts from an empty slot.
        mainInfoLayout.removeAllViews();

    }

    @Override
    public void clearSubInfo() {
        subInfoLayout.removeAllViews();
    }

    @Override
    public void clearToolArea() {
        toolAreaLayout.removeAllViews();
    }


    @Override
    public void addMainInfoView(View mainInfoView) {
        mainInfoLayout.addView(mainInfoView);
    }

    @Override
    public void addSubInfoView(View subInfoView) {
        subInfoLayout.addView(subInfoView);
    }

    @Override
    public void addToolAreaView(View toolAreaView) {
        toolAreaLayout.addView(toolAreaView);
    }


    @Override
    public void setMainInfoHeight(int height) {
        // 设置控件高度
        setViewHeight(mainInfoLayout, height);
    }

    /**
     * Changes the view's existing LayoutParams in place, so the view must already have them, as
     * views inflated inside a parent do. Height is in pixels or MATCH_PARENT/WRAP_CONTENT. Setting
     * the params again makes the change take effect.
     */
    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void reload() {
        // Only asks for a new layout pass; no slot content or data is rebuilt.
        super.requestLayout();
    }

    @Override
    public void addDriverQueueView(View dirverQueueView) {
        // Appended after any earlier queue views in the same way as the other slots.
        driverQueueLayout.addView(dirverQueueView);
    }

    @Override
    public void setSignInViewVisibility(int visibility) {
        signInLabelView.setVisibility(visibility);
    }

    @Override
    public void showSignInIng() {
        signInLabelView.showSignInIng();
    }

    @Override
    public void showSignInSuccess() {
        signInLabelView.showSignInSuccess();
    }

    @Override
    public void showSignInFail(String content, String dur) {
        signInLabelView.showSignInFail(content, dur);
    }
}
