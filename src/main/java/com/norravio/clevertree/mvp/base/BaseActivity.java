/*
 * Template for screens: onCreate registers the activity with ActivityManagerUtils, sets and binds
 * the layout, fills mContext, then calls createPresenter and initView in that order before joining
 * the RxBus; onDestroy undoes these steps. Subclasses get helpers for the loading dialog, toasts,
 * login and image loading, and hand their Rx subscriptions to addDisposable so they end with the
 * screen.
 */
package com.norravio.clevertree.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.norravio.clevertree.mvp.VLoginActivity;
import com.norravio.clevertree.rxbus.RefreshEvent;
import com.norravio.clevertree.rxbus.RxBus;
import com.norravio.clevertree.utils.ActivityManagerUtils;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: binds the layout, creates the presenter, then calls initView, and
 * receives bus events while alive.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity {

    /**
     * getSimpleName of the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;
    protected Context mContext;
    private LoadingDialog loadingDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int setContentViewId();

    public abstract void createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtils.addActivity(this);
        // Layout is set and bound before createPresenter and initView, so both can use bound
        // views; mContext is set just before createPresenter so presenters built there get a
        // non-null context.
        setContentView(setContentViewId());
        ButterKnife.bind(this);
        mContext = this;
        createPresenter();
        initView();
        // Registered last, so no bus event reaches this screen before initView has run.
        RxBus.getDefault().register(this);
    }

    protected void initView() {
    }

    public void eventBus(RefreshEvent event) {
    }

    /**
     * true shows the progress dialog unless it already shows; false hides it if it shows.
     */
    public void loadingView(boolean show) {
        // Showing is skipped while the activity is finishing; hiding still goes through so
        // onDestroy can dismiss.
        if (show && (isFinishing())) {
            return;
        }
        // The dialog is built lazily on the first show, so a hide before any show does nothing.
        if (loadingDialog == null && show) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null) {
            loadingDialog.show(show);
        }
    }

    public void show_Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        show_Toast(msg);
    }

    public void toLogin() {
        startActivity(VLoginActivity.class);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void LoadImageUrl(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        // clear disposes every subscription added through addDisposable, so their callbacks stop
        // reaching this screen.
        disposables.clear();
        // Dismisses a dialog still showing so it does not outlive the activity.
        loadingView(false);
        ActivityManagerUtils.removeActivity(this);
        super.onDestroy();
    }
}
