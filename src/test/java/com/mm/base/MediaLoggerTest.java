/*
 * Checks that MediaLogger appends entries to a log file in the app's files directory, and that a
 * forced upload hands over the whole file and then deletes it.
 */
package com.mm.base;

import static org.junit.Assert.*;

import android.app.Application;

import com.mm.mmutil.app.AppContext;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaLoggerTest {

    @Test
    public void writesEntriesThenForcedUploadTakesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        SDKConfig.setAppid("app-2");
        MediaLogger.write("first");
        MediaLogger.write("second");

        File log = new File(app.getFilesDir(), "mmlog_mmvideo_sdk.log");
        List<String> lines = Files.readAllLines(log.toPath());
        // The header line carrying the user agent and app id is written only when the file is
        // empty, so it always comes first.
        assertTrue(lines.get(0).matches("\\{\"useragent\":\".+\",\"appId\":\"app-2\",.*"));
        assertEquals("[first, second]", lines.subList(1, 3).toString());
        MediaLogger.forceUploadMMFile();
        // The uploader copies the file into uploaded/ beside the log, and this run makes exactly
        // one copy, so index 0 is that upload.
        assertEquals(lines, Files.readAllLines(new File(app.getFilesDir(), "uploaded").listFiles()[0].toPath()));
        assertFalse(log.exists());
    }
}
