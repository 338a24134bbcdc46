// Stand-in for the video API server (see stubs/hosts); its key store also holds ENCUtils' private key.
package com.mm.base;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoApiServer extends Dispatcher {
    private static final char[] PASSWORD = "changeit".toCharArray();

    static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/api.p12")) {
            keyStore.load(in, PASSWORD);
        }
        return keyStore;
    }

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.useHttps(SSLContext.getDefault().getSocketFactory(), false);
        server.setDispatcher(new VideoApiServer());
        server.start(443);
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8());
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyStore().getKey("api", PASSWORD));
            String key = new String(rsa.doFinal(Base64.getDecoder().decode(form.queryParameter("msc"))));
            String mzip = ENCUtils.getInstance().decrypt(form.queryParameter("mzip"), key);
            JSONObject params = new JSONObject(new String(Base64.getDecoder().decode(mzip), "UTF-8"));
            if (!params.has("appId")) {
                return new MockResponse().setBody("{\"ec\":40001,\"em\":\"no appId\"}");
            }
            Object data = request.getPath().endsWith("/play") ? new JSONArray().put(params) : params;
            JSONObject reply = new JSONObject().put("mzip", ENCUtils.getInstance().encrypt(data.toString(), key));
            return new MockResponse().setBody(new JSONObject().put("ec", 0).put("data", reply).toString());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
    }
}
