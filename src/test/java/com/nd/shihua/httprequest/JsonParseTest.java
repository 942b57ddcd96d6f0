/*
 * Checks JsonParse.parseIdentifyResult on three kinds of reply. A recognised reply, even with its
 * error code as the string "0", gives error 0 and a flower list where thumb_url lands in thumbUrl.
 * Codes 1 and -1 keep the code with an empty list, while code 2 gives null.
 */
package com.nd.shihua.httprequest;

import com.nd.shihua.items.FlowerResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    @Test
    public void recognisedReplyGivesTheFlowers() {
        FlowerResultItem item = JsonParse.parseIdentifyResult("{\"error\":\"0\",\"message\":\"ok\",\"data\":{\"flowers\":["
                + "{\"id\":3,\"flower_class\":\"月季\",\"score\":0.87,\"description\":\"d\",\"thumb_url\":\"http://images.example/3.jpg\"}]}}");
        assertEquals(0, item.getError());
        assertEquals(1, item.getFlower().size());
        assertEquals("月季", item.getFlower().get(0).flower_class);
        assertEquals("http://images.example/3.jpg", item.getFlower().get(0).thumbUrl);
    }

    @Test
    public void unknownFlowerCodesKeepTheCodeAndOtherCodesGiveNull() {
        for (int code : new int[]{1, -1}) {
            FlowerResultItem item = JsonParse.parseIdentifyResult("{\"error\":" + code + ",\"message\":\"m\"}");
            assertEquals(code, item.getError());
            assertTrue(item.getFlower().isEmpty());
        }
        assertNull(JsonParse.parseIdentifyResult("{\"error\":2,\"message\":\"m\"}"));
    }
}
