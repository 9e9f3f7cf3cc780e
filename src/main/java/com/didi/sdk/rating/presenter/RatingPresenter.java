/*
 * Loads the rating details and keeps retrying until they arrive. A failed request, or a reply
 * without a success errno and data, schedules a RetryRunnable on a main-looper Handler ten seconds
 * later. The runnable repeats the same model call with the same callback, so each failure queues
 * the next attempt. resumeRetry and stopRetry post or remove that runnable.
 */
package com.didi.sdk.rating.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.model.ResultCallback;
import com.didi.sdk.rating.base.presenter.BasePresenter;
import com.didi.sdk.rating.model.IRatingModel;
import com.didi.sdk.rating.model.RatingModel;
import com.didi.sdk.rating.net.entity.ResultCode;
import com.didi.sdk.rating.net.entity.RpcRating;
import com.didi.sdk.rating.view.IRatingView;

/**
 * 评价详细信息的Presenter
 *
 */
public class RatingPresenter extends BasePresenter implements IRatingPresenter {

    /**
     * 评价配置信息Model类
     */
    private IRatingModel mModel = null;

    /**
     * 评价配置View接口
     */
    private IRatingView mView = null;

    /**
     * 当获取评论数据失败的时候，重新获取的Runnable
     */
    private RetryRunnable retryRunnable = null;

    /**
     * 定时重试的Handler
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 构造函数
     *
     * @param context
     * @param view
     */
    public RatingPresenter(Context context, IRatingView view) {
        super(context, view);
        mView = view;
        mModel = getModel(context, RatingModel.class);
    }

    @Override
    public void getEvaluateInfo(RatingData data) {
        // No progress dialog is shown and a failure shows nothing to the user; the only reaction
        // is a delayed retry.
        mModel.getEvaluateInfo(data, new ResultCallback<RpcRating>() {

            @Override
            public void success(RpcRating result) {
                if (result.errno == ResultCode.SUCCESS && result.data != null) {
                    mView.showContentView();
                    mView.updateView(result.data);
                } else {
                    retry();
                }
            }

            @Override
            public void failure(Throwable ex) {
                retry();
            }

            private void retry() {
                // The runnable is built once, on the first failure, so every later retry reuses
                // the data and callback captured then.
                if (retryRunnable == null) {
                    retryRunnable = new RetryRunnable(data, this);
                }
                // 10000L milliseconds places each retry ten seconds after the failure that caused
                // it.
                handler.postDelayed(retryRunnable, 10000L);
            }
        });
    }

    @Override
    public void resumeRetry() {
        if (retryRunnable == null) {
            return;
        }
        // Posting without delay runs a retry at once, but only if a failure has already happened;
        // otherwise there is nothing to resume.
        handler.post(retryRunnable);
    }

    @Override
    public void stopRetry() {
        if (retryRunnable == null) {
            return;
        }
        // Removes only a retry still waiting in the queue; a request already in flight can still
        // fail and schedule a new one.
        handler.removeCallbacks(retryRunnable);
    }

    /**
     * 评价详情请求通信失败时的重试类
     *
     */
    private class RetryRunnable implements Runnable {
        private ResultCallback<RpcRating> callback;
        private RatingData data;

        public RetryRunnable(RatingData data, ResultCallback<RpcRating> callback) {
            this.data = data;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (mModel != null) {
                mModel.getEvaluateInfo(data, callback);
            }
        }
    }
}
