/*
 * Details screen that wraps a RatingFragment. It sets up the title bar, copies the evaluateData
 * extra from the launching intent into the fragment's arguments and places the fragment in the
 * container. Loading is left to the fragment, so loadContentView does nothing.
 */
package com.didi.sdk.rating.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.view.BaseActivity;

public class RatingDetailsActivity extends BaseActivity {

    /** TItleBar */
    private BaseTitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.one_rating_details_title));
        setContentView(R.layout.activity_rating_details);
        mTitleBar = (BaseTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleCenterText(getString(R.string.one_rating_details_title));
        mTitleBar.setTitleLeftImage(R.drawable.one_rating_titlebar_selector);
        mTitleBar.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        RatingData data = (RatingData) intent.getSerializableExtra("evaluateData");

        // A new fragment is built on every onCreate, including after recreation, and replaces
        // whatever the container holds.
        RatingFragment fragment = new RatingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("evaluateData", data);
        fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        // The transaction is committed only while the manager has not saved its state, because
        // commit after that point throws.
        if (!manager.isStateSaved()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // do nothing
    }
}
