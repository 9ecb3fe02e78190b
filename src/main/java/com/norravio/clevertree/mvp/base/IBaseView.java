package com.norravio.clevertree.mvp.base;

/**
 * Common parent of every contract's view interface.
 */
public interface IBaseView {

    /**
     * Screens may leave these empty; VAboutUsActivity and VChangeNumActivity do, using loadingView
     * instead.
     */
    void showLoading();

    void hideLoading();
}
