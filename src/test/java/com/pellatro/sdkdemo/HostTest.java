package com.pellatro.sdkdemo;

import com.pellatro.sdk.net.Host;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the demo in its host; the host's server stops after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    protected Host host;

    @After
    public void stop() {
        host.stop();
    }
}
