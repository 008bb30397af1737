/*
 * Lazily makes one process-wide ORMLite helper over the app.db SQLite file and hands out DAOs for
 * the Workout and ScheduleItem tables, both keyed by String ids. The helper takes its Context from
 * MobiFitnessApplication, so getInstance must first be called after the application's onCreate.
 * Both tables are created once, when the database file is first made.
 */
package com.elsanor.mobifitnessdemo.database;

import android.database.sqlite.SQLiteDatabase;

import com.elsanor.mobifitnessdemo.application.MobiFitnessApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "app.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper() {
        super(MobiFitnessApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads can't both see null and build two helpers.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Workout.class);
            TableUtils.createTable(connectionSource, ScheduleItem.class);
        } catch (SQLException e) {
            // onCreate can't throw the checked SQLException, so it is wrapped, and the open that
            // triggered the creation fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion, final int newVersion) {
    }

    public Dao<Workout, String> getWorkoutDao() throws SQLException {
        return getDao(Workout.class);
    }

    public Dao<ScheduleItem, String> getScheduleItemDao() throws SQLException {
        return getDao(ScheduleItem.class);
    }
}
