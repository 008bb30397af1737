/*
 * Talks to the loyalty platform over HttpURLConnection: being signed in means a token is stored in
 * the default SharedPreferences, and both point requests go through post, which sends a bodiless
 * POST with that token and parses the JSON answer with Gson. The request runs on the io scheduler
 * and results are delivered on the Android main thread, so subscribers may touch views.
 */
package com.elsanor.mobifitnessdemo.domain.model.logic.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elsanor.mobifitnessdemo.api.MobiException;
import com.elsanor.mobifitnessdemo.api.models.AddPointsResponse;
import com.elsanor.mobifitnessdemo.application.Config;
import com.elsanor.mobifitnessdemo.application.MobiFitnessApplication;
import com.elsanor.mobifitnessdemo.domain.model.logic.AccountLogic;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountLogicImpl implements AccountLogic {

    /**
     * Sign-in is an outside service; whoever signs in stores the session token here.
     */
    public static final String PREF_TOKEN = "token";
    /**
     * When stored, it replaces Config.PLATFORM_URL as the base address; it is read on every
     * request, so a change applies to the next one.
     */
    public static final String PREF_PLATFORM_URL = "platform_url";

    /**
     * Gson is thread-safe, so one instance serves all requests.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MobiFitnessApplication.getInstance());
    }

    @Override
    public boolean isLoggedIn() {
        return getPreferences().getString(PREF_TOKEN, null) != null;
    }

    @Override
    public Observable<AddPointsResponse> addPoints(final String code, final String additionalId) {
        // A null code is sent as an empty one; e.g. code "A B" with additionalId "club-1" gives
        // ?code=A+B&additionalId=club-1.
        String query = "?code=" + URLEncoder.encode(code == null ? "" : code, StandardCharsets.UTF_8);
        if (additionalId != null) {
            query += "&additionalId=" + URLEncoder.encode(additionalId, StandardCharsets.UTF_8);
        }
        return post("/points" + query);
    }

    @Override
    public Observable<AddPointsResponse> sendWeightAchievement() {
        return post("/achievements/weight");
    }

    /**
     * Sends the token to the platform; an error status reaches onError as a MobiException with the
     * platform's status and message.
     */
    private Observable<AddPointsResponse> post(final String path) {
        // create defers the work to subscription time: calling addPoints alone sends nothing, and
        // each subscription sends its own request.
        return Observable.<AddPointsResponse>create(subscriber -> {
            try {
                String platformUrl = getPreferences().getString(PREF_PLATFORM_URL, Config.PLATFORM_URL);
                HttpURLConnection connection = (HttpURLConnection) new URL(platformUrl + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Authorization", getPreferences().getString(PREF_TOKEN, ""));
                int status = connection.getResponseCode();
                // Statuses from 400 up must be read from getErrorStream, as getInputStream throws
                // for them.
                boolean failed = status >= HttpURLConnection.HTTP_BAD_REQUEST;
                InputStreamReader reader = new InputStreamReader(failed ? connection.getErrorStream() : connection.getInputStream(), StandardCharsets.UTF_8);
                JsonObject answer = GSON.fromJson(reader, JsonObject.class);
                connection.disconnect();
                if (failed) {
                    subscriber.onError(new MobiException(status, answer.get("message").getAsString()));
                } else {
                    // The JsonObject already read is mapped into AddPointsResponse, so either body
                    // is read from the stream only once.
                    subscriber.onNext(GSON.fromJson(answer, AddPointsResponse.class));
                    subscriber.onCompleted();
                }
            } catch (IOException e) {
                // Connection and read failures reach onError as the raw IOException, with no
                // status code.
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
