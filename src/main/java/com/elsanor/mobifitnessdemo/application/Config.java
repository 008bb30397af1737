/*
 * Holds app-wide configuration: constants for the platform URL, job ids, the notification channel,
 * logging, paging and layout, plus static getters. The flag getters read boolean resources, so
 * their values come from the app's resource files and can differ per resource configuration rather
 * than being fixed in code. The User-Agent getters fill resource format templates with fixed
 * arguments. Every resource and permission lookup obtains its Context from
 * MobiFitnessApplication.getInstance() through getContext, so callers pass no Context.
 */
package com.elsanor.mobifitnessdemo.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.elsanor.mobifitnessdemo.R;

public class Config {

    public static boolean hasM() {
        // VERSION_CODES.M is API level 23 and LOLLIPOP is API level 21, so each check is true on
        // that level and any later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Uses the application instance rather than an Activity, so these helpers work from any class
     * without being handed a Context.
     */
    private static Context getContext() {
        return MobiFitnessApplication.getInstance();
    }

    //** APP Config Params ** /
    public static final String PLATFORM_URL = "http://platform.example";

    /**
     * The three job ids differ from each other, so each kind of job can be told apart by its
     * number.
     */
    public static final int JOB_SCHEDULE = 1;
    public static final int JOB_FCM_TOKEN = 2;
    public static final int JOB_POINTS = 3;


    public static final String NOTIFICATION_CHANNEL_GENERAL_ID = "general_channel";


    /**
     * These are compile-time constants, so changing either flag needs a rebuild, not a settings
     * change.
     */
    public static final boolean LOGS_ENABLED = false;
    public static final boolean DEBUG = false;

    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final float MAP_DEFAULT_ZOOM_LEVEL = 15f;

    public static final float TRAINER_NEWS_IMAGE_PROPORTION = 0.75f;


    public static String getUserAgent() {
        // The resource template receives three arguments in order; if it has more than three
        // format specifiers, String.format throws MissingFormatArgumentException, and extra
        // arguments are ignored.
        String uaForm = getContext().getString(R.string.user_agent_form);
        return String.format(uaForm, "4.2", "com.elsanor.examplestudio154136", "353.20210618");
    }

    public static String getUserAgentForTestPanel() {
        // The third argument is the int 7, so the matching specifier in the template must accept
        // an integer, such as %d or %s, or String.format throws IllegalFormatConversionException.
        String uaForm = getContext().getString(R.string.user_agent_form_for_panel);
        return String.format(uaForm, "examplestudio154136Google", "4.2", 7, "release", "353.20210618");
    }


    @Deprecated
    public static boolean hasPermission(String permission) {
        // Any result other than PERMISSION_GRANTED, including a denied permission, gives false.
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    //**** Boolean settings  ****/

    static public boolean isHuaweiDevice() {
        return false;
    }


    public static boolean isCardSuspensionEnabled() {
        // Each flag getter reads its bool resource on every call with no caching, so the value
        // follows the current resources; a missing resource id would throw
        // Resources.NotFoundException.
        return getContext().getResources().getBoolean(R.bool.isCardSuspensionEnabled);
    }


    public static boolean hasLargeNotificationIcon() {
        return getContext().getResources().getBoolean(R.bool.has_large_notification_icon);
    }

    public static boolean updateUserScheduleFrequently() {
        return getContext().getResources().getBoolean(R.bool.update_user_schedule_frequently);
    }


    public static boolean hasHomeScreenLoyaltyIntro() {
        return getContext().getResources().getBoolean(R.bool.isMainScreenLoyaltyIntroNeeded);
    }

    @Deprecated
    public static boolean isLoyaltyTutorialEnabled() {
        return getContext().getResources().getBoolean(R.bool.isNeedShowLoyaltyTutorial);
    }

    @Deprecated
    public static boolean isPrizesScreenAvailableWithNoPoints() {
        return getContext().getResources().getBoolean(R.bool.prizes_screen_available_with_no_points);
    }

    public static boolean showLogoOnSplash() {
        return getContext().getResources().getBoolean(R.bool.isSplashLogoShown);
    }

    @Deprecated
    public static boolean isSecurityEnabled() {
        return getContext().getResources().getBoolean(R.bool.isSecuritySettingsInProfileEnabled);
    }

    public static boolean isAddFavouritesEnabled() {
        return getContext().getResources().getBoolean(R.bool.isAddFavouritesEnabled);
    }

    @Deprecated
    public static boolean isScheduleFilterEnabled() {
        return getContext().getResources().getBoolean(R.bool.isScheduleFilterEnabled);
    }

    public static boolean isAddPersonalEnabled() {
        return getContext().getResources().getBoolean(R.bool.isAddPersonalEnabled);
    }

    public static boolean isProfileEditEnabled() {
        return getContext().getResources().getBoolean(R.bool.isProfileEditEnabled);
    }

    @Deprecated
    public static boolean isMobifitnessCopyrightHidden() {
        return getContext().getResources().getBoolean(R.bool.isMobifitnessCopyrightHidden);
    }

    // Показать информацию о долгах
    @Deprecated
    public static boolean showProfileDebtInfo() {
        return getContext().getResources().getBoolean(R.bool.showProfileDebtInfo);
    }

    // Показать детали сервисного набора
    @Deprecated
    public static boolean showServiceKitDetails() {
        return getContext().getResources().getBoolean(R.bool.showServiceKitDetails);
    }

    // Показывать историю посещений
    @Deprecated
    public static boolean showVisitHistory() {
        return getContext().getResources().getBoolean(R.bool.showVisitHistory);
    }
}
