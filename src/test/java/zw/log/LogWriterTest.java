package zw.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {
    @Test
    public void logAimsAtTheFilesFolderItselfAndWritesNothing() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        new File(files, "keep.txt").createNewFile();

        LogWriter.getInstance().log("tag", "hello");
        LogWriter.getInstance().log("tag", "again"); // its write runs after the first one's clean-up

        // Stop: the log folder's name, the file's prefix, date pattern and suffix are hidden (""), so the
        // file name is the app's files folder itself; FileIOUtils cannot create it as a file and writes nothing.
        String failed = "create file <" + files.getAbsolutePath() + "> failed.";
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("FileIOUtils").size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(failed, ShadowLog.getLogsForTag("FileIOUtils").get(1).msg);
        // The clean-up that follows takes every name as a log file, but none parses with the empty date
        // pattern, so nothing in the folder is deleted.
        assertArrayEquals(new String[]{"keep.txt"}, files.list());
    }
}
