package com.norravio.clevertree.mvp.base;

/**
 * Common parent of every contract's presenter interface.
 */
public interface IBasePresenter {
}
