/*
 * Helpers that launch another installed app by package name and that return the default locale's
 * country code and the device brand string. Despite its name, the class is a plain object, not an
 * Activity.
 */
package com.jalrator.myfc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class MainActivity {

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity, so a
     * missing app does nothing here. The "Ok" overload below does the same and returns "Ok"
     * whether or not anything started.
     */
    public static void open(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public String testOpen(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
        return "Ok";
    }
    public String GetConuntry() {
        return Locale.getDefault().getCountry();
    }
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String testOpen(){
        return "Hello world";
    }

}
