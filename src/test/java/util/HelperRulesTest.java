/*
 * Checks four helpers against fixed inputs: seconds-since-epoch text formatted by a date pattern,
 * masking of phone-number nicknames, recognition of http and https addresses, and distance text
 * between two map points. The date checks pin the default time zone and restore it afterwards, so
 * the other tests and later test classes see the zone the JVM started with.
 */
package util;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

import java.util.TimeZone;

import geo.DistanceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HelperRulesTest {

    @Test
    public void formatsTheAppsSecondsAndFailsOnOtherText() {
        TimeZone zone = TimeZone.getDefault();
        // The formatter reads the default zone. 1436198400 s is 2015-07-06 16:00 UTC, which is
        // 2015-07-07 00:00 at GMT+8, giving "2015-07" and "07.07".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2015-07", DateUtils.format("1436198400", "yyyy-MM"));
            assertEquals("07.07", DateUtils.format("1436198400", "MM.dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Null, empty and non-numeric text are each expected to throw NumberFormatException, not
        // to return a string.
        for (String bad : new String[]{null, "", "昨天"}) {
            try {
                DateUtils.format(bad, "yyyy-MM");
                fail("formatted " + bad);
            } catch (NumberFormatException expected) {
                // the screens keep their old text
            }
        }
    }

    @Test
    public void masksPhoneNumberNicknamesOnly() {
        assertTrue(StringUtils.needsMask("13800138000"));
        assertEquals("138****8000", StringUtils.mask("13800138000"));
        assertFalse(StringUtils.needsMask("花友"));
        assertFalse(StringUtils.needsMask(null));
    }

    @Test
    public void urlsAreHttpOrHttpsAddresses() {
        assertTrue(StringUtils.isUrl("http://images.example/img/1.jpg"));
        assertTrue(StringUtils.isUrl("https://images.example/a.png"));
        assertFalse(StringUtils.isUrl("/sdcard/a.jpg"));
        assertFalse(StringUtils.isUrl(null));
    }

    @Test
    public void distanceIsInMetresNearbyKilometresFarAndEmptyForAnUnknownPoint() {
        LatLng here = new LatLng(26.0800, 119.3000);
        // 0.001° of latitude is about 111 m, so a short distance comes out as whole metres with an
        // "m" suffix.
        assertEquals("111m", DistanceUtils.getDistanceText(here, new LatLng(26.0810, 119.3000)));
        String far = DistanceUtils.getDistanceText(here, new LatLng(39.9042, 116.4074));
        assertTrue(far, far.endsWith("km") && Double.parseDouble(far.replace("km", "")) > 1500);
        // The point (0, 0) is treated as unknown and gives an empty string instead of a distance.
        assertEquals("", DistanceUtils.getDistanceText(here, new LatLng(0, 0)));
    }
}
