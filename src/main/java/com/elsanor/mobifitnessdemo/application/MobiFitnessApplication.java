/*
 * Keeps the running Application in a static field for code that has no Context; getInstance
 * returns null until onCreate has run.
 */
package com.elsanor.mobifitnessdemo.application;

import android.app.Application;

public class MobiFitnessApplication extends Application {

    private static MobiFitnessApplication instance;

    public static MobiFitnessApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
