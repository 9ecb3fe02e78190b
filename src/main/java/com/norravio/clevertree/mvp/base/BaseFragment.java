/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the layout without attaching it,
 * binds it, sets mContext to the host activity, then calls createPresenter and initView before
 * joining the RxBus. onDestroyView leaves the bus and hides the dialog, so bus events stop with
 * the view rather than with the fragment.
 */
package com.norravio.clevertree.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;

import butterknife.ButterKnife;

/**
 * Base of every fragment: inflates and binds the layout, creates the presenter, then calls
 * initView, and receives bus events while its view exists.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    protected Context mContext;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutRes();

    public abstract void createPresenter();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false for attachToRoot because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        // mContext is the host activity, captured here once; the toast, startActivity and image
        // helpers below assume this method already ran.
        mContext = getActivity();
        createPresenter();
        initView();
        RxBus.getDefault().register(this);
        return view;
    }

    public void eventBus(RefreshEvent event) {
    }

    /**
     * true shows the progress dialog unless it already shows; false hides it if it shows.
     */
    public void loadingView(boolean show) {
        // Also skips showing when the fragment has no activity, since the dialog is built on it as
        // its context.
        if (show && (getActivity() == null || getActivity().isFinishing())) {
            return;
        }
        if (loadingDialog == null && show) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (loadingDialog != null) {
            loadingDialog.show(show);
        }
    }

    public void show_Toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void LoadImageUrl(ImageView imageView, String url) {
        Glide.with(mContext).load(url).into(imageView);
    }

    /**
     * Unregistering here pairs with the register in onCreateView, so a recreated view registers
     * again without a duplicate.
     */
    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        loadingView(false);
        super.onDestroyView();
    }
}
