package com.syvetor.vipgift;

import android.content.Intent;

import com.syvetor.business.utils.AppPreferences;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.LocalBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: Robolectric builds the Application from the manifest, then the launcher screen is
 * started from the launcher intent. Run alone, it is the README's start command: it prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void appStartsAndOpensTheLaunchScreen() {
        VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
        // init() ran to its end (an exception in it fails the Application's creation); it configured the ad SDK
        assertNotNull(AdCoreManager.getParams());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> screens = AppScreens.walk(app, launch, 5);
        assertTrue(screens.get(0).startsWith("[screen] " + LaunchActivity.class.getName()));

        // the part of init() kept for after the user agreed (Umeng, Sensors, support SDK, push) runs too
        app.getApplicationProxy().onDeviceActivate();
        assertTrue(AppPreferences.getInstance().readFlagDefaultFalse());
    }
}
