package com.sdk.address.address.poiconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.config.ConfigManager;
import com.garvidor.backend.StandInBackend;
import com.sdk.address.address.poiconfirm.view.PoiConfirmBottomCardLayout;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * Drop-off confirm: the page opens on the target address (the museum); the stand-in POI server
 * answers the museum's taxi stand as recommended drop-off point inside a fence around it, the pin
 * (inside the fence) snaps to the stand, the card enables confirming, and confirming returns the
 * stand with 11140.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiConfirmSelectActivityTest {

    @Before
    public void startBackend() throws Exception {
        StandInBackend.startForApp();
        ConfigManager.getInstance().setProvider(() -> new String[]{"framework-"});
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent museumIntent() {
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.displayname = "City Museum";
        target.lat = 39.9200;
        target.lng = 116.4100;
        target.coordinate_type = "gcj02";
        AddressParam param = new AddressParam();
        param.addressType = 2;
        param.productid = 260;
        param.accKey = "driver";
        param.targetAddress = target;
        return new Intent().putExtra("ExtraAddressParam", param);
    }

    @Test
    public void confirmDropOffReturns11140() throws Exception {
        final PoiConfirmSelectActivity activity =
                Robolectric.buildActivity(PoiConfirmSelectActivity.class, museumIntent()).setup().get();
        waitFor(() -> {
            PoiConfirmBottomCardLayout card = activity.findViewById(R.id.poi_confirm_bottom_card_layout);
            return card != null && card.confirmButton.isEnabled();
        });
        PoiConfirmBottomCardLayout card = activity.findViewById(R.id.poi_confirm_bottom_card_layout);
        assertTrue("the drop-off point arrives", card.confirmButton.isEnabled());

        card.confirmButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(11140, shadow.getResultCode());
        RpcPoi chosen = (RpcPoi) shadow.getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        assertNotNull(chosen);
        assertEquals("Museum Taxi Stand", chosen.base_info.displayname);
        assertEquals(39.9205, chosen.base_info.lat, 1e-9);
    }

    @Test
    public void rotatedPageShowsOneConfirmCardThatStillConfirms() throws Exception {
        final PoiConfirmSelectActivity activity = Robolectric.buildActivity(PoiConfirmSelectActivity.class, museumIntent())
                .setup().recreate().get();
        waitFor(() -> {
            PoiConfirmBottomCardLayout card = activity.findViewById(R.id.poi_confirm_bottom_card_layout);
            return card != null && card.confirmButton.isEnabled();
        });
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        PoiConfirmBottomCardLayout card = activity.findViewById(R.id.poi_confirm_bottom_card_layout);
        assertTrue("the drop-off point arrives", card.confirmButton.isEnabled());
    }
}
