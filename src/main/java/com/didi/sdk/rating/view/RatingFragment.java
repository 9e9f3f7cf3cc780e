/*
 * Shows one rating screen and keeps it in step with an IRatingView presenter. On a fresh start it
 * asks the presenter for rating info, using the RatingData passed in the fragment arguments under
 * "evaluateData". updateView then draws the title, stars, tags, content and hint, and
 * showContentView swaps the progress spinner for the content. If the trip is not yet rated,
 * touching a star opens RatingActivity for a result, and a returned RatingInfo redraws the screen.
 * mRatingInfo and mRatingData go into the saved state, so a recreated fragment redraws from the
 * bundle instead of fetching again.
 */
package com.didi.sdk.rating.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.util.CollectionUtil;
import com.didi.sdk.rating.base.view.BaseFragment;
import com.didi.sdk.rating.entity.RatingInfo;
import com.didi.sdk.rating.presenter.IRatingPresenter;
import com.didi.sdk.rating.presenter.RatingPresenter;
import com.didi.sdk.rating.widget.RatingProgressView;
import com.didi.sdk.rating.widget.TouchStarView;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingFragment extends BaseFragment implements IRatingView {

    private TextView mTitle;
    private TouchStarView mRatingBar;
    private TextView mHint;
    private LinearLayout mTagContainer;
    private TextView mContent;
    private ViewGroup mTitleContainer;
    private RatingProgressView mProgressView;
    private ViewGroup mContentView;

    /**
     * Set in onViewCreated; onResume and onStop call it without a null check, so they rely on
     * onViewCreated having run first.
     */
    private IRatingPresenter mPresenter;

    /**
     * Bundle keys that onSaveInstanceState writes and restoreView reads back.
     */
    public static final String KEY_RATING_DATA = "keyRatingData";
    public static final String  KEY_RATING_INFO= "keyRatingInfo";
    /**
     * Read lazily from the arguments by getEvaluateData, or restored from saved state; it is also
     * forwarded to RatingActivity.
     */
    private RatingData mRatingData = null;
    /**
     * Last info passed to updateView, kept so that a recreated fragment can redraw without a new
     * request.
     */
    private RatingInfo mRatingInfo = null;

    /**
     * Request code for RatingActivity; onActivityResult accepts a result only when this code
     * matches.
     */
    public static final int REQUEST_EVALUATE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.one_rating_fragment_layout, container, false);
        mTitleContainer = (ViewGroup) view.findViewById(R.id.evaluate_anonymous);
        mTitle = (TextView) view.findViewById(R.id.title);
        mRatingBar = (TouchStarView) view.findViewById(R.id.evaluate_score_select);
        mHint = (TextView) view.findViewById(R.id.evaluate_show_hint);
        mTagContainer = (LinearLayout) view.findViewById(R.id.tags_container);
        mContent = (TextView) view.findViewById(R.id.evaluate_content);
        mProgressView = (RatingProgressView) view.findViewById(R.id.evaluate_progress);
        mContentView = (ViewGroup) view.findViewById(R.id.content_container);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OmegaSDK.init(getActivity());
        mPresenter = getPresenter(RatingPresenter.class);
        if (savedInstanceState == null) {  //横竖屏切换
            // Only a fresh start fetches; when a saved bundle exists, the screen is rebuilt from
            // it instead.
            mPresenter.getEvaluateInfo(getEvaluateData());
        } else {
            restoreView(savedInstanceState);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Paired with stopRetry in onStop, so resumeRetry and stopRetry alternate with the started
        // state.
        mPresenter.resumeRetry();
    }

    @Override public void onStop() {
        super.onStop();
        mPresenter.stopRetry();
    }

    @Override public void loadContentView(Bundle savedInstanceState) {
    }

    /**
     * Caches the arguments value on first use. It returns null when there are no arguments or the
     * key is absent, and that null is then passed on to the presenter or the intent.
     */
    private RatingData getEvaluateData() {
        if (mRatingData == null) {
            Bundle args = getArguments();
            if (args != null) {
                mRatingData = (RatingData) args.getSerializable("evaluateData");
            }
        }
        return mRatingData;
    }

    @Override public void updateView(RatingInfo ratingInfo) {
        // The resource lookups below (getString, getResources) need the fragment to be attached,
        // so late callbacks after detaching are dropped.
        if (ratingInfo == null || !isAdded()) {
            return;
        }

        mRatingInfo = ratingInfo;

        // The whole title container hides when there is no title, not only the text view.
        if (TextUtils.isEmpty(ratingInfo.title)) {
            mTitleContainer.setVisibility(View.GONE);
        } else {
            mTitle.setText(ratingInfo.title);
            mTitleContainer.setVisibility(View.VISIBLE);
        }

        // A rated trip shows its stored score read-only. Otherwise the stars stay touchable and
        // open the rating screen.
        if (ratingInfo.isEvaluated()) {
            mRatingBar.setRating(ratingInfo.score);
            mRatingBar.setIsIndicator(true);
        } else {
            mRatingBar.setOnTouchStarListener(new TouchStarView.OnTouchStarListener() {
                @Override public void onTouchStar(int score) {
                    // The outgoing intent carries the RatingData under "evaluateData" and the
                    // touched star count under "evaluateScore"; the result comes back through
                    // onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("evaluateData", getEvaluateData());
                    intent.putExtra("evaluateScore", score);
                    intent.setClass(getActivity(), RatingActivity.class);
                    startActivityForResult(intent, REQUEST_EVALUATE);
                    // Called right after starting the activity so that the custom enter and exit
                    // animations replace the default transition.
                    getActivity().overridePendingTransition(R.anim.one_rating_enter_activity,
                            R.anim.one_rating_exit_activity);
                }

            });
        }
        // Copying into a fresh list turns a null tags field into an empty list, so the size check
        // below needs no null test.
        final ArrayList<String> allTags = new ArrayList<>();
        if(ratingInfo.tags != null) {
            allTags.addAll(ratingInfo.tags);
        }
        fillTagsContainer(allTags);

        if (TextUtils.isEmpty(ratingInfo.content)) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setText(ratingInfo.content);
            mContent.setVisibility(View.VISIBLE);
        }

        // An explicit text always wins. Without it, the default hint appears only when there are
        // neither tags nor content; for example, two tags and no text leaves the hint hidden.
        if (TextUtils.isEmpty(ratingInfo.text)) {
            if (allTags.size() <= 0 && TextUtils.isEmpty(ratingInfo.content)) {
                mHint.setText(getString(R.string.one_rating_details_hint));
                mHint.setVisibility(View.VISIBLE);
            } else {
                mHint.setVisibility(View.GONE);
            }
        } else {
            mHint.setText(ratingInfo.text);
            mHint.setVisibility(View.VISIBLE);
        }
        // Must run after the hint visibility is decided, because the star bar margin depends on
        // it.
        adjustView();
    }

    /**
     * Lays tags out two per row using the shared tag-item layout, all in the highlighted style. An
     * empty list returns before removeAllViews, so any rows already in the container are left in
     * place.
     */
    private void fillTagsContainer(ArrayList<String> allTags) {
        if (CollectionUtil.isEmpty(allTags)) {
            return;
        }
        mTagContainer.removeAllViews();
        // Steps by two: with three tags, i=0 makes the row [t0, t1] and i=2 makes [t2] with the
        // right slot hidden.
        for (int i = 0;i < allTags.size();i = i + 2) {
            if (i+1 < allTags.size()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.one_rating_tag_item,
                        mTagContainer, false);
                TextView tagLeft = (TextView) view.findViewById(R.id.tag_left);
                tagLeft.setText(allTags.get(i));
                TextView tagRight = (TextView) view.findViewById(R.id.tag_right);
                tagRight.setText(allTags.get(i+1));

                tagLeft.setBackgroundResource(R.drawable.one_rating_lable_light_shape);
                tagLeft.setTextColor(getResources().getColor(R.color.one_rating_text_main));
                tagRight.setBackgroundResource(R.drawable.one_rating_lable_light_shape);
                tagRight.setTextColor(getResources().getColor(R.color.one_rating_text_main));

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = getResources()
                        .getDimensionPixelSize(R.dimen.one_rating_tags_margin_bottom);
                mTagContainer.addView(view, params);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.one_rating_tag_item,
                        mTagContainer, false);
                TextView tagLeft = (TextView) view.findViewById(R.id.tag_left);
                tagLeft.setText(allTags.get(i));

                tagLeft.setBackgroundResource(R.drawable.one_rating_lable_light_shape);
                tagLeft.setTextColor(getResources().getColor(R.color.one_rating_text_main));
                TextView tagRight = (TextView) view.findViewById(R.id.tag_right);
                // INVISIBLE rather than GONE keeps the right slot's space, so a lone tag keeps the
                // same place as tags in full rows.
                tagRight.setVisibility(View.INVISIBLE);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = getResources()
                        .getDimensionPixelSize(R.dimen.one_rating_tags_margin_bottom);
                mTagContainer.addView(view, params);
            }

        }
    }

    /**
     * Gives the star bar a larger or smaller bottom margin depending on whether the hint below it
     * is visible.
     */
    private void adjustView() {
        if (mRatingBar != null) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) mRatingBar.getLayoutParams();
            // The cast assumes the star bar sits in a LinearLayout. Fresh wrap-content params are
            // used only when none are set yet.
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (mHint != null && mHint.getVisibility() == View.VISIBLE) {
                params.bottomMargin = getResources()
                        .getDimensionPixelSize(R.dimen.one_rating_hint_margin);
            } else {
                params.bottomMargin = getResources()
                        .getDimensionPixelSize(R.dimen.one_rating_non_hint_margin);
            }
            mRatingBar.setLayoutParams(params);
        }
    }

    @Override public void showContentView() {
        mProgressView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * On first creation the bundle is null and restoreView does nothing; on recreation this runs
     * after onViewCreated has already restored, so the same redraw happens twice.
     */
    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //横竖屏切换的时候重建数据
        restoreView(savedInstanceState);
    }

    /**
     * Order matters: the fields are restored before updateView, because the star listener reads
     * mRatingData through getEvaluateData.
     */
    private void restoreView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mRatingInfo = (RatingInfo) savedInstanceState.getSerializable(KEY_RATING_INFO);
            mRatingData = (RatingData) savedInstanceState.getSerializable(KEY_RATING_DATA);
            showContentView();
            updateView(mRatingInfo);
        }
    }

    /**
     * The values are written before super so they sit in the same bundle that the framework hands
     * back on recreation.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putSerializable(KEY_RATING_INFO, mRatingInfo);
            outState.putSerializable(KEY_RATING_DATA, mRatingData);
        }
        super.onSaveInstanceState(outState);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EVALUATE
                && resultCode == RatingActivity.RESPONSE_EVALUATE) {
            // The same "evaluateData" key that carried RatingData out now carries the result. The
            // instanceof check accepts only a RatingInfo, and a null extra fails it.
            Serializable evaluateInfo = data.getSerializableExtra("evaluateData");
            if (evaluateInfo instanceof RatingInfo) {
                updateView((RatingInfo) evaluateInfo);
            }
        }
    }
}
