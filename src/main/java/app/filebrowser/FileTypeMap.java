/*
 * Classifies a path by its file extension, returning a FileCategory type code. The static block
 * fills one shared table through putExtensions, keyed in lower case, before any lookup can run.
 * getFileType takes the extension from the blankj FileUtils helper, lowercases it and looks it up,
 * so matching ignores case. A path with no extension, or one not in the table, falls back to the
 * OTHER type.
 */
package app.filebrowser;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.vallelia.cleaner.StringDecoder;

import java.util.HashMap;
import dl.model.FileCategory;

public class FileTypeMap {

    /**
     * Maps a lower-case extension to a type code. It is filled once in the static block and only
     * read afterwards.
     */
    private static final HashMap<String, Integer> extensionMap = new HashMap<String, Integer>();

    static {
        // Each call adds its keys to the same table. If an extension is registered twice, the type
        // from the later call wins.
        putExtensions(new String[]{StringDecoder.decode("")}, FileCategory.APK.getType());

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, FileCategory.MUSIC.getType());

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
        }, FileCategory.VIDEO.getType());

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")

        }, FileCategory.IMAGE.getType());

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")

        }, FileCategory.OTHER.getType());

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, FileCategory.DOC.getType());
        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, FileCategory.DOC.getType());
        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, FileCategory.DOC.getType());
        putExtensions(new String[]{StringDecoder.decode("")}, FileCategory.DOC.getType());

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")}, FileCategory.COMPRESS_FILE.getType());
    }

    private static void putExtensions(String[] extensions, int fileType) {
        // A null array adds nothing, but a null element inside the array would throw on
        // toLowerCase.
        if (extensions == null) {
            return;
        }
        for (String extension : extensions) {
            FileTypeMap.extensionMap.put(extension.toLowerCase(), fileType);
        }
    }

    public static int getFileType(String path) {
        String extension = FileUtils.getFileExtension(path);
        // Example: a path with no dot returns OTHER without a lookup, and "x.ABC" is looked up as
        // "abc".
        if (TextUtils.isEmpty(extension)) {
            return FileCategory.OTHER.getType();
        }
        Integer type = FileTypeMap.extensionMap.get(extension.toLowerCase());
        if (type == null) {
            return FileCategory.OTHER.getType();
        }
        return type;
    }
}
