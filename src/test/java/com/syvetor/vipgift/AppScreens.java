/*
 * Follows a chain of screens from one start intent. It builds each activity from its intent,
 * prints its window and any dialogs that have come up since the last screen, and then takes the
 * next started intent from the shadow application. The walk stops after maxActivities screens or
 * when no activity was started. Each printed line holds the class name and the visible non-empty
 * texts in depth-first order.
 */
package com.syvetor.vipgift;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts an activity the way the system would, then follows every activity it starts in turn, and
 * prints each screen it reaches (activity or dialog) with its visible texts.
 */
final class AppScreens {

    /**
     * Only static helpers, so no instances.
     */
    private AppScreens() {
    }

    /** Returns one line a screen: the class name, then its visible texts. */
    static List<String> walk(Application app, Intent intent, int maxActivities) {
        List<String> screens = new ArrayList<>();
        // ShadowDialog.getShownDialogs keeps every dialog shown so far, so this index makes sure
        // only new ones are printed. Two dialogs after the first screen and three after the second
        // means only index 2 is printed the second time.
        int dialogsSeen = 0;
        for (int i = 0; i < maxActivities && intent != null; i++) {
            Class<? extends Activity> type = activityClass(intent);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            screens.add(print(type.getName(), activity.getWindow().getDecorView()));
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
                Dialog dialog = dialogs.get(dialogsSeen);
                // Dialogs already dismissed are skipped, but the index still moves past them.
                if (dialog.isShowing()) {
                    screens.add(print(dialog.getClass().getName(), dialog.getWindow().getDecorView()));
                }
            }
            // Takes one intent from the shadow application's started queue. A null ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return screens;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked: the class named in the intent's component must be an
            // Activity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an unchecked one, so walk needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String print(String name, View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // List.toString gives the form "[screen] name [a, b]"; callers match on the "[screen] "
        // prefix and class name.
        String line = "[screen] " + name + " " + texts;
        System.out.println(line);
        return line;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so nothing below it is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
