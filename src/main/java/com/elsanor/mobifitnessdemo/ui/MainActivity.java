/*
 * Hosts one BaseAppPresenter over AccountLogicImpl for the activity's life. The view is attached
 * only between onResume and onPause, and the presenter's Bundle travels inside the activity's
 * saved state. A title and its description are joined with a newline into one long Toast.
 */
package com.elsanor.mobifitnessdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.elsanor.mobifitnessdemo.R;
import com.elsanor.mobifitnessdemo.api.models.AccountSettings;
import com.elsanor.mobifitnessdemo.domain.model.logic.impl.AccountLogicImpl;
import com.elsanor.mobifitnessdemo.mvp.BaseAppPresenter;
import com.elsanor.mobifitnessdemo.mvp.MvpView;

/**
 * The launcher screen; its lifecycle drives the presenter and every snackbar call shows as a Toast.
 */
public class MainActivity extends Activity implements MvpView {

    /**
     * Built with the activity, so a recreated activity gets a new presenter that sees old state
     * only through restoreState; tests reach it through this public field.
     */
    public final BaseAppPresenter<MainActivity> presenter = new BaseAppPresenter<>(new AccountLogicImpl());

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached only while resumed; the tests expect a purchase result that arrives
        // while paused to show once onResume attaches again.
        presenter.attach(this);
    }

    @Override
    protected void onPause() {
        presenter.detach();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Merged after super, so the presenter's keys share the Bundle with the system's; onCreate
        // passes that same Bundle back to restoreState.
        outState.putAll(presenter.saveState());
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void showToast(final String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSnackbar(final int titleRes) {
        showToast(getString(titleRes));
    }

    @Override
    public void showSnackbar(final int titleRes, final String text) {
        showSnackbarWithDescription(getString(titleRes), text);
    }

    @Override
    public void showSnackbarWithDescription(final int titleRes, final int descriptionRes) {
        showSnackbarWithDescription(getString(titleRes), getString(descriptionRes));
    }

    @Override
    public void showSnackbarWithDescription(final String title, final String description) {
        showToast(title + "\n" + description);
    }

    @Override
    public void showSnackbarOnPointsAdded(final AccountSettings accountSettings, final int pointsAdded, final boolean reachedNewStatus) {
        // With the tests' resources, 100 points and a new Silver status show "+100 points\nNew
        // status: Silver".
        String text = getString(R.string.points_added, pointsAdded);
        if (reachedNewStatus) {
            text += "\n" + getString(R.string.new_status, accountSettings.status);
        }
        showToast(text);
    }

    @Override
    public void onReplenishBalanceSuccess() {
        showToast(getString(R.string.replenish_balance_success));
    }

    @Override
    public void onError(final Throwable e) {
        // Only the message shows; for a MobiException from AccountLogicImpl that is the platform's
        // message text, e.g. "Unknown code".
        showToast(e.getMessage());
    }
}
