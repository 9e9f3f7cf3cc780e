package com.didi.onekeyshare;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void qqImageShareWhoseImageCannotBeDownloadedReportsFailure() throws Exception {
        addQq();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.QQ_PLATFORM;
        info.imageUrl = new File(screen.getCacheDir(), "missing.png").toURI().toString();
        final SharePlatform[] failed = new SharePlatform[1];

        ShareManager.share(screen, info, new ShareCallbacks.ShareListener() {
            @Override
            public void onShareStart() {}
            @Override
            public void onShareComplete(SharePlatform platform) {}
            @Override
            public void onShareSuccess(SharePlatform platform) {}
            @Override
            public void onShareFail(SharePlatform platform) {
                failed[0] = platform;
            }
        });
        for (long end = System.currentTimeMillis() + 5000; failed[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("share failure reported", SharePlatform.QQ_PLATFORM, failed[0]);
    }

    @Test
    public void qqShareOfAPictureByUrlOpensQqOnceWithThePicture() throws Exception {
        addQq();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(screen.getCacheDir(), "picture.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        OneKeyShareInfo info = new OneKeyShareInfo();
        info.platform = SharePlatform.QQ_PLATFORM;
        info.imageUrl = picture.toURI().toString();

        ShareManager.share(screen, info, null);
        List<Intent> opened = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent open; (open = shadowOf(screen).getNextStartedActivity()) != null; ) {
                opened.add(open);
            }
            if (!opened.isEmpty() && opened.get(opened.size() - 1).hasExtra("imageLocalUrl")) {
                break;
            }
        }

        assertEquals("QQ opened", 1, opened.size());
        assertTrue("picture shared", opened.get(0).hasExtra("imageLocalUrl"));
    }

    /** QQ installed with a launcher entry, so a share opens it. */
    private static void addQq() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, launcher);
    }
}
