/*
 * Holds the login activity and the result callback that each strategy copies when it is built.
 * start() runs the recommendation chain from IssuedRecommendStrategy, and the result arrives at
 * StrategyCallback.onResult.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

/**
 * who show first on login entrance
 */

public class RecommendManager {
    public AbsLoginBaseActivity activity;
    public StrategyCallback strategy;

    public RecommendManager(AbsLoginBaseActivity activity, StrategyCallback strategy) {
        this.strategy = strategy;
        this.activity = activity;
    }

    public void start() {
        RecommendStrategy strategy = new IssuedRecommendStrategy(this);
        strategy.doStrategy();
    }

    public interface StrategyCallback {
        void onResult(int code, Map<String, Object> extra);
    }
}
