/*
 * Drives BaseApi requests against the local HTTPS VideoApiServer under Robolectric and checks that
 * parameters leave encrypted and that replies come back decrypted. The order in setUp matters.
 * First the context is registered. Then the package signature is swapped for the key store's
 * certificate, so getAppSHA1 yields a known fingerprint. Only then does the server start.
 */
package com.mm.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.util.Base64;

import com.mm.mmutil.app.AppContext;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        byte[] certificate = VideoApiServer.keyStore().getCertificate("api").getEncoded();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(certificate)};
        server = VideoApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static JSONObject request(String action, String appId) throws Exception {
        SDKConfig.setAppid(appId);
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", "42");
        return new JSONObject(new BaseApi() {}.request(action, params));
    }

    @Test
    public void configSendsEncryptedParamsAndDecryptsObject() throws Exception {
        SDKConfig.setVersion("9.8.7", 987);
        // The server echoes the decrypted params back as data, so appId, deviceId and keystoreSha1
        // show what BaseApi added beside vid.
        JSONObject data = request("config", "app-1").getJSONObject("data");

        assertEquals("42", data.getString("vid"));
        assertEquals("app-1", data.getString("appId"));
        assertTrue(data.has("deviceId"));
        // keytool -list -v -keystore stubs/api.p12
        assertEquals("DD:31:63:3C:94:85:51:50:FE:EA:63:96:A9:39:C8:C7:C4:9E:2C:17", data.getString("keystoreSha1"));
        RecordedRequest sent = server.takeRequest();
        assertTrue(sent.getHeader("User-Agent").contains("9.8.7"));
        // The body is form-encoded; prefixing a dummy URL lets HttpUrl parse it and URL-decode its
        // fields.
        String mzip = HttpUrl.get("http://form/?" + sent.getBody().readUtf8()).queryParameter("mzip");
        // mzip is AES-GCM output, so its Base64-decoded bytes must not contain the plain parameter
        // name.
        assertFalse(new String(Base64.decode(mzip, Base64.DEFAULT)).contains("vid"));
    }

    @Test
    public void playDecryptsArray() throws Exception {
        // For paths ending in /play, the server wraps the params in a one-element array.
        assertEquals("42", request("play", "app-1").getJSONArray("data").getJSONObject(0).getString("vid"));
    }

    @Test
    public void refusalWithoutAppIdComesBackAsSent() throws Exception {
        // Without an appId the server refuses before encrypting anything, and the test expects
        // BaseApi to return that body unchanged.
        assertEquals("{\"ec\":40001,\"em\":\"no appId\"}", request("config", null).toString());
    }
}
