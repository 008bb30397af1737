/*
 * Contract for a presenter bound to one MvpView: attach and detach with hooks around them, view
 * actions run through it, state kept across Bundle saves, and entry points for payment outcomes
 * and points requests.
 */
package com.elsanor.mobifitnessdemo.mvp;

import android.os.Bundle;

public interface Presenter<V extends MvpView> {
    void attach(V view);

    void detach();

    void onBeforeViewDetached();

    void onViewAttached();

    void onViewDetached();

    boolean isViewAttached();

    V getView();

    V requireView();

    void destroy();

    void runViewAction(Runnable action);

    Bundle saveState();

    void restoreState(Bundle savedInstanceState);

    void onPaymentCompleted();

    void onPaymentCanceled();

    void addPoints(String code);

    void addPoints(String code, String additionalId);

    void addPointsForWeightAchievementIfNeeded();
}
