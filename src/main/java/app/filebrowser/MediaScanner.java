/*
 * Sends a file or a whole directory tree to the system media scanner. scan stores the target and
 * MIME type in fields and connects. When the connection reports ready, the inner client walks the
 * tree and submits each regular file with that one MIME type, and the first completion callback
 * disconnects. The target lives in fields shared with the client, so a second scan before the
 * connection callback replaces the first target.
 */
package app.filebrowser;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.vallelia.cleaner.StringDecoder;

import java.io.File;

public class MediaScanner {

    private MediaScannerConnection connection = null;
    private File pendingFile = null;
    private String mimeType = null;
    private ScanClient client;

    static {
        StringDecoder.decode("LBtT");
    }

    public MediaScanner(Context context) {
        if (client == null) {
            client = new ScanClient();
        }
        if (connection == null) {
            connection = new MediaScannerConnection(context, client);
        }
    }

    public void scan(File file, String mimeType) {
        this.pendingFile = file;
        this.mimeType = mimeType;
        connection.connect();
    }

    class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        @Override
        public void onMediaScannerConnected() {
            if (pendingFile == null) {
                return;
            }
            scanRecursive(pendingFile, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }

        /**
         * Directories are entered recursively, and a directory whose listing is null is skipped
         * without notice.
         */
        private void scanRecursive(File file, String mimeType) {
            if (file.isFile()) {
                connection.scanFile(file.getAbsolutePath(), mimeType);
                return;
            }

            File[] files = file.listFiles();
            if (files == null) {
                return;
            }

            for (File subFile : files) {
                scanRecursive(subFile, mimeType);
            }
        }
    }
}
