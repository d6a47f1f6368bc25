/*
 * Walks the app's internal and external cache folders on a new thread, reports each file found
 * with its size and a running percentage, stores the grand total in JunkCleanManager, then signals
 * the end. Every callback is posted to a main-looper Handler, so the listener runs on the main
 * thread in posting order: all onScanning and onProgress pairs first, then onScanFinished. Build
 * it with builder(context).setListener(...).build(), then call startScan.
 */
package dl.junkscan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v.junk.bean.junkclean.JunkGroup;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dl.junkclean.JunkCleanManager;
import dl.listener.JunkScanListener;

/** Scans the app's cache folders off the main thread and reports each junk file to its listener on the main thread. */
public class JunkScanner {
    private final Context context;
    private final JunkScanListener listener;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class JunkScannerBuilder {
        private final Context context;
        private JunkScanListener listener;

        JunkScannerBuilder(Context context) {
            this.context = context;
        }

        public JunkScannerBuilder setListener(JunkScanListener listener) {
            this.listener = listener;
            return this;
        }

        public JunkScanner build() {
            return new JunkScanner(context, listener);
        }
    }

    public static JunkScannerBuilder builder(Context context) {
        return new JunkScannerBuilder(context);
    }

    private JunkScanner(Context context, JunkScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call starts its own thread; nothing stops or joins an earlier scan.
     */
    public void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }).start();
    }

    private void scan() {
        List<File> files = new ArrayList<>();
        // All files are listed before any callback, so progress can be taken against a known
        // count.
        collectFiles(context.getCacheDir(), files);
        // getExternalCacheDir can return null; collectFiles then adds nothing.
        collectFiles(context.getExternalCacheDir(), files);
        long total = 0;
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            final long size = file.length();
            // JSONObject.quote escapes the path, so quotes or backslashes in a file name still
            // give valid JSON.
            final String json = "{\"path\":" + JSONObject.quote(file.getAbsolutePath()) + ",\"size\":" + size + "}";
            // Integer percent after this file: with 3 files the values are 33, 66 and 100, and the
            // last file always gives 100. With no files the loop does not run and no progress is
            // sent.
            final int progress = (i + 1) * 100 / files.size();
            total += size;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onScanning(json, size);
                    listener.onProgress(progress);
                }
            });
        }
        // Stored before the finish callback is posted, so onScanFinished already sees the new
        // total; an empty scan stores 0.
        JunkCleanManager.getInstance().setCachedJunkSize(total);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The group list is always empty here; results travel only through the per-file
                // callbacks and the cached total.
                listener.onScanFinished(new ArrayList<JunkGroup>());
            }
        });
    }

    private static void collectFiles(File dir, List<File> files) {
        // A null folder, or one whose listing fails, is skipped rather than failing the scan.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        // Depth first; folders themselves are never added, only the files under them.
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
