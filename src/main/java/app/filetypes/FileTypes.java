/*
 * Sorts files into integer type codes using two static lookup maps that the static initializer
 * fills once. typeOf tries the media-type map first. It then looks up the file name's extension in
 * the extension map, then the MIME string in the same map, and returns 9 when all three miss. The
 * extension arrays and storage paths are public constants, and matchesAny checks a file's
 * extension against any list a caller passes.
 */
package app.filetypes;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.vallelia.cleaner.ObfStrings;

import java.util.HashMap;

import app.files.FileItem;

public class FileTypes {
    /**
     * Maps a lowercased extension to a type code and is filled only by registerExtensions during
     * class initialization.
     */
    public static final HashMap<String, Integer> extensionTypes = new HashMap<>();

    /**
     * Maps a media type number to a type code, and typeOf consults it before any extension.
     */
    public static final HashMap<Integer, Integer> typeCodes = new HashMap<>();

    public static final String[] storageRoots = new String[] {
            Environment.getExternalStorageDirectory() + ObfStrings.get(""),
            Environment.getExternalStorageDirectory() + ObfStrings.get(""),
            Environment.getExternalStorageDirectory() + ObfStrings.get("")
    };

    public static final String primaryRoot =
            Environment.getExternalStorageDirectory() + ObfStrings.get("");

    public static final String[] compressExtensions = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] imageExtensions = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] videoExtensions = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] musicExtensions = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] docExtensions = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };

    static {
        String storagePath = Environment.getExternalStorageDirectory() + ObfStrings.get("");

        // When a key appears in several arrays, the last call wins. So the compress code 5
        // overrides the doc code 2, and the single extra entry's code 1 overrides both.
        FileTypes.registerExtensions(FileTypes.docExtensions, 2);
        FileTypes.registerExtensions(FileTypes.compressExtensions, 5);

        FileTypes.registerExtensions(new String[] {
                ObfStrings.get("")
        }, 1);

        // With these entries, typeOf(any, any, 3) returns 4 without looking at the name or MIME
        // string. Media types other than 1, 2 and 3 fall through to the extension lookups.
        FileTypes.typeCodes.put(1, 3);
        FileTypes.typeCodes.put(3, 4);
        FileTypes.typeCodes.put(2, 8);
    }

    private static void registerExtensions(String[] exts, int type) {
        // A null array registers nothing, and each extension is stored lowercased.
        if (exts != null)
            for (String e : exts) FileTypes.extensionTypes.put(e.toLowerCase(), type);
    }

    /**
     * Returns the first hit in this order: media type, extension, MIME string. Example: media type
     * 0 with a name whose extension is in docExtensions gives 2, and if neither the extension nor
     * the MIME string is a key the result is 9.
     */
    public static int typeOf(String mimeType, String fileName, int mediaType) {
        Integer type = FileTypes.typeCodes.get(mediaType);
        if (type == null) {
            if ((type = FileTypes.extensionTypes.get(FileUtils.getFileExtension(fileName))) == null) {
                if ((type = FileTypes.extensionTypes.get(mimeType)) == null) return 9;
            }
        }
        return type;
    }

    /**
     * Compares the item's extension with each entry while ignoring case, so an empty extensions
     * list gives false.
     */
    public static boolean matchesAny(FileItem item, @NonNull String... extensions) {
        String ext = FileUtils.getFileExtension(item.getName());
        for (String e : extensions) {
            if (ext.equalsIgnoreCase(e)) return true;
        }
        return false;
    }
}
