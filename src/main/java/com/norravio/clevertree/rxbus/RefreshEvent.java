package com.norravio.clevertree.rxbus;

/**
 * Bus event: a code saying what happened and an optional payload.
 */
public class RefreshEvent<T> {

    /**
     * what can be changed after construction; data is set only by the constructor.
     */
    public int what;
    private T data;

    public RefreshEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
