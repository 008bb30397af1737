/*
 * Base presenter that tracks one attached view and queues view work while none is attached.
 * runViewAction runs an action at once when a view is present, otherwise it stores it in
 * mViewActions, and attach replays and clears that queue after onViewAttached. It also records
 * whether state was saved or restored, reports point awards from AccountLogic through snackbars,
 * and maps purchase result codes to view messages in SimplePurchaseCallback. The inner observer
 * and callback reach the view only through runViewAction, so results that arrive while detached
 * are shown after the next attach. Subclasses hook in by overriding the empty lifecycle methods.
 */
package com.elsanor.mobifitnessdemo.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.elsanor.mobifitnessdemo.R;
import com.elsanor.mobifitnessdemo.api.MobiException;
import com.elsanor.mobifitnessdemo.api.SimpleRxSubscriber;
import com.elsanor.mobifitnessdemo.api.models.AddPointsResponse;
import com.elsanor.mobifitnessdemo.domain.model.logic.AccountLogic;
import com.elsanor.mobifitnessdemo.utils.LogHelper;

import java.util.LinkedHashSet;

import rx.Observable;
import rx.Observer;

public class BaseAppPresenter<V extends MvpView> implements Presenter<V> {

    private static final String TAG = LogHelper.getTag(BaseAppPresenter.class);

    @IntDef({PURCHASE_RESULT_OK, PURCHASE_RESULT_PAY_CANCEL, PURCHASE_RESULT_PAY_ERROR, PURCHASE_RESULT_HTTP_ERROR, PURCHASE_RESULT_WRONG_ARGUMENTS, PURCHASE_RESULT_FIO_REQUIRED})
    public @interface PurchaseResult {
    }

    public static final int PURCHASE_RESULT_OK = 0;
    public static final int PURCHASE_RESULT_PAY_CANCEL = 1;
    public static final int PURCHASE_RESULT_PAY_ERROR = 2;
    public static final int PURCHASE_RESULT_HTTP_ERROR = 3;
    public static final int PURCHASE_RESULT_WRONG_ARGUMENTS = 4;
    public static final int PURCHASE_RESULT_FIO_REQUIRED = 5;
    public static final int PURCHASE_RESULT_EXTERNAL = 6;


    private V mView;

    /**
     * Keeps insertion order for replay; adding the same Runnable object twice queues it once, but
     * each new lambda is a separate object and is queued separately.
     */
    public final LinkedHashSet<Runnable> mViewActions = new LinkedHashSet<>();

    /**
     * Set to true by saveState and restoreState and reset by destroy and onViewDetached, so it
     * reads true only between a save or restore and the next detach or destroy.
     */
    private boolean hasSavedViewState = false;

    public final AccountLogic accountLogic;

    public BaseAppPresenter(final AccountLogic accountLogic) {
        this.accountLogic = accountLogic;
    }

    @Override
    public void attach(final V view) {
        mView = view;
        // onViewAttached runs before the queued actions, so subclass setup done there is in place
        // when they replay.
        onViewAttached();
        executeViewActions();
    }

    @Override
    public void detach() {
        if (mView != null) {
            // onBeforeViewDetached runs only when a view was attached and while it is still
            // reachable; onViewDetached runs after mView is cleared, even on a second detach.
            onBeforeViewDetached();
        }

        mView = null;
        onViewDetached();
    }

