package com.calnevex.dealerapp;

import android.app.Activity;
import android.content.Intent;

import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host's part and no more. Starts the stand-in server, launches the app from the launcher in
 * Robolectric, follows each screen it opens (a new user accepts the policy and picks the first location) and prints
 * each screen reached. A second launch shows the start with the data saved and the policy accepted.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        for (int run = 1; run <= 2; run++) {
            System.out.println("== Launch " + run);
            Activity screen = Host.launch();
            // Waits up to 20 s for the splash screen to start its next screen; null ends this
            // launch.
            Intent next = Host.nextStarted(20000);
            print(screen);
            while (next != null) {
                screen = Host.open(next);
                print(screen);
                // Stops at the home tabs, because tapForward only knows the policy screen and the
                // location list.
                if (screen instanceof ActionBarTabs) {
                    break;
                }
                Host.tapForward(screen);
                next = Host.nextStarted(20000);
            }
        }
    }

    private static void print(Activity screen) {
        // Title, then every visible text, makes each screen one readable line.
        System.out.println(screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\": " + Host.texts(screen));
    }
}
