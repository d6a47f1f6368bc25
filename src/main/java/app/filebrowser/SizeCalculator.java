/*
 * Adds up the byte size of a file or directory tree and reports the running total on the main
 * thread. calculateSize recurses into subdirectories, adds each file's length to the total field,
 * and posts an update for each file and each empty or unlistable directory. The posted runnable
 * reads total when it runs and gives it to ProgressUpdater, whose listener forwards it to the
 * ProgressListener.
 */
package app.filebrowser;

import android.os.Handler;
import android.os.Looper;

import com.b.common.util.ProgressUpdater;

import java.io.File;

/**
 * 文件大小计算。
 */
public class SizeCalculator {

    /**
     * The sum is kept across calls, so a second calculation on the same instance starts from the
     * previous total.
     */
    private long total = 0;

    private final Handler handler;
    private final ProgressUpdater updateTimer;

    public SizeCalculator(final ProgressListener progressListener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.updateTimer = new ProgressUpdater();
        this.updateTimer.setOnUpdateListener(new ProgressUpdater.OnUpdateListener() {
            @Override
            public void onUpdate(final long progress) {
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }
        });
    }

    public long calculateSize(final String filePath) {
        final File file = new File(filePath);
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                notifyProgress();
            } else {
                for (final File f : files) {
                    calculateSize(f.getAbsolutePath());
                }
            }
        } else {
            total += file.length();
            notifyProgress();
        }
        return total;
    }

    /**
     * Runs on a new thread and discards the return value, so results arrive only through progress
     * callbacks.
     */
    public void calculateSizeAsync(final String filePath) {
        new Thread(new Runnable() {
            public void run() {
                calculateSize(filePath);
            }
        }).start();
    }

    private void notifyProgress() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateTimer.update(total);
            }
        });
    }
}
