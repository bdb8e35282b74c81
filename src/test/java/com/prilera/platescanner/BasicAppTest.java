/*
 * Checks that start-up sets APP_PATH to the app's files folder. It also checks that logged
 * messages, and an exception passed to the installed default handler, are appended in order to
 * logcat.txt in that folder.
 */
package com.prilera.platescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BasicAppTest {

    @Test
    public void messagesAndUncaughtExceptionsGoToTheLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getFilesDir().getAbsolutePath(), CommonUtil.APP_PATH);

        CommonUtil.logAppMessages("first");
        CommonUtil.logAppMessages("second");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("scan failed"));

        String log = new String(Files.readAllBytes(new File(CommonUtil.APP_PATH, "logcat.txt").toPath()), "UTF-8");
        // Each entry is a timestamp, then ": >>>> " and the message, ended by \n\r. The exception
        // follows with its type, its message and a stack frame from this class; (?s) lets the
        // wildcards span lines.
        assertTrue(log.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d: >>>> first\n\r.*: >>>> second\n\r"
                + "java.lang.IllegalStateException: scan failed.*BasicAppTest.*"));
    }
}
