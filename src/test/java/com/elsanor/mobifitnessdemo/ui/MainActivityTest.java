/*
 * Runs MainActivity under Robolectric against a PlatformStub server and checks the Toasts its
 * presenter causes. setUp starts the server, stores its address as platform_url before the
 * activity is built, and makes io work run immediately; answers still hop to the main looper, so
 * latestToast drains it before reading.
 */
package com.elsanor.mobifitnessdemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.elsanor.mobifitnessdemo.application.MobiFitnessApplication;
import com.elsanor.mobifitnessdemo.mvp.BaseAppPresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.PlatformStub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String FAILURE = "Payment failed\nPlease try again later";

    private HttpServer platform;
    private ActivityController<MainActivity> controller;
    private BaseAppPresenter<MainActivity> presenter;

    @Before
    public void setUp() throws IOException {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Port 0 lets the system choose a free port, read back from the server's address.
        platform = PlatformStub.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("platform_url", "http://127.0.0.1:" + platform.getAddress().getPort()).apply();
        // setup runs the activity up to resumed, so the presenter is attached when a test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        presenter = controller.get().presenter;
    }

    @After
    public void tearDown() {
        platform.stop(0);
        RxJavaHooks.reset();
    }

    private static void signIn() {
        // PlatformStub keeps one balance per token, so all calls in a test add to the same
        // account.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", "member-1").apply();
    }

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensOnTheAppsApplicationWithItsPresenterAttached() {
        assertTrue(controller.get().getApplication() instanceof MobiFitnessApplication);
        assertSame(controller.get(), presenter.getView());
    }

    @Test
    public void pointsByCodeShowPointsNewStatusAndPlatformErrors() {
        signIn();
        // WELCOME lifts the balance from 0 to 50, under the 100 threshold, so only the points line
        // shows; FRIEND adds 100, and 150 crosses into Silver, adding the status line. The unknown
        // code gets a 404 whose message is the expected Toast.
        presenter.addPoints("WELCOME");
        assertEquals("+50 points", latestToast());
        presenter.addPoints("FRIEND", "club-1");
        assertEquals("+100 points\nNew status: Silver", latestToast());
        presenter.addPoints("NO-SUCH-CODE");
        assertEquals("Unknown code", latestToast());
    }

    @Test
    public void signedOutNothingIsSent() {
        // No Toast at all: neither points nor the 401 error the server gives a request without a
        // token may reach the view.
        presenter.addPoints("WELCOME");
        presenter.addPointsForWeightAchievementIfNeeded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void weightAchievementShowsItsTextThenPointsOnce() {
        signIn();
        // The first grant gives 20 points and the achievement text, two Toasts, the achievement
        // first since the points one is latest. The repeat gets a 409 from the server, and the
        // count staying at 2 means it shows nothing.
        presenter.addPointsForWeightAchievementIfNeeded();
        assertEquals("+20 points", latestToast());
        assertTrue(ShadowToast.showedToast("New achievement\nFirst weight logged"));
        assertEquals(2, ShadowToast.shownToastCount());
        presenter.addPointsForWeightAchievementIfNeeded();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void lifecycleDrivesThePresenterAndQueuedActionsRunOnResume() {
        controller.pause();
        // While paused the result must not show; resume attaches the view and the held action
        // runs.
        presenter.new SimplePurchaseCallback().onPurchaseResult(BaseAppPresenter.PURCHASE_RESULT_OK, null);
        assertEquals(0, ShadowToast.shownToastCount());
        controller.resume();
        assertEquals("Balance replenished", latestToast());

        // recreate saves state, then builds a new activity and presenter; the new one reports
        // saved view state while attached, and pausing clears it and detaches.
        controller.recreate();
        BaseAppPresenter<MainActivity> recreated = controller.get().presenter;
        assertTrue(recreated.hasSavedViewState());
        assertSame(controller.get(), recreated.getView());
        controller.pause();
        assertFalse(recreated.hasSavedViewState());
        assertFalse(recreated.isViewAttached());
    }

    @Test
    public void eachPurchaseResultShowsItsMessage() {
        BaseAppPresenter<MainActivity>.SimplePurchaseCallback callback = presenter.new SimplePurchaseCallback();
        // Rows are result code, external message, expected Toast; an empty external message falls
        // back to the generic failure text.
        Object[][] cases = {
                {BaseAppPresenter.PURCHASE_RESULT_OK, null, "Balance replenished"},
                {BaseAppPresenter.PURCHASE_RESULT_PAY_CANCEL, null, "Payment failed"},
                {BaseAppPresenter.PURCHASE_RESULT_PAY_ERROR, null, FAILURE},
                {BaseAppPresenter.PURCHASE_RESULT_FIO_REQUIRED, null, "Fill in your full name in the profile to pay"},
                {BaseAppPresenter.PURCHASE_RESULT_EXTERNAL, "Card declined", "Card declined\nCard declined"},
                {BaseAppPresenter.PURCHASE_RESULT_EXTERNAL, "", FAILURE},
        };
        for (Object[] purchase : cases) {
            callback.onPurchaseResult((Integer) purchase[0], (String) purchase[1]);
            assertEquals(purchase[2], latestToast());
        }
        // Code 42 matches no result and must add no Toast, so the count equals the row count.
        callback.onPurchaseResult(42, "unknown");
        assertEquals(cases.length, ShadowToast.shownToastCount());
    }
}
