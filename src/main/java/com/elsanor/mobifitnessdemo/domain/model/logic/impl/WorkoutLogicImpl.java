/*
 * Loads from the local ORMLite database the workouts used by a club's main schedule from the start
 * of the current week onwards, sorted by title. The public method wraps the synchronous query in
 * an Observable that runs it on the IO scheduler and delivers the result on the Android main
 * thread. A SQLException from the query is passed to onError instead of being thrown.
 */
package com.elsanor.mobifitnessdemo.domain.model.logic.impl;

import com.elsanor.mobifitnessdemo.database.DatabaseHelper;
import com.elsanor.mobifitnessdemo.database.ScheduleItem;
import com.elsanor.mobifitnessdemo.database.Workout;
import com.elsanor.mobifitnessdemo.domain.model.logic.WorkoutLogic;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkoutLogicImpl implements WorkoutLogic {
    @Override
    public Observable<List<Workout>> getWorkoutsForMainScheduleFromDb(final long clubId) {
        return Observable.<List<Workout>>create(subscriber -> {
            try {
                // Emits exactly one list, then completes.
                subscriber.onNext(getWorkoutsForMainScheduleFromDbSync(clubId));
                subscriber.onCompleted();
            } catch (SQLException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Кэш
     * Берём занятия основного расписания клуба начиная с начала текущей недели
     */
    private List<Workout> getWorkoutsForMainScheduleFromDbSync(long clubId) throws SQLException {
        // The subquery selects only workout_id of schedule items that are in the main list, belong
        // to this club and have actualDate at or after the week start; the outer IN keeps each
        // matching workout once, even when several schedule items point to it.
        QueryBuilder<ScheduleItem, String> excludeUnusedWorkoutsQueryBuilder = DatabaseHelper.getInstance().getScheduleItemDao().queryBuilder()
                .selectColumns("workout_id");

        excludeUnusedWorkoutsQueryBuilder.where()
                .eq("inMainList", true)
                .and()
                .eq("club_id", clubId)
                .and()
                .ge("actualDate", getStartDate());

        QueryBuilder<Workout, String> workoutQueryBuilder = DatabaseHelper.getInstance().getWorkoutDao().queryBuilder().orderBy("title", true);
        return workoutQueryBuilder.where().in("id", excludeUnusedWorkoutsQueryBuilder).query();
    }

    private long getStartDate() {
        // Joda's minimum dayOfWeek is Monday, and the time is set to midnight in the default time
        // zone: on a Thursday at 15:30 this gives Monday 00:00:00.000 of the same week, as epoch
        // milliseconds.
        DateTime startDate = DateTime.now().dayOfWeek().withMinimumValue().withTime(0, 0, 0, 0);
        return startDate.getMillis();
    }
}