    @Override
    public void onBeforeViewDetached() {
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    public boolean isViewAttached() {
        return mView != null;
    }

    public boolean hasSavedViewState() {
        return hasSavedViewState;
    }

    @Override
    public V getView() {
        return mView;
    }

    @Override
    public V requireView() {
        if (mView == null) {
            // Fails with a MobiException of code -1 instead of returning null as getView does.
            throw new MobiException(-1, "View expect to be not null");
        }
        return mView;
    }

    @Override
    public void destroy() {
        hasSavedViewState = false;
    }

    @Override
    public void onViewDetached() {
        hasSavedViewState = false;
    }

    private void executeViewActions() {
        // Actions run in the order they were queued; one that calls runViewAction runs at once
        // because mView is already set, so the set is not changed during the loop. If an action
        // throws, clear is skipped and the whole queue stays.
        for (Runnable action : mViewActions) {
            action.run();
        }
        mViewActions.clear();
    }

    @Override
    public void runViewAction(final Runnable action) {
        // While detached, actions pile up with no limit until the next attach.
        if (isViewAttached()) {
            action.run();
        } else {
            mViewActions.add(action);
        }
    }

    /**
     * @return state if needed
     */
    @Override
    public Bundle saveState() {
        hasSavedViewState = true;
        // Returns an empty Bundle; a subclass that keeps state overrides this and fills it.
        return new Bundle();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        // If you restore state, override the method, restore and don't run super method
        hasSavedViewState = true;
    }

    @Override
    public void onPaymentCompleted() {

    }

    @Override
    public void onPaymentCanceled() {

    }

    @Override
    public void addPoints(final String code) {
        addPoints(code, null);
    }

    @Override
    public void addPoints(final String code, final String additionalId) {
        // When not logged in, nothing is requested and the view gets no message.
        if (!accountLogic.isLoggedIn()) {
            return;
        }
        accountLogic.addPoints(code, additionalId)
                .subscribe(new PresenterRxObserver<AddPointsResponse>() {
                    @Override
                    public void onNext(final AddPointsResponse addPointsResponse) {
                        // Goes through runViewAction, so if the view is gone the snackbar appears
                        // on the next attach.
                        runViewAction(() -> getView().showSnackbarOnPointsAdded(addPointsResponse.mAccountSettings, addPointsResponse.pointsAdded, addPointsResponse.reachedNewStatus));
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Delegates to PresenterRxObserver.onError, which logs the error and
                        // passes it to the view.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void addPointsForWeightAchievementIfNeeded() {
        addPointsForAchievement(accountLogic.sendWeightAchievement());
    }

    public void addPointsForAchievement(final Observable<AddPointsResponse> addPointsObservable) {
        if (!accountLogic.isLoggedIn()) {
            return;
        }
        addPointsObservable.subscribe(new SimpleRxSubscriber<AddPointsResponse>() {
            @Override
            public void onNext(final AddPointsResponse addPointsResponse) {
                runViewAction(() -> {
                    // The achievement snackbar shows only for non-empty text, and the points
                    // snackbar is shown after it in every case.
                    if (!TextUtils.isEmpty(addPointsResponse.achievementText)) {
                        getView().showSnackbar(R.string.achievement_snackbar_title, addPointsResponse.achievementText);
                    }

                    getView().showSnackbarOnPointsAdded(addPointsResponse.mAccountSettings, addPointsResponse.pointsAdded, addPointsResponse.reachedNewStatus);
                });
            }
        });
    }

    /**
     * onCompleted and onNext do nothing unless overridden; onError logs the stack trace and passes
     * the error to the view through runViewAction.
     */
    public class PresenterRxObserver<T> implements Observer<T> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(final Throwable e) {
            LogHelper.printStackTrace(e);
            runViewAction(() -> getView().onError(e));
        }

        @Override
        public void onNext(final T t) {

        }
    }

    public class SimplePurchaseCallback implements PurchaseCallback {
        @Override
        public void onPurchaseResult(@PurchaseResult final int resultCode, final String description) {
            LogHelper.d(TAG, "on purchase result callback: " + resultCode + ", reason: " + description);
            // Codes 2, 3 and 4 share one generic failure message; a code not listed here matches
            // no case and only the log line is written.
            switch (resultCode) {
                case BaseAppPresenter.PURCHASE_RESULT_OK:
                    runViewAction(() -> getView().onReplenishBalanceSuccess());
                    break;
                case BaseAppPresenter.PURCHASE_RESULT_PAY_CANCEL:
                    runViewAction(() -> getView().showSnackbar(R.string.purchase_snackbar_failure));
                    break;
                case BaseAppPresenter.PURCHASE_RESULT_PAY_ERROR:
                case BaseAppPresenter.PURCHASE_RESULT_HTTP_ERROR:
                case BaseAppPresenter.PURCHASE_RESULT_WRONG_ARGUMENTS:
                    runViewAction(() -> getView().showSnackbarWithDescription(R.string.purchase_snackbar_failure, R.string.purchase_snackbar_failure_description));
                    break;
                case BaseAppPresenter.PURCHASE_RESULT_FIO_REQUIRED:
                    runViewAction(() -> getView().showSnackbar(R.string.purchase_snackbar_fio_missing));
                    break;
                case BaseAppPresenter.PURCHASE_RESULT_EXTERNAL:
                    runViewAction(() -> {
                        // For example, a description of "Card declined" is shown as both title and
                        // text, while a null or empty description falls back to the generic
                        // failure strings.
                        if (description != null && !description.isEmpty()) {
                            getView().showSnackbarWithDescription(description, description);
                        } else {
                            getView().showSnackbarWithDescription(R.string.purchase_snackbar_failure, R.string.purchase_snackbar_failure_description);
                        }
                    });
                    break;
            }
        }
    }

    public interface PurchaseCallback {
        void onPurchaseResult(@PurchaseResult int resultCode, String description);
    }
}
