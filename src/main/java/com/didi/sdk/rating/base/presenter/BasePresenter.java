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

    /**
     * Makes a presenter through its (Context, view) constructor whose view type the given view has.
     */
    public static <T extends IPresenter> T create(Class<T> presenterClass, Context context, Object view) {
        for (java.lang.reflect.Constructor<?> c : presenterClass.getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length == 2 && types[0].isAssignableFrom(Context.class) && types[1].isInstance(view)) {
                try {
                    return presenterClass.cast(c.newInstance(context, view));
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create presenter " + presenterClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException("No (Context, view) constructor in " + presenterClass.getName());
    }
}
