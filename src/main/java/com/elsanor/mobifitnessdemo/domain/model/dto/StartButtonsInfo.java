/*
 * Holds start-screen button settings keyed by the same keys as a JSON-derived map. The constructor
 * copies each entry's ButtonInfo into its own map, and each ButtonInfo holds one ActionInfo for
 * signed-in users and one for anonymous users. ActionInfo converts its action name through
 * NavigationActionInfo.getActionByName when it is built.
 */
package com.elsanor.mobifitnessdemo.domain.model.dto;

import com.elsanor.mobifitnessdemo.api.models.settings.StartButtonsInfoJson;
import com.elsanor.mobifitnessdemo.database.NavigationActionInfo;

import java.util.HashMap;
import java.util.Map;

public class StartButtonsInfo {
    public static final String POSITION_TOP = "button1";
    public static final String POSITION_MIDDLE = "button2";
    public static final String POSITION_BOTTOM = "button3";

    /**
     * Stays empty when built with the no-argument constructor or with a null or empty map.
     */
    private final Map<String, ButtonInfo> localeButtonMap = new HashMap<>();

    public StartButtonsInfo() {
    }

    public StartButtonsInfo(final Map<String, StartButtonsInfoJson> startScreenButtonInfo) {
        // A null or empty input leaves the map empty instead of failing; a null value inside a
        // non-empty map throws NullPointerException at getButtonInfo.
        if (startScreenButtonInfo != null && !startScreenButtonInfo.isEmpty()) {
            for (Map.Entry<String, StartButtonsInfoJson> localeButtonInfoEntry : startScreenButtonInfo.entrySet()) {
                localeButtonMap.put(localeButtonInfoEntry.getKey(), localeButtonInfoEntry.getValue().getButtonInfo());
            }
        }
    }

    public Map<String, ButtonInfo> getButtonInfoForLocale() {
        // Returns the internal map itself, so a caller's changes show up in this object.
        return localeButtonMap;
    }

    public static class ButtonInfo {
        private ActionInfo authInfo;
        private ActionInfo anonymousInfo;

        /**
         * The parameter order is anonymous first, then auth; swapping the arguments at a call site
         * swaps which action each kind of user gets.
         */
        public ButtonInfo(final ActionInfo anonymousInfo, final ActionInfo authInfo) {
            this.authInfo = authInfo;
            this.anonymousInfo = anonymousInfo;
        }

        public ActionInfo getAuthInfo() {
            return authInfo;
        }

        public ActionInfo getAnonymousInfo() {
            return anonymousInfo;
        }
    }

    public static class ActionInfo {
        @NavigationActionInfo.Action
        private String actionType;

        private String actionLabel;

        public ActionInfo(final String actionType, final String actionLabel) {
            // Only the converted value is stored, so getActionType returns getActionByName's
            // result, not the string passed in.
            this.actionType = NavigationActionInfo.getActionByName(actionType);
            this.actionLabel = actionLabel;
        }

        @NavigationActionInfo.Action
        public String getActionType() {
            return actionType;
        }

        public String getActionLabel() {
            return actionLabel;
        }
    }
}
