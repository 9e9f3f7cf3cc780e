/*
 * Drives the rating input screen. It shows a progress dialog, asks the rating model either for the
 * per-score configuration or to send a submission, and turns each callback into view calls. Both
 * requests share one pattern: a reply with a non-success errno or no data is rerouted into the
 * callback's own failure method. The view therefore sees a single error path that hides the dialog
 * and shows the same error toast.
 */
package com.didi.sdk.rating.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.rating.R;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.model.ResultCallback;
import com.didi.sdk.rating.base.presenter.BasePresenter;
import com.didi.sdk.rating.entity.RatingSubmitInfo;
import com.didi.sdk.rating.model.IRatingModel;
import com.didi.sdk.rating.model.RatingModel;
import com.didi.sdk.rating.net.entity.ResultCode;
import com.didi.sdk.rating.net.entity.RpcRating;
import com.didi.sdk.rating.net.entity.RpcRatingConfig;
import com.didi.sdk.rating.view.IRatingConfigView;

/**
 * 评价配置信息的Presenter
 *
 */
public class RatingConfigPresenter extends BasePresenter implements IRatingConfigPresenter {

    /**
     * 评价配置信息Model类
     */
    private IRatingModel mModel = null;

    /**
     * 评价配置View接口
     */
    private IRatingConfigView mView = null;

    /**
     * 构造函数
     *
     * @param context
     * @param view
     */
    public RatingConfigPresenter(Context context, IRatingConfigView view) {
        super(context, view);
        mView = view;
        // The model is looked up through the base class by its concrete class, and both request
        // methods use it without a null check.
        mModel = getModel(context, RatingModel.class);
    }

    @Override
    public void getEvaluateDetail(RatingData data) {
        mView.showProgressDialog(true);
        mModel.getEvaluateConfig(data, new ResultCallback<RpcRatingConfig>() {

            @Override
            public void success(RpcRatingConfig result) {
                if (result.errno == ResultCode.SUCCESS && result.data != null) {
                    String tips = result.data.voiceText;
                    if (!TextUtils.isEmpty(tips)) {
                        StringBuilder sb = new StringBuilder(tips);
                        // Only the first "{" and the last "}" are removed from the voice tip, so
                        // "Say {hello} now" becomes "Say hello now" and "{a}{b}" becomes "a}{b".
                        int index = sb.indexOf("{");
                        if (index != -1) {
                            sb.deleteCharAt(index);
                        }
                        index = sb.lastIndexOf("}");
                        if (index != -1) {
                            sb.deleteCharAt(index);
                        }
                        result.data.voiceText = sb.toString();
                    }
                    mView.showContentView();
                    mView.dismissProgressDialog();
                    mView.updateView(result.data);
                } else {
                    // Reusing failure gives a server-side error code the same dialog dismissal,
                    // empty view and toast as a network failure; the exception's message itself is
                    // never shown.
                    failure(new Exception(result.errmsg));
                }
            }

            @Override
            public void failure(Throwable ex) {
                mView.dismissProgressDialog();
                // A failed config load replaces the content with the empty view, whereas a failed
                // submission leaves the form on screen.
                mView.showEmptyView();
                mView.showToast(mView.getString(R.string.one_rating_error_message));
            }
        });
    }

    @Override
    public void submitEvaluate(RatingData data, RatingSubmitInfo submitInfo) {
        mView.showProgressDialog(true);
        mModel.submitEvaluate(data, submitInfo, new ResultCallback<RpcRating>() {

            @Override
            public void success(RpcRating result) {
                // The submission counts as successful only with a success errno and a non-null
                // RatingInfo, which is then handed to the view.
                if (result.errno == ResultCode.SUCCESS && result.data != null) {
                    mView.dismissProgressDialog();
                    if (result != null) {
                        mView.onSubmitFinish(result.data);
                    }
                } else {
                    failure(new Exception(result.errmsg));
                }
            }

            @Override
            public void failure(Throwable ex) {
                mView.dismissProgressDialog();
                mView.showToast(mView.getString(R.string.one_rating_error_message));
            }
        });
    }
}
