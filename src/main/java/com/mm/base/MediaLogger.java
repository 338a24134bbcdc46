/*
 * Sets up file-based log collection once, in a static initializer that runs the first time the
 * class is used. After that it forwards writes and forced uploads to MMFileHelper under one fixed
 * business key. The config stores logs in the app's internal files directory and tags them with
 * the app and device IDs plus a JSON common body. Because the app ID is read during
 * initialization, SDKConfig.setAppid must run before the first write or forceUploadMMFile.
 */
package com.mm.base;

import com.cosmos.mdlog.MDLog;
import com.cosmos.mmfile.DefaultMMFileUploader;
import com.cosmos.mmfile.MMFileConfig;
import com.cosmos.mmfile.MMFileHelper;
import com.cosmos.mmfile.MMLogInfo;
import com.mm.mdata.MData;
import com.mm.mmutil.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频日志上报类
 * <p>
 * 主要用于类加载时安装配置MMFileConfig
 */

public class MediaLogger {

    //业务线为播放器，固定值
    private static final String Business_player = "mmvideo_sdk";

    static {

        // Only the "common" type is added.
        List<String> types = new ArrayList<>(2);
        types.add("common");

        String deviceID = MData.getMmuid(AppContext.getContext());

        MMFileConfig config = new MMFileConfig.Builder()
                .cacheDir(AppContext.getContext().getFilesDir().getAbsolutePath())
                .appId(SDKConfig.sAppId)
                .deviceId(deviceID)
                .commonInfo(new MMLogInfo(types, getCommonBody()))
                .logDir(AppContext.getContext().getFilesDir().getAbsolutePath())
                .uploader(new DefaultMMFileUploader(deviceID, SDKConfig.sAppId) {
                    // Delegates to the default upload and only logs its outcome.
                    @Override
                    public boolean upload(String path) {
                        boolean result = super.upload(path);
                        MDLog.e("Cosmos-API","upload Log result:%b",result);
                        return result;
                    }
                })
                .isCrypt(false)
                .isCompress(true)
                .logUploadStrategy(3600)
                .filePrefix("mmlog_")
                .build();

        // The install code is only logged, so a failed install does not stop the class from
        // loading.
        int code = MMFileHelper.install(config, Business_player);

        MDLog.e("Cosmos-Base", "MMFileHelper install:" + code);
    }

    private static String getCommonBody() {
        JSONObject object = new JSONObject();
        // Any failure still returns the fields put so far, for example "{}" if the user agent call
        // throws.
        try {
            object.put("useragent", SDKUtils.getUserAgent());
            object.put("appId", SDKConfig.sAppId);
            object.put("deviceId", MData.getMmuid(AppContext.getContext()));
        } catch (Throwable e) {
            MDLog.printErrStackTrace("Cosmos-Base", e);
        }
        return object.toString();
    }

    /**
     * 写入日志
     */
    public static void write(String body) {
        // Appends the body under the fixed business key configured above.
        MMFileHelper.write(Business_player, body);
    }

    /**
     * 强制上传
     */
    public static void forceUploadMMFile() {
        MMFileHelper.forceUploadMMFile(Business_player);
    }

}
