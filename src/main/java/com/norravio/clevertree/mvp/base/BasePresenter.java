package com.norravio.clevertree.mvp.base;

import android.content.Context;

/**
 * Holds the view the results go to and the model that sends the requests.
 */
public class BasePresenter<V extends IBaseView, M extends BaseModel> implements IBasePresenter {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected V mView;
    protected M mModel;

    /**
     * The view and model are stored as given; nothing here checks them for null.
     */
    public BasePresenter(Context context, V view, M model) {
        mContext = context;
        mView = view;
        mModel = model;
    }
}
