package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.garvidor.backend.StandInBackend;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.city.view.CityActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.UserInfoProvider;
import com.sdk.poibase.model.RpcPoi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * Address picker: without a city the picker opens the city screen; the chosen city opens the
 * address screen, where the typed search is answered by the POI service and the tapped place comes
 * back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cityThenSearchReturnsThePlace() throws Exception {
        StandInBackend.startForApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.productid = 260;
        param.getUserInfoCallback = new UserInfoProvider() {
            public String getPassengerId() { return "p1"; }
            public String getPhoneNumber() { return "13800000000"; }
            public String getToken() { return "t1"; }
        };
        AddressFactory.createPicker(host).selectAddress(host, param, 7);

        Intent cityIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), cityIntent.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        final ListView cities = (ListView) ((ViewGroup) city.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        assertEquals("Beijing", cities.getAdapter().getItem(0));
        cities.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent addressIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), addressIntent.getComponent().getClassName());
        assertEquals(1, param.city_id);
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, addressIntent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) address.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(0);
        final ListView list = (ListView) root.getChildAt(2);
        // the empty box recommends the places near the city's centre
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("Central Library", list.getAdapter().getItem(0));
        // Railway Station lies over 2 km from the other places: only a search by the typed text finds it
        input.setText("station");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Railway Station", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(address);
        waitFor(address::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        RpcPoi poi = (RpcPoi) shadow.getResultIntent().getSerializableExtra(AddressActivity.EXTRA_RESULT);
        assertNotNull(poi);
        assertEquals("p-1003", poi.base_info.poi_id);
    }

    @Test
    public void cityScreenLeftThenOpenedAgainOpensOneAddressScreen() throws Exception {
        StandInBackend.startForApp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.productid = 260;
        // The user leaves the first city screen without a choice, then opens it again.
        AddressFactory.createPicker(host).selectAddress(host, param, 7);
        shadowOf(host).getNextStartedActivity();
        AddressFactory.createPicker(host).selectAddress(host, param, 7);

        CityActivity city = Robolectric.buildActivity(CityActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final ListView cities = (ListView) ((ViewGroup) city.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AddressActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
