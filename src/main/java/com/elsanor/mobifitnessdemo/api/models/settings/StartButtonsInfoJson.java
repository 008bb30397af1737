/*
 * Gson fills the four private strings from one button entry of the settings JSON, and
 * getButtonInfo pairs them into the domain ButtonInfo, with the anonymous action and label first
 * and the signed-in ones second.
 */
package com.elsanor.mobifitnessdemo.api.models.settings;

import com.elsanor.mobifitnessdemo.domain.model.dto.StartButtonsInfo;

/**
 * One start-screen button as the settings JSON gives it.
 */
public class StartButtonsInfoJson {
    private String anonymousAction;
    private String anonymousLabel;
    private String authAction;
    private String authLabel;

    /**
     * Builds new objects on each call; a key missing from the JSON reaches ActionInfo as null.
     */
    public StartButtonsInfo.ButtonInfo getButtonInfo() {
        return new StartButtonsInfo.ButtonInfo(
                new StartButtonsInfo.ActionInfo(anonymousAction, anonymousLabel),
                new StartButtonsInfo.ActionInfo(authAction, authLabel));
    }
}
