/*
 * Loads the native megjb library when the application is created.
 */
package com.alnebex.newyear;

import android.app.Application;

public class CmgameApplication extends Application{

    @Override
    public void onCreate() {
        System.loadLibrary("megjb");//loads libmegjb.so
    }

}
