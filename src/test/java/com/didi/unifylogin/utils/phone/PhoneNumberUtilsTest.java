package com.didi.unifylogin.utils.phone;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneNumberUtilsTest {

    @Test
    public void formatPutsSpacesWhereTheCountryFormatHasThem() {
        CountryListResponse.CountryRule rule = new CountryListResponse.CountryRule();
        rule.format = "xxx xxxx xxxx";
        assertEquals("138 0013 8000", PhoneNumberUtils.formatByRule("13800138000", rule));
        // typed spaces are dropped first, so a formatted number stays the same
        assertEquals("138 0013 8000", PhoneNumberUtils.formatByRule("1380 0138 000", rule));
    }

    @Test
    public void formatWithoutRuleLeavesTheNumber() {
        assertEquals("13800138000", PhoneNumberUtils.formatByRule("13800138000", null));
    }

    @Test
    public void maskKeepsAtMostThreeDigitsAtEachEnd() {
        assertEquals("138*****000", PhoneNumberUtils.maskMiddle("13800138000"));
        assertEquals("123*567", PhoneNumberUtils.maskMiddle("1234567"));
    }

    @Test
    public void onlyDigitsCount() {
        assertTrue(PhoneNumberUtils.isDigits("0123456789"));
        assertFalse(PhoneNumberUtils.isDigits("138 0013"));
        assertFalse(PhoneNumberUtils.isDigits(""));
    }
}
