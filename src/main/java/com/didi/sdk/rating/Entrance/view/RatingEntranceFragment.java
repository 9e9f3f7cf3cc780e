/*
 * Shows the orders to rate and sends each one to a rating or details screen. onCreateView finds
 * the ListView. onViewCreated attaches any stored header or footer, obtains the presenter and
 * hands it the MultiRatingData from the arguments, and the presenter then calls updateView. Star
 * touches come back from the presenter as handleOrder. That opens RatingDetailsActivity for rated
 * orders, and otherwise starts RatingActivity for a result. The result returns through
 * onActivityResult to the presenter.
 */
package com.didi.sdk.rating.Entrance.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.Entrance.entity.OrderInfo;
import com.didi.sdk.rating.Entrance.presenter.RatingEntrancePresenter;
import com.didi.sdk.rating.Entrance.presenter.ability.IRatingEntrancePresenter;
import com.didi.sdk.rating.Entrance.view.ability.IRatingEntranceView;
import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.view.BaseFragment;
import com.didi.sdk.rating.entity.RatingInfo;
import com.didi.sdk.rating.view.RatingActivity;
import com.didi.sdk.rating.view.RatingDetailsActivity;

import java.io.Serializable;
import java.util.List;

public class RatingEntranceFragment extends BaseFragment implements IRatingEntranceView {
    /**
     * Request code that onActivityResult matches to recognise the RatingActivity result.
     */
    private static final int REQUEST_EVALUATE = 2;
    private View mHeaderView;
    private View mFooterView;
    private IRatingEntrancePresenter mPresenter;
    private ListView mRatingList;
    private RatingsListAdapter mRatingsListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_rating_entrance_fragment, container, false);
        mRatingList = (ListView) view.findViewById(R.id.lv_ragings);
        return view;
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views set before onCreateView were only saved in the fields, because mRatingList was
        // still null, so they are added here.
        if (mHeaderView != null) {
            mRatingList.addHeaderView(mHeaderView);
        }
        if (mFooterView != null) {
            mRatingList.addFooterView(mFooterView);
        }
        // The presenter must exist before setMultiRatingData, because that call reaches
        // updateView, which passes mPresenter into the adapter.
        mPresenter = getPresenter(RatingEntrancePresenter.class);
        mPresenter.setMultiRatingData(getMultiRatingData());
    }

    private MultiRatingData getMultiRatingData() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return null;
        }
        // The read uses RatingData.EVALUATE_DATA, whose value equals the
        // MultiRatingData.EVALUATE_DATA key used when the arguments were written.
        return (MultiRatingData) bundle.getSerializable(RatingData.EVALUATE_DATA);
    }

    @Override
    public void updateView(List<OrderInfo> events) {
        // The first call creates the adapter and sets it on the list; later calls swap its list
        // and notify, keeping the same adapter.
        if (mRatingsListAdapter == null) {
            mRatingsListAdapter = new RatingsListAdapter(events, getActivity(), mPresenter);
            mRatingList.setAdapter(mRatingsListAdapter);
            return;
        }
        mRatingsListAdapter.update(events);
        mRatingsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleOrder(RatingData ratingData, int orderNum) {
        if (ratingData == null) {
            return;
        }
        Intent intent = new Intent();
        // Rated orders open the details screen and expect no result. Unrated ones go to
        // RatingActivity with the touched score and the row index, so the result can be matched
        // back to its row.
        if (ratingData.isCommented) {
            intent.setClass(getActivity(), RatingDetailsActivity.class);
            intent.putExtra(RatingData.EVALUATE_DATA, ratingData);
            startActivity(intent);
        } else {
            intent.putExtra(RatingData.EVALUATE_DATA, ratingData);
            intent.putExtra(RatingData.EVALUATE_SCORE, ratingData.score);
            intent.putExtra(MultiRatingData.ORDER_NUM, orderNum);
            intent.setClass(getActivity(), RatingActivity.class);
            startActivityForResult(intent, REQUEST_EVALUATE);
            // Applies the rating screen's enter and exit animations to this transition.
            getActivity().overridePendingTransition(R.anim.one_rating_enter_activity, R.anim.one_rating_exit_activity);
        }
    }

    @Override
    public void setHeaderView(View view) {
        if (null != view) {
            int sdkver = Build.VERSION.SDK_INT;
            try {
                // The old header is removed only above JELLY_BEAN_MR2; exceptions from removal,
                // including a null list before onCreateView, are printed and ignored.
                if (mHeaderView != null && sdkver > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mRatingList.removeHeaderView(mHeaderView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != mRatingList) {
                // At JELLY_BEAN_MR2 or below, a header is added only while the list has no
                // adapter; above it, a header can be added at any time.
                if (sdkver > Build.VERSION_CODES.JELLY_BEAN_MR2 || mRatingList.getAdapter() == null) {
                    mRatingList.addHeaderView(view);
                }
            }
            // The view is stored even when it is not added, so onViewCreated can add it once the
            // list exists.
            mHeaderView = view;
        }
    }

    @Override
    public void setFooterView(View view) {
        if (null != view) {
            int sdkver = Build.VERSION.SDK_INT;
            try {
                // Same replacement rules as setHeaderView, applied to the footer.
                if (mFooterView != null && sdkver > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mRatingList.removeFooterView(mFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != mRatingList) {
                if (sdkver > Build.VERSION_CODES.JELLY_BEAN_MR2 || mRatingList.getAdapter() == null) {
                    mRatingList.addFooterView(view);
                }
            }
            mFooterView = view;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RatingActivity result carrying RESPONSE_EVALUATE is handled; any other code
        // leaves the list unchanged.
        if (requestCode == REQUEST_EVALUATE && resultCode == RatingActivity.RESPONSE_EVALUATE) {
            Serializable ratingInfo = data.getSerializableExtra(RatingData.EVALUATE_DATA);
            // -1 marks a missing row index, and in that case the rating is not applied.
            int orderNum = data.getIntExtra(MultiRatingData.ORDER_NUM, -1);
            if (null != ratingInfo && ratingInfo instanceof RatingInfo) {
                if (orderNum != -1) {
                    mPresenter.updateRatingInfo(orderNum, (RatingInfo) ratingInfo);
                }
            }
        }
    }
}
