package com.valrelin.bridge.hummer.regist.clazz;


import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.style.HummerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The MFE bridges registered with a page answer calls made by their JS names. */
@RunWith(RobolectricTestRunner.class)
public class MFEBridgeCallTest {

    @Test
    public void storageBridgeAnswersByJsName() {
        HummerContext page = new HummerContext(new HummerLayout(RuntimeEnvironment.getApplication()), "mfe_baseutil_namespace");
        com.didi.hummer.pay.e.a(page);

        long storage = page.newInstance("MFEStorage");
        assertFalse((Boolean) page.invoke("MFEStorage", storage, "exist", "driver_card"));
        page.invoke("MFEStorage", storage, "setData", "driver_card", "{\"plate\":\"A12345\"}");
        assertTrue((Boolean) page.invoke("MFEStorage", storage, "exist", "driver_card"));
        assertEquals("{\"plate\":\"A12345\"}", page.invoke("MFEStorage", storage, "getData", "driver_card"));
        page.invoke("MFEStorage", storage, "remove", "driver_card");
        assertFalse((Boolean) page.invoke("MFEStorage", storage, "exist", "driver_card"));
    }
}
