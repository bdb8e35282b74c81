/*
 * Sets the app-wide storage folder when the process starts. It also wraps the default
 * uncaught-exception handler so that CommonUtil sees each crash before any earlier handler runs,
 * and it reads the installed version name.
 */
package com.prilera.platescanner;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class BasicApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Scan images and logcat.txt live in the app's own folder.
        CommonUtil.APP_PATH = getFilesDir().getAbsolutePath();

        // Captured before it is replaced, so the earlier handler still runs after CommonUtil has
        // seen the exception.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                CommonUtil.handleUncaughtException(ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public static String getVersionNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, never null, when the package can't be found.
            return "";
        }
    }
}
