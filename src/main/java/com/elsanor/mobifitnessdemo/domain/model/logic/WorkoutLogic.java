/*
 * Reads from the local database the workouts on a club's main schedule, emitted as one list.
 */
package com.elsanor.mobifitnessdemo.domain.model.logic;

import com.elsanor.mobifitnessdemo.database.Workout;

import java.util.List;

import rx.Observable;

public interface WorkoutLogic {
    Observable<List<Workout>> getWorkoutsForMainScheduleFromDb(long clubId);
}
