package com.pelvarix.spreadsound.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.StandIns;

/**
 * The start. Robolectric is the app's host: this starts the server stand-ins from stubs/, then lets
 * {@link AppHost} create the app from its manifest and show the launcher screen.
 */
public class AppLauncher {
    public static void main(String[] args) {
        StandIns.start();
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
