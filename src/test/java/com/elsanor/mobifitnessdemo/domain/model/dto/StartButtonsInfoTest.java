/*
 * Parses a settings map with Gson into StartButtonsInfoJson values and checks how StartButtonsInfo
 * turns it into buttons keyed by position.
 */
package com.elsanor.mobifitnessdemo.domain.model.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsanor.mobifitnessdemo.api.models.settings.StartButtonsInfoJson;
import com.elsanor.mobifitnessdemo.database.NavigationActionInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Map;
import java.util.Set;

public class StartButtonsInfoTest {

    @Test
    public void settingsJsonGivesEachButtonItsActions() {
        // button1 mixes letter case in its action names, and button2 has an unknown action and no
        // labels, to cover case-insensitive matching and the ACTION_NONE fallback.
        String json = "{\"button1\": {\"anonymousAction\": \"LOGIN\", \"anonymousLabel\": \"Sign in\", \"authAction\": \"schedule\", \"authLabel\": \"Classes\"},"
                + " \"button2\": {\"anonymousAction\": \"dance\", \"authAction\": \"Loyalty\"}}";
        // The anonymous TypeToken subclass keeps the generic Map type, which Gson needs to build
        // StartButtonsInfoJson values rather than plain maps.
        Map<String, StartButtonsInfoJson> settings = new Gson().fromJson(json, new TypeToken<Map<String, StartButtonsInfoJson>>() {
        }.getType());

        Map<String, StartButtonsInfo.ButtonInfo> buttons = new StartButtonsInfo(settings).getButtonInfoForLocale();

        // Expected: button1 lands at POSITION_TOP and button2 at POSITION_MIDDLE, with no other
        // positions.
        assertEquals(Set.of(StartButtonsInfo.POSITION_TOP, StartButtonsInfo.POSITION_MIDDLE), buttons.keySet());
        StartButtonsInfo.ButtonInfo top = buttons.get(StartButtonsInfo.POSITION_TOP);
        assertEquals(NavigationActionInfo.ACTION_LOGIN, top.getAnonymousInfo().getActionType());
        assertEquals("Sign in", top.getAnonymousInfo().getActionLabel());
        assertEquals(NavigationActionInfo.ACTION_SCHEDULE, top.getAuthInfo().getActionType());
        assertEquals("Classes", top.getAuthInfo().getActionLabel());
        StartButtonsInfo.ButtonInfo middle = buttons.get(StartButtonsInfo.POSITION_MIDDLE);
        assertEquals(NavigationActionInfo.ACTION_NONE, middle.getAnonymousInfo().getActionType());
        assertEquals(NavigationActionInfo.ACTION_LOYALTY, middle.getAuthInfo().getActionType());
        // A null settings map gives an empty result, not an exception.
        assertTrue(new StartButtonsInfo(null).getButtonInfoForLocale().isEmpty());
    }
}
