/*
 * Checks FileTypes' type lookup, from a media type or else from the path, and its case-insensitive
 * extension match.
 */
package app.filetype;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class FileTypesTest {
    @Test
    public void typeFromMediaTypeThenExtension() {
        // A nonzero media type decides alone: 1 gives 3 (IMAGE), 2 gives 8 (MUSIC) and 3 gives 4
        // (VIDEO), whatever the extension.
        assertEquals(3, FileTypes.getType(null, "/x/a.qqq", 1));
        assertEquals(8, FileTypes.getType(null, "/x/a.qqq", 2));
        assertEquals(4, FileTypes.getType(null, "/x/a.qqq", 3));
        // Media type 0 falls back to the extension; an unknown one gives 9, OTHER.
        assertEquals(9, FileTypes.getType(null, "/x/a.qqq", 0));
        // The extension lists are hidden (""): a path without extension meets the key registered
        // last, the apk's
        assertEquals(1, FileTypes.getType(null, "/x/readme", 0));
    }

    @Test
    public void matchesAnyIgnoresCase() {
        FileItem item = new FileItem();
        item.setPath("/x/report.DOC");
        assertTrue(FileTypes.matchesAny(item, "pdf", "doc"));
        // The whole extension must match: "docx" does not match "DOC".
        assertFalse(FileTypes.matchesAny(item, "docx"));
    }
}
