/*
 * Contract for account calls: a local sign-in check and two platform requests that each emit one
 * AddPointsResponse.
 */
package com.elsanor.mobifitnessdemo.domain.model.logic;

import com.elsanor.mobifitnessdemo.api.models.AddPointsResponse;

import rx.Observable;

public interface AccountLogic {
    boolean isLoggedIn();

    Observable<AddPointsResponse> addPoints(String code, String additionalId);

    Observable<AddPointsResponse> sendWeightAchievement();
}
