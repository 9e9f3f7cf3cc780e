/*
 * Base of the recommendation chain. Each subclass either reports a code or hands over through
 * nextStrategy, and proceed and proceedWith deliver the code through HandlerUtil.post.
 */
package com.didi.unifylogin.strategy;

import com.didi.sdk.util.HandlerUtil;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

/**
 * Recommend strategy
 */
public abstract class RecommendStrategy {
    AbsLoginBaseActivity activity;
    RecommendManager manager;
    RecommendManager.StrategyCallback callback;

    public RecommendStrategy(RecommendManager manager) {
        this.manager = manager;
        // The callback and activity are copied here, so later changes to the manager's fields do
        // not reach strategies already built.
        this.callback = manager.strategy;
        this.activity = manager.activity;
    }

    abstract void doStrategy();

    abstract void nextStrategy();

    public void proceed(final int code) {
        proceedWith(code, null);
    }

    public void proceedWith(final int code, final Map<String, Object> extras) {
        // With a null callback the result is dropped without notice.
        if (callback != null) {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, extras);
                }
            });
        }
    }
}
