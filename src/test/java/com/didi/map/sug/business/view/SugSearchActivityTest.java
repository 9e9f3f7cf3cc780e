package com.didi.map.sug.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.didi.map.sug.business.data.POI;
import com.garvidor.backend.StandInBackend;
import com.sdk.address.address.destination.DestinationPoiSelectActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Destination search: typing searches the stand-in POI server through the address SDK, and the
 * tapped place goes back as "params_poi".
 */
@RunWith(RobolectricTestRunner.class)
public class SugSearchActivityTest {

    @Test
    public void typedSearchReturnsTappedPlace() throws Exception {
        StandInBackend.startForApp();
        SugSearchActivity activity = Robolectric.buildActivity(SugSearchActivity.class, new Intent()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);

        input.setText("museum");
        for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getAdapter().getCount());  // the museum and its taxi stand
        assertEquals("City Museum", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        POI poi = shadow.getResultIntent().getParcelableExtra("params_poi");
        assertEquals("City Museum", poi.displayName);
        assertEquals(39.92, poi.latitude, 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooseOnMapHandsOnToThePinAndReturnsItsPlace() {
        POI current = new POI();
        current.displayName = "Central Library";
        current.latitude = 39.9087;
        current.longitude = 116.3975;
        SugSearchActivity activity = Robolectric.buildActivity(SugSearchActivity.class,
                new Intent().putExtra("params_current_poi", current)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(3).performClick();  // "Choose on map"

        Intent pin = shadowOf(activity).getNextStartedActivity();
        assertEquals(DestinationPoiSelectActivity.class.getName(), pin.getComponent().getClassName());
        PoiSelectParam param = (PoiSelectParam) pin.getSerializableExtra("ExtraAddressParam");
        assertEquals("Central Library", param.startPoiAddressPair.rpcPoi.base_info.displayname);

        RpcPoi chosen = new RpcPoi();
        chosen.base_info = new RpcPoiBaseInfo();
        chosen.base_info.displayname = "Central Library North Gate";
        chosen.base_info.lat = 39.9100;
        shadowOf(activity).receiveResult(pin, 11135, new Intent().putExtra("poi_confirm_map_select_address", chosen));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        POI poi = shadowOf(activity).getResultIntent().getParcelableExtra("params_poi");
        assertEquals("Central Library North Gate", poi.displayName);
        assertEquals(39.9100, poi.latitude, 1e-9);
    }
}
