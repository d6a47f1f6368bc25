package app.filetypes;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.vallelia.cleaner.ObfStrings;

import java.util.HashMap;

import app.files.FileItem;

public class FileTypes {
    public static final HashMap<String, Integer> extensionTypes = new HashMap<>();

    public static final HashMap<Integer, Integer> typeCodes = new HashMap<>();

    public static final String[] storageRoots = new String[] {
            Environment.getExternalStorageDirectory() + ObfStrings.get(""),
            Environment.getExternalStorageDirectory() + ObfStrings.get(""),
            Environment.getExternalStorageDirectory() + ObfStrings.get("")
    };

    public static final String primaryRoot =
            Environment.getExternalStorageDirectory() + ObfStrings.get("");

    public static final String[] fiveTypeExts = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] sevenTypeExts = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] fifteenTypeExts = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] tenTypeExts = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get("")
    };
    public static final String[] twoTypeExts = new String[] {
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get(""),
            ObfStrings.get(""), ObfStrings.get(""), ObfStrings.get("")
    };

    static {
        String storagePath = Environment.getExternalStorageDirectory() + ObfStrings.get("");

        FileTypes.registerExtensions(FileTypes.twoTypeExts, 2);
        FileTypes.registerExtensions(FileTypes.fiveTypeExts, 5);

        FileTypes.registerExtensions(new String[] {
                ObfStrings.get("")
        }, 1);

        FileTypes.typeCodes.put(1, 3);
        FileTypes.typeCodes.put(3, 4);
        FileTypes.typeCodes.put(2, 8);
    }

    private static void registerExtensions(String[] exts, int type) {
        if (exts != null)
            for (String e : exts) FileTypes.extensionTypes.put(e.toLowerCase(), type);
    }

    public static int typeOf(String docName, String ext, int folder) {
        Integer code = FileTypes.typeCodes.get(folder);
        if (code == null) {
            if ((code = FileTypes.extensionTypes.get(FileUtils.getFileExtension(ext))) == null) {
                if ((code = FileTypes.extensionTypes.get(docName)) == null) return 9;
            }
        }
        return code;
    }

    public static boolean matchesAnyName(FileItem item, @NonNull String... names) {
        String name = FileUtils.getFileExtension(item.getName());
        for (String cmp : names) {
            if (name.equalsIgnoreCase(cmp)) return true;
        }
        return false;
    }
}
