package com.alvolio.music;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: the app runs only inside a Robolectric sandbox (its host here), and the only
 * public way to get one is RobolectricTestRunner, so this runs {@link StartAppRun} through JUnit.
 * Not a surefire test (its name does not end in Test). See README, "Start".
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        // pictures of the screens need Robolectric's native graphics, which it ships for Linux x86-64 and macOS
        if (!(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").equals("aarch64"))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result r = JUnitCore.runClasses(StartAppRun.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println("ran " + r.getRunCount() + ", failed " + r.getFailureCount());
        // The exit code is 0 only when every test passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
