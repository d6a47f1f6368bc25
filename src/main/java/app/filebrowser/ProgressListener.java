/*
 * Callback through which SizeCalculator passes progress values to its caller.
 */
package app.filebrowser;

public interface ProgressListener {
    void onProgress(long progress);
}
