/*
 * Subscriber that drops items and completion and only hands errors to LogHelper, so an error is
 * logged, when logs are enabled, and never rethrown.
 */
package com.elsanor.mobifitnessdemo.api;

import com.elsanor.mobifitnessdemo.utils.LogHelper;

import rx.Subscriber;

public class SimpleRxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable e) {
        LogHelper.printStackTrace(e);
    }

    @Override
    public void onNext(final T t) {

    }
}
