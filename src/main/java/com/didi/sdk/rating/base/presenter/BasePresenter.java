package com.didi.sdk.rating.base.presenter;

import android.content.Context;

import com.didi.sdk.rating.base.model.IModel;
import com.didi.sdk.rating.base.view.IView;

/**
 * Holds the context and view of a presenter and builds its models.
 */
public class BasePresenter implements IPresenter {

    protected Context mContext;
    protected IView mBaseView;

    public BasePresenter(Context context, IView view) {
        mContext = context;
        mBaseView = view;
    }

    /**
     * Builds the model through its (Context) constructor.
     */
    protected <T extends IModel> T getModel(Context context, Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create model " + modelClass.getName(), e);
        }
    }
}
