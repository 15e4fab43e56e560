package com.pellatro.sdkdemo;

import com.pellatro.sdk.net.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's Run: the demo in its host, performing the steps of the property "steps" (separated
 * by ";"); "permission=deny" denies the storage permission, "store=none" has no store app. Not part
 * of the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRun {

    @Test
    public void run() throws Exception {
        Host host = new Host(!"deny".equals(System.getProperty("permission")), !"none".equals(System.getProperty("store")));
        host.print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            host.step(step);
            host.print(step);
        }
        host.stop();
    }
}
