/*
 * Gson target for a successful platform answer to a points or achievement request; every field
 * name matches its JSON key.
 */
package com.elsanor.mobifitnessdemo.api.models;

import com.google.gson.annotations.SerializedName;

public class AddPointsResponse {
    @SerializedName("accountSettings")
    public AccountSettings mAccountSettings;

    public int pointsAdded;

    public boolean reachedNewStatus;

    public String achievementText;
}
