/*
 * ORMLite row for one scheduled class of a club, tied to its Workout through the workout_id
 * column.
 */
package com.elsanor.mobifitnessdemo.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ScheduleItem {
    @DatabaseField(id = true)
    public String id;

    /**
     * As a foreign field only the workout's id is stored, so a plain query fills just that id.
     */
    @DatabaseField(foreign = true, columnName = "workout_id")
    public Workout workout;

    @DatabaseField(columnName = "club_id")
    public long clubId;

    @DatabaseField
    public boolean inMainList;

    /**
     * Epoch milliseconds.
     */
    @DatabaseField
    public long actualDate;
}
