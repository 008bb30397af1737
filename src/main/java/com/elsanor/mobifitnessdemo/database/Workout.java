/*
 * ORMLite table of workouts keyed by a String id, holding the title that schedule rows point to.
 */
package com.elsanor.mobifitnessdemo.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Workout {
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String title;
}
