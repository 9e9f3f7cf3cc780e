package com.garvidor.didi.config;

import static org.junit.Assert.assertEquals;

import com.didichuxing.apollo.sdk.ApolloClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the driver_preferences_optimization toggle on, writes commit on a background thread. */
@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    @After
    public void clearToggles() {
        ApolloClient.clear();
    }

    @Test
    public void aReadRightAfterAWriteSeesTheNewValue() {
        ApolloClient.setToggle("driver_preferences_optimization", true, null);
        for (int role = 0; role < 20; role++) {
            DriverCache.getInstance().putInt("driver_role", role);
            assertEquals(role, DriverCache.getInstance().getDriverRole());
        }
    }
}
