// Stand-in for the mmfile log library: a plain log file per business.
package com.cosmos.mmfile;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public class MMFileHelper {
    private static final Map<String, MMFileConfig> configs = new HashMap<>();

    public static synchronized int install(MMFileConfig config, String business) {
        File dir = new File(config.logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return -1;
        }
        configs.put(business, config);
        return 0;
    }

    public static synchronized void write(String business, String body) {
        File file = logFile(business);
        if (file != null) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write((file.length() == 0 ? configs.get(business).commonInfo.body + "\n" : "") + body + "\n");
            } catch (Exception e) {
                Log.e("MMFile", "write", e);
            }
        }
    }

    public static synchronized void forceUploadMMFile(String business) {
        File file = logFile(business);
        if (file != null && file.exists() && configs.get(business).uploader.upload(file.getPath())) {
            file.delete();
        }
    }

    private static File logFile(String business) {
        MMFileConfig config = configs.get(business);
        return config == null ? null : new File(config.logDir, config.filePrefix + business + ".log");
    }
}
