/*
 * Singleton that runs an SDK self-check on each attach(). It clears both result lists, reads the
 * app's own package info with its components and requested permissions, records a warning for each
 * manifest component whose class can't be found, and adds a regular item for each requested
 * permission. The getters return the live lists, so their contents are replaced on the next
 * attach().
 */
package com.telmeno.core.debug.check;

import android.app.Activity;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK self-check of the host app: warnings for manifest components whose class is missing from the app,
 * and one regular item per requested permission (granted = Integer.MIN_VALUE, else the check result).
 */
public class CheckManager {
    private static final CheckManager INSTANCE = new CheckManager();
    /** code of a component declared in the manifest whose class is not in the app */
    private static final int CLASS_MISSING = -1;

    private final List<CheckItem> warningItems = new ArrayList<>();
    private final List<CheckItem> regularItems = new ArrayList<>();

    private CheckManager() {
    }

    public static CheckManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        // Clearing first keeps results from piling up across calls; if the package lookup fails,
        // both lists stay empty.
        warningItems.clear();
        regularItems.clear();
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        checkComponents("activity", info.activities);
        checkComponents("service", info.services);
        checkComponents("receiver", info.receivers);
        checkComponents("provider", info.providers);
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                // A denied permission keeps checkSelfPermission's result, PERMISSION_DENIED (-1),
                // as its code; a granted one gets Integer.MIN_VALUE, the pass marker, always with
                // an empty label.
                int result = ContextCompat.checkSelfPermission(activity, permission);
                regularItems.add(new CheckItem("",
                        result == PackageManager.PERMISSION_GRANTED ? Integer.MIN_VALUE : result, permission));
            }
        }
    }

    /**
     * The PackageInfo arrays are null when the manifest declares no component of that kind.
     */
    private void checkComponents(String kind, ComponentInfo[] components) {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            try {
                // Passing false for initialize only tests that the class resolves through this
                // class's loader, without running its static initializers.
                Class.forName(component.name, false, CheckManager.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                warningItems.add(new CheckItem(kind, CLASS_MISSING, component.name));
            }
        }
    }

    public List<CheckItem> getWarningItems() {
        return warningItems;
    }

    public List<CheckItem> getRegularItems() {
        return regularItems;
    }
}
