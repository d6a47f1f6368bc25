/*
 * Appends tagged log lines to files in a directory under the app's files dir, doing all file work
 * on one background HandlerThread so callers of log never wait on disk I/O. log wraps tag and
 * message in a LogEntry and posts it as message code 1; the handler writes it through writeEntry.
 * writeEntry then runs cleanOldLogs, which deletes date-named files over a day old, at most once
 * per five hours. The single looper queue keeps entries in call order, and the shared static date
 * formats and cleanup timestamp are only used from that thread. Get the instance through
 * getInstance.
 */
package zw.log;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.vallelia.cleaner.ObfStrings;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

import zw.logger.AppLogger;

/**
 * 存储日志到本地的日志记录器
 *
 */
public class LogWriter {

    static {
        ObfStrings.get("");
    }

    /**
     * Built on first use by getLogDir and reused for every later write.
     */
    private File logDir = null;

    private Handler handler;

    private static class LogEntry {
        String tag;
        String message;
    }

    private LogWriter() {
        // Started and never quit here, so the thread and its looper live as long as the process.
        HandlerThread thread = new HandlerThread(ObfStrings.get(""));
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages with any other code or payload are ignored.
                if (msg.what == 1 && msg.obj != null && msg.obj instanceof LogEntry) {
                    LogEntry entry = (LogEntry) msg.obj;
                    writeEntry(entry);
                }
            }
        };
    }

    private static SimpleDateFormat fileDateFormat = new SimpleDateFormat(ObfStrings.get(""));
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(ObfStrings.get(""));

    private static long lastCleanTime = 0;

    private void cleanOldLogs(Context context) {
        long now = System.currentTimeMillis();
        // Five hours is 18,000,000 ms. Since lastCleanTime starts at 0, the first write after
        // startup always runs a cleanup, and abs also triggers one if the clock jumps back that
        // far.
        if (Math.abs(lastCleanTime - now) > 5 * 60 * 60 * 1000) {
            try {
                String logDir = getLogDir(context);
                File dir = new File(logDir);
                if (dir.isDirectory() && dir.exists()) {
                    String[] fileNames = dir.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            // Only names with the log prefix count; prefix and suffix are stripped
                            // so the rest can be parsed with the same format writeEntry used to
                            // build the name.
                            if (!TextUtils.isEmpty(name) && name.startsWith(ObfStrings.get(""))) {
                                try {
                                    String withoutPrefix = name.replace(ObfStrings.get(""), "");
                                    String dateStr = withoutPrefix.replace(ObfStrings.get(""), "");
                                    Date date = fileDateFormat.parse(dateStr);
                                    long t = date.getTime();
                                    // Selects files dated more than 24 hours (86,400,000 ms) from
                                    // now in either direction: one stamped 30 hours ago is
                                    // removed, one stamped 20 hours ago stays.
                                    if (Math.abs(now - t) > 24 * 60 * 60 * 1000) {
                                        return true;
                                    }
                                } catch (Exception e) {
                                    // A name whose date part fails to parse is logged and kept.
                                    AppLogger.error(ObfStrings.get(""), ObfStrings.get(""), e);
                                }
                            }
                            return false;
                        }
                    });
                    if (fileNames != null) {
                        for (String n : fileNames) {
                            try {
                                File file = new File(dir, n);
                                // Each deletion is tried on its own, so one failure does not stop
                                // the rest.
                                file.delete();
                            } catch (Exception e1) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Stamped even when the listing failed, so the next attempt waits another five hours.
            lastCleanTime = now;
        }

    }

    private String getLogDir(Context context) {
        if (logDir != null) {
            return logDir.getAbsolutePath();
        }
        logDir = new File(context.getFilesDir(), ObfStrings.get(""));
        return logDir.getAbsolutePath();
    }

    private void writeEntry(LogEntry entry) {
        Date now = new Date();
        Application application = AppProxy.getApplication();
        // The name comes from the current time through fileDateFormat, so entries with the same
        // formatted time share a file, and cleanOldLogs can read the date back from the name.
        String fileName = getLogDir(application) + File.separator + ObfStrings.get("") + fileDateFormat.format(now) + ObfStrings.get("");
        String msg = timeFormat.format(now) + ObfStrings.get("") + entry.tag + ObfStrings.get("") + entry.message + "\n";
        // Appends rather than overwrites, so each call adds one newline-terminated line.
        FileIOUtils.writeFileFromString(fileName, msg, true);
        // Runs after the write on the same thread, so cleanup never overlaps a write.
        cleanOldLogs(application);
    }


    private static LogWriter instance = null;

    /**
     * Creates the instance lazily under a class lock, so the background thread starts on the first
     * call only.
     */
    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }


    /**
     * Returns at once; the entry is written later on the background thread.
     */
    public void log(String tag, String message) {
        LogEntry entry = new LogEntry();
        entry.tag = tag;
        entry.message = message;

        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = entry;
        handler.sendMessage(msg);
    }

}
