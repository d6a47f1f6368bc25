/*
 * Checks that loading a folder that does not exist ends the loading state on the main thread and
 * shows no list. The view records which thread hid the loading view and whether either list method
 * ran.
 */
package app.files.ops;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.filebrowser.FileSorter;
import app.filemove.FileMoveView;
import app.storage.model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FileOperationPresenterTest {
    /**
     * volatile so the polling loop reads the latest value.
     */
    private volatile Thread hiddenOn;
    private boolean shown;

    @Test
    public void missingFolderHidesLoadingAndShowsNothing() throws Exception {
        FileOperationPresenter presenter = new FileOperationPresenter();
        // Only hideLoadingView and the two list methods record anything; the other methods are
        // empty.
        presenter.attachView(new FileMoveView() {
            public void showLoadingView() {}
            public void hideLoadingView() { hiddenOn = Thread.currentThread(); }
            public void showFileList(List<FileItem> items) { shown = true; }
            public void updateCurrentList(List<FileItem> items) { shown = true; }
            public void targetExists(List<FileItem> items) {}
            public void moveOrCopySuccess(String mode) {}
        });
        presenter.loadFiles("/no/such/folder", new FileSorter(), false);
        // Polls up to 200 rounds of 10 ms, draining the main looper each round so posted view
        // calls run.
        for (int i = 0; i < 200 && hiddenOn == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(Looper.getMainLooper().getThread(), hiddenOn);
        // Neither showFileList nor updateCurrentList ran.
        assertFalse(shown);
    }
}
