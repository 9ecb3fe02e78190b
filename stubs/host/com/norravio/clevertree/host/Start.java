package com.norravio.clevertree.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Host stand-in: the app's start. Robolectric only runs inside a JUnit runner, so this starts the
 * API stand-in and runs {@link Launcher}, which starts the app as a device would.
 */
public class Start {

    public static void main(String[] args) {
        ApiServer.start();
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
