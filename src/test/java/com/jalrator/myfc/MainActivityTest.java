/*
 * Checks MainActivity's device helpers on a Robolectric activity. open and testOpen start an
 * installed package's launcher activity and start nothing for an unknown package, and testOpen
 * answers Ok in both cases. The country and brand helpers read the default locale and the Build
 * brand. installLauncher registers one launchable activity in the shadow package manager, and the
 * open checks depend on it.
 */
package com.jalrator.myfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ComponentName launcher = new ComponentName("com.example.puzzle", "com.example.puzzle.Start");

    private void installLauncher() {
        // An activity alone does not appear launchable. The MAIN action and LAUNCHER category
        // added below mark it as the package's entry point.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void openStartsTheInstalledPackagesLauncherOnly() {
        installLauncher();
        MainActivity.open(activity, "com.example.puzzle");
        // getNextStartedActivity removes the intent it returns, so the null check after the second
        // call sees only what that call started.
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        MainActivity.open(activity, "com.example.missing");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void testOpenStartsTheLauncherAndAnswersOkEitherWay() {
        installLauncher();
        assertEquals("Ok", new MainActivity().testOpen(activity, "com.example.puzzle"));
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        assertEquals("Ok", new MainActivity().testOpen(activity, "com.example.missing"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countryComesFromTheDefaultLocaleAndBrandFromTheDevice() {
        // Locale.setDefault changes process-wide state that stays in effect for later tests in the
        // same JVM.
        Locale.setDefault(Locale.forLanguageTag("de-DE"));
        ShadowBuild.setBrand("acme");
        assertEquals("DE", new MainActivity().GetConuntry());
        assertEquals("acme", new MainActivity().getDeviceBrand());
    }
}
