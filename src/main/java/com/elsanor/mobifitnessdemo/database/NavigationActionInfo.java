/*
 * Defines the navigation actions a start button can trigger as String constants, with a StringDef
 * so lint checks values marked Action, and maps settings names onto them.
 */
package com.elsanor.mobifitnessdemo.database;

import androidx.annotation.StringDef;

public class NavigationActionInfo {
    public static final String ACTION_NONE = "none";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_SCHEDULE = "schedule";
    public static final String ACTION_LOYALTY = "loyalty";

    @StringDef({ACTION_NONE, ACTION_LOGIN, ACTION_SCHEDULE, ACTION_LOYALTY})
    public @interface Action {
    }

    /**
     * Maps a raw name from the settings to its action, ignoring case; null or an unknown name gives
     * ACTION_NONE.
     */
    @Action
    public static String getActionByName(final String name) {
        // The lower-case constant is returned, so "LOGIN" gives "login"; "none" is not scanned and
        // also ends at the fallback.
        for (String action : new String[]{ACTION_LOGIN, ACTION_SCHEDULE, ACTION_LOYALTY}) {
            if (action.equalsIgnoreCase(name)) {
                return action;
            }
        }
        return ACTION_NONE;
    }
}
