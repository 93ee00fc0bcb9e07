package com.calrolio.ybyk.net;

import rx.Observer;

/**
 * An Observer that only takes the answer; completion and errors need no work.
 */
public abstract class Done<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
