/*
 * Pins how AdvertisementResponseEvent reads a backend ResponseEvent. An "init" action parses every
 * provider under "providers", a "show" action parses only the one named by "provider", and the
 * name, type, action and data are copied from the source. The JSON strings use org.json's lenient
 * syntax, with unquoted keys and single quotes. The last test expects parsing to stop at the first
 * missing required key: providers parsed so far are kept, and the copied fields stay null.
 */
package com.ixdanix.spilsdk.events.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixdanix.spilsdk.events.response.providerObjects.ChartboostObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementResponseEventTest {

    /**
     * Builds the source reply that every test wraps; its name and type are both "advertisement".
     */
    private static ResponseEvent response(String action, String data) throws Exception {
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setName("advertisement");
        responseEvent.setType("advertisement");
        responseEvent.setAction(action);
        responseEvent.data = new JSONObject(data);
        return responseEvent;
    }

    private static AdvertisementResponseEvent show(String data) throws Exception {
        return new AdvertisementResponseEvent(response("show", data));
    }

    @Test
    public void initParsesEveryProvider() throws Exception {
        // The reply spells DFP's key "adUnitID", while the getter is getAdUnitId; DFP has no
        // targeting here, and it must come out as null.
        ResponseEvent init = response("init", "{providers: {"
                + "DFP: {adUnitID: 'unit'},"
                + "Fyber: {appId: 'app', securityToken: 'token', targeting: {age: '30'}},"
                + "Chartboost: {appId: 'cb', appSignature: 'sig'}}}");
        AdvertisementResponseEvent event = new AdvertisementResponseEvent(init);

        assertEquals("unit", event.getDfpObject().getAdUnitId());
        assertNull(event.getDfpObject().getTargeting());
        assertEquals("app", event.getFyberObject().getAppId());
        assertEquals("token", event.getFyberObject().getSecurityToken());
        assertEquals("30", event.getFyberObject().getTargeting().get("age"));
        assertEquals("cb", event.getChartboostObject().getAppId());
        assertEquals("sig", event.getChartboostObject().getAppSignature());
        assertEquals("advertisement", event.getName());
        assertEquals("advertisement", event.getType());
        assertEquals("init", event.getAction());
        // The data object is shared with the source reply, not copied.
        assertSame(init.data, event.data);
    }

    @Test
    public void showParsesTheNamedProvider() throws Exception {
        assertEquals("banner", show("{provider: 'DFP', adType: 'banner'}").getDfpObject().getAdType());
        assertEquals("video", show("{provider: 'Fyber', adType: 'video'}").getFyberObject().getAdType());
        // parentalGate is optional in a show reply and defaults to false, as the next line checks.
        ChartboostObject gated = show("{provider: 'Chartboost', adType: 'static', parentalGate: true}").getChartboostObject();
        assertEquals("static", gated.getAdType());
        assertTrue(gated.isParentalGate());
        assertFalse(show("{provider: 'Chartboost', adType: 'static'}").getChartboostObject().isParentalGate());

        // An unknown provider name parses nothing but is not an error, and the action is still
        // copied.
        AdvertisementResponseEvent unknown = show("{provider: 'Other', adType: 'static'}");
        assertNull(unknown.getDfpObject());
        assertNull(unknown.getFyberObject());
        assertNull(unknown.getChartboostObject());
        assertEquals("show", unknown.getAction());
    }

    @Test
    public void aMissingKeyKeepsTheProvidersParsedBeforeIt() throws Exception {
        // Fyber lacks securityToken, so no Fyber object is built, and nothing after it is set
        // either: the name, action and data all stay null.
        AdvertisementResponseEvent event = new AdvertisementResponseEvent(response("init",
                "{providers: {DFP: {adUnitID: 'unit'}, Fyber: {appId: 'app'}}}"));

        assertNotNull(event.getDfpObject());
        assertNull(event.getFyberObject());
        assertNull(event.getName());
        assertNull(event.getAction());
        assertNull(event.data);
    }
}
