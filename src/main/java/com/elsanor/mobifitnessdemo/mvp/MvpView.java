/*
 * Callbacks a presenter uses to report to its screen: titled messages from string resources or
 * plain text, the outcome of a points request, a finished balance top-up, and errors.
 */
package com.elsanor.mobifitnessdemo.mvp;

import androidx.annotation.StringRes;

import com.elsanor.mobifitnessdemo.api.models.AccountSettings;

public interface MvpView {
    void showSnackbar(@StringRes int titleRes);

    void showSnackbar(@StringRes int titleRes, String text);

    void showSnackbarWithDescription(@StringRes int titleRes, @StringRes int descriptionRes);

    void showSnackbarWithDescription(String title, String description);

    void showSnackbarOnPointsAdded(AccountSettings accountSettings, int pointsAdded, boolean reachedNewStatus);

    void onReplenishBalanceSuccess();

    void onError(Throwable e);
}
