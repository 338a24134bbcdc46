/*
 * Sends encrypted form POSTs to the video API and returns the response text, with a successful
 * payload decrypted back into plain JSON. Each call adds device, app and keystore identifiers to
 * the parameters, turns them into JSON, Base64-encodes that and encrypts it with a fresh random
 * key. The key itself is sent RSA-encrypted alongside. The same key later decrypts the response,
 * so both steps must stay within one call. The OkHttpClient and the cached device ID are static
 * and shared by all instances.
 */
package com.mm.base;

import android.text.TextUtils;

import com.cosmos.mdlog.MDLog;
import com.mm.mdata.MData;
import com.mm.mmutil.Base64;
import com.mm.mmutil.app.AppContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseApi {
    /**
     * Seconds, applied to the shared client below: 5 for reads and 15 for writes.
     */
    private static final int TIMEOUT_READ  = 5;
    private static final int TIMEOUT_WRITE = 15;

    private static final String API_PREFIX     = "https://api.example/video/index/";
    private static final String LOG_API_PREFIX = "https://api.example/video/";

    /**
     * A single client is built once, so every request shares its connection pool and timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS).readTimeout(
            TIMEOUT_READ, TimeUnit.SECONDS).build();

    protected static final String DATA = "data";
    protected static final String EC = "ec";
    
    protected static final String PARAMS_DEVICE_ID = "deviceId";
    protected static final String PARAMS_APP_ID = "appId";
    protected static final String PARAMS_KEYSTORE = "keystoreSha1";
    protected static final String PARAMS_MZIP = "mzip";
    protected static final String PARAMS_MSC = "msc";
    protected static final String PARAMS_DEBUG = "debug";
    
    /**
     * Filled on the first call and fetched again on later calls while it is still empty.
     */
    private static String deviceID;

    /**
     * @param action  接口名
     * @param params  请求参数
     */
    protected String request(String action, Map<String, String> params) throws Exception {
        // A null map is replaced. Otherwise the caller's own map receives the three identifier
        // entries, overwriting any values already under those keys.
        if (null == params) {
            params = new HashMap<>(3);
        }
        
        if(TextUtils.isEmpty(deviceID)) {
            deviceID = MData.getMmuid(AppContext.getContext());
        }
        
        params.put(PARAMS_DEVICE_ID, deviceID);
        // This is null if SDKConfig.setAppid has not run before the request.
        params.put(PARAMS_APP_ID, SDKConfig.sAppId);
        params.put(PARAMS_KEYSTORE, SDKUtils.getAppSHA1());

        MDLog.i("Cosmos-API", "action: %s request：%s", action, params);

        FormBody.Builder builder = new FormBody.Builder();

        //随机生成对称密钥
        String key = ENCUtils.random(12);
        //封装请求data
        JSONObject object = new JSONObject();
        // Every parameter, including the three added above, is copied as a string field of the
        // JSON body.
        for (String k : params.keySet()) {
            object.put(k, params.get(k));
        }

        //用rsa内置公钥加密对称密钥
        byte[] keyBytes = ENCUtils.RSAEncode(key.getBytes());
        // The server needs this RSA-encrypted, Base64 copy of the key to decrypt mzip and encrypt
        // its reply.
        String mscValue = Base64.encode(keyBytes);
        //准备提交的数据
        builder.add(PARAMS_MSC, mscValue);
        // JSON text to bytes, then Base64, then symmetric encryption with the same random key.
        String mzipValue = ENCUtils.getInstance().encrypt(Base64.encode(object.toString().getBytes()), key);
        builder.add(PARAMS_MZIP, mzipValue);

        //请求
        Request request = new Request.Builder().url(API_PREFIX + action).post(builder.build())
                //添加 UA
                .addHeader("User-Agent", SDKUtils.getUserAgent())
                .build();
        
        Call call = client.newCall(request);
        // Blocks the calling thread, and network failures propagate as exceptions.
        Response response = call.execute();

        //请求结果
        byte[] resultBytes = response.body().bytes();
        String resultString = new String(resultBytes, "UTF-8");
        MDLog.i("Cosmos-API", "action: %s response：%s", action, resultString);

        // The play action's decrypted data is a JSON array and is decrypted without an emptiness
        // check. Other actions decode to a JSON object.
        if("play".equals(action)) {
            JSONObject root = new JSONObject(resultString);
            // A missing ec yields -1, so any non-zero or absent code returns the text exactly as
            // received.
            int errorCode = root.optInt(EC, -1);
            //响应成功时，data字段数据解密
            if (errorCode == 0) {
                // For example {"ec":0,"data":{"mzip":"…"}} becomes {"ec":0,"data":[…]}, with mzip
                // decrypted using this call's key.
                String value = root.getJSONObject(DATA).optString(PARAMS_MZIP);
                String dec = ENCUtils.getInstance().decrypt(value, key);
                //将解密后的数据放回data
                root.put(DATA, new JSONArray(dec));
                resultString = root.toString();
            }
        } else {
            JSONObject root = new JSONObject(resultString);
            int errorCode = root.optInt(EC, -1);
            //响应成功时，data字段数据解密
            if (errorCode == 0) {
                String value = root.getJSONObject(DATA).optString(PARAMS_MZIP);

                // An empty or missing mzip leaves the response unchanged.
                if (!TextUtils.isEmpty(value)) {
                    String dec = ENCUtils.getInstance().decrypt(value, key);
                    //将解密后的数据放回data
                    root.put(DATA, new JSONObject(dec));
                    resultString = root.toString();
                }
            }
        }

        return resultString;
    }

}
