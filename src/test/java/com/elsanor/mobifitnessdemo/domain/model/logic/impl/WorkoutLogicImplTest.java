/*
 * Seeds the database with schedule items and checks which workout titles
 * getWorkoutsForMainScheduleFromDb emits for a club. The io scheduler is replaced by immediate, so
 * the query runs inside subscribe, but delivery still waits for the main looper, which the helper
 * drains itself.
 */
package com.elsanor.mobifitnessdemo.domain.model.logic.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elsanor.mobifitnessdemo.database.DatabaseHelper;
import com.elsanor.mobifitnessdemo.database.ScheduleItem;
import com.elsanor.mobifitnessdemo.database.Workout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class WorkoutLogicImplTest {

    @After
    public void tearDown() {
        // Restores the real io scheduler for later tests.
        RxJavaHooks.reset();
    }

    /**
     * The workout reuses the item's id, so ids must be unique within a test; creating an existing
     * id fails with SQLException.
     */
    private static void addScheduleItem(String id, String title, long clubId, boolean inMainList, long actualDate) throws SQLException {
        Workout workout = new Workout();
        workout.id = id;
        workout.title = title;
        DatabaseHelper.getInstance().getWorkoutDao().create(workout);
        ScheduleItem item = new ScheduleItem();
        item.id = id;
        item.workout = workout;
        item.clubId = clubId;
        item.inMainList = inMainList;
        item.actualDate = actualDate;
        DatabaseHelper.getInstance().getScheduleItemDao().create(item);
    }

    private static List<String> titlesOnMainThread(long clubId) {
        AtomicReference<List<String>> titles = new AtomicReference<>();
        new WorkoutLogicImpl().getWorkoutsForMainScheduleFromDb(clubId).subscribe(workouts -> {
            List<String> result = new ArrayList<>();
            for (Workout workout : workouts) {
                result.add(workout.title);
            }
            titles.set(result);
        });
        // Null here proves the list is posted to the main thread, not handed over inside
        // subscribe.
        assertNull(titles.get());
        shadowOf(Looper.getMainLooper()).idle();
        return titles.get();
    }

    @Test
    public void onlyTheClubsMainScheduleFromThisMondayOnSortedByTitle() throws SQLException {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Start of Monday of the current week in the default time zone; items sit just before, at
        // and a week after it.
        long monday = DateTime.now().withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay().getMillis();
        addScheduleItem("yoga", "Yoga", 1, true, monday);
        addScheduleItem("boxing", "Boxing", 1, true, monday + DateTimeConstants.MILLIS_PER_WEEK);
        addScheduleItem("aerobics", "Aerobics", 1, true, monday - 1);
        addScheduleItem("stretching", "Stretching", 1, false, monday);
        addScheduleItem("pilates", "Pilates", 2, true, monday);

        // Kept: Yoga at Monday and Boxing a week on; dropped: Aerobics 1 ms before Monday,
        // Stretching outside the main list, Pilates of club 2. Boxing precedes Yoga, so titles
        // come sorted.
        assertEquals(Arrays.asList("Boxing", "Yoga"), titlesOnMainThread(1));
        // A club with no items gives an empty list rather than null.
        assertEquals(Arrays.asList(), titlesOnMainThread(3));
    }
}
