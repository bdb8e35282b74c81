/*
 * Holds app-wide static state and two helpers that append text to logcat.txt in APP_PATH. The
 * state is a debug switch, the app directory, a shared image byte buffer, the search mode codes
 * and a fragment name list.
 */
package com.prilera.platescanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommonUtil {

    public static boolean DEBUG = true;

    /**
     * Must be set before either logging method runs, because new File(null) throws
     * NullPointerException.
     */
    public static String APP_PATH;

    public static byte[] IMAGE_BYTES = null;

    /**
     * Search mode codes that SearchFragment reads from its arguments and passes as filter_by to
     * ListViewAdapter.filter.
     */
    public static final int SEARCH_PLATE = 1;
    public static final int SEARCH_DATE = 2;

    public static ArrayList<String> FragmentStackName = new ArrayList<String>();

    /**
     * Only when DEBUG is true, appends one timestamped line per call, creating the directory
     * first; I/O errors are printed and swallowed.
     */
    public static void logAppMessages(String msg) {
        if (CommonUtil.DEBUG) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            File printPath = new File(APP_PATH);
            File txtLog;
            if (!printPath.exists()) {
                printPath.mkdirs();
            }
            txtLog = new File(printPath, "logcat.txt");
            FileWriter writer;
            try {
                writer = new FileWriter(txtLog, true);
                writer.write(timeStamp + ": >>>> " + msg + "\n\r");
                writer.flush();
                writer.close();
            } catch (Exception io) {
                io.printStackTrace();
            }
        }
    }

    /**
     * Appends the throwable's full stack trace to the same logcat.txt whatever DEBUG is set to.
     */
    public static void handleUncaughtException(Throwable ex) {
        File printPath = new File(APP_PATH);
        File txtLog;
        if (!printPath.exists()) {
            printPath.mkdirs();
        }
        txtLog = new File(printPath, "logcat.txt");

        FileOutputStream fs;
        try {
            fs = new FileOutputStream(txtLog, true);
            PrintStream p = new PrintStream( fs );
            ex.printStackTrace(p);
            p.close();
        } catch (Exception io) {
            io.printStackTrace();
        }
    }

}
