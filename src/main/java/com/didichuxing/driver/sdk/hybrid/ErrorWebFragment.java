/*
 * Shows a hybrid web page with an error image that is hidden once a page loads and shown when a
 * load fails. It inflates its own layout, in which HybridFragment.onViewCreated then finds the
 * title bar and web view, and it keeps the parent's page callbacks, adding only the image toggle
 * after calling super.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didichuxing.driver.sdk.R;

public class ErrorWebFragment extends HybridFragment {

    private ImageView errorImage;

    protected boolean hasTitleBar = true;


    /**
     * The bundle becomes the fragment's arguments, which HybridFragment.onCreate passes to
     * HybridModel.Builder; the title bar flag is always false here.
     */
    public static synchronized ErrorWebFragment newInstance(String url) {
        ErrorWebFragment newFragment = new ErrorWebFragment();
        Bundle args = new Bundle();
        args.putString("webview_url", url);
        args.putBoolean("webview_has_title_bar", false);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.driver_sdk_fragment_fusion, container, false);

        errorImage = (ImageView) contentView.findViewById(R.id.iv_error);

        return contentView;
    }

    @Override
    public void onPageLoaded(String url) {
        super.onPageLoaded(url);

        // errorImage is only assigned in onCreateView, so these callbacks expect the view to have
        // been created.
        errorImage.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(String url, int errorCode, String description) {
        super.onPageError(url, errorCode, description);

        errorImage.setVisibility(View.VISIBLE);

    }
}
