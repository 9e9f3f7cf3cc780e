package com.didi.onekeyshare;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareManagerTest {

    @Test
    public void smsShareOpensTheMessagesAppWithNumberAndText() {
        Application app = RuntimeEnvironment.getApplication();
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.SYSTEM_MESSAGE;
        info.phone = "13800000000";
        info.smsMessage = "My trip";

        ShareManager.share(app, info, null);

        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getData().toString());
        assertEquals("My trip", sms.getStringExtra("sms_body"));
    }

    @Test
    public void tribeTextShareCarriesTheWholeText() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo tribe = new PackageInfo();
        tribe.packageName = "com.didichuxing.rainbow";
        shadowOf(app.getPackageManager()).installPackage(tribe);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.DIDI_TRIBE;
        info.content = "Rides 20% off? Code A&B #1";

        ShareManager.share(screen, info, null);

        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("Rides 20% off? Code A&B #1", open.getData().getQueryParameter("text"));
    }
}
