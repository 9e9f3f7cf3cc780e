package com.garvidor.didi.gsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.database.AnnounceStore;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.TextAnnounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The message centre lists the announcements stored in tbl_announce (through DataProvider). */
@RunWith(RobolectricTestRunner.class)
public class DidiMsgActivityTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void listsAStoredAnnouncement() throws Exception {
        // Announcements are kept per driver: the signed-in driver's phone.
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        TextAnnounce notice = new TextAnnounce("{\"title\":\"Airport queue\",\"content\":\"Terminal 2 pick-up moves to gate 5\",\"msg_id\":\"m1\"}");
        notice.setPushTime(System.currentTimeMillis());
        notice.setExpireTime(System.currentTimeMillis() + 3600_000L);
        AnnounceStore.getInstance(RuntimeEnvironment.getApplication()).saveAnnounce(notice);
        settle();

        DidiMsgActivity page = Robolectric.buildActivity(DidiMsgActivity.class).setup().get();
        settle();
        ListView list = findList(page.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getCount());
        list.layout(0, 0, 320, 470);
        assertTrue(shows(list.getAdapter().getView(0, null, list), "Terminal 2 pick-up moves to gate 5"));
    }

    @Test
    public void aPushedNoticeOncePlayedIsStoredAsPlayed() throws Exception {
        LoginRequestManager.login("4001", "85261234567", "tok4001", 260);
        TextAnnounce notice = new TextAnnounce("{\"title\":\"Airport queue\",\"content\":\"Terminal 2 pick-up moves to gate 5\",\"msg_id\":\"m2\"}");
        notice.setPushTime(System.currentTimeMillis());
        notice.setExpireTime(System.currentTimeMillis() + 3600_000L);
        final AnnounceStore store = AnnounceStore.getInstance(RuntimeEnvironment.getApplication());
        // as the home page's push receiver does: store it, keep its id, play it and flag it played
        notice.setIndex(store.saveAnnounce(notice));
        store.markReadFlag(notice);
        settle();

        final ArrayList<BaseAnnounce> unread = new ArrayList<>();
        AnnounceStore.AnnounceListener listener = new AnnounceStore.AnnounceListener() {
            @Override
            public void loadAnnounces() {
                store.loadAnnounces();
            }

            @Override
            public void onAnnouncesLoaded(ArrayList<BaseAnnounce> announces) {
                unread.clear();
                unread.addAll(announces);
            }

            @Override
            public void onSearchResultsLoaded(ArrayList<BaseAnnounce> searchResults) {
            }
        };
        store.addListener(listener);
        store.loadAnnounces();
        settle();
        store.removeListener(listener);
        assertEquals(1, unread.size());
        assertTrue(unread.get(0).isPlayed());
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
