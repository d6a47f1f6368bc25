package app.filetype;

import android.os.Environment;

import androidx.annotation.NonNull;

import app.storage.model.FileItem;

import com.blankj.utilcode.util.FileUtils;
import com.vallelia.cleaner.StringDecoder;

import java.util.HashMap;

public class FileTypes {
    public static final String[] paths1;
    public static final String[] paths2;
    public static final String[] paths3;
    public static final String[] paths4;
    public static final String[] paths5;
    public static final HashMap<String, Integer> typeByExtension = new HashMap<>();
    public static final HashMap<Integer, Integer> typeByCode = new HashMap<>();

    public static final String[] externalDirs = new String[]{
            Environment.getExternalStorageDirectory() + StringDecoder.decode(""),
            Environment.getExternalStorageDirectory() + StringDecoder.decode(""),
            Environment.getExternalStorageDirectory() + StringDecoder.decode(""),
    };

    public static final String rootDir = Environment.getExternalStorageDirectory() + StringDecoder.decode("");

    static {
        String storageRoot = Environment.getExternalStorageDirectory() + StringDecoder.decode("");

        paths1 = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        paths2 = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        paths3 = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        paths4 = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        paths5 = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        fillMap(paths5, 2);
        fillMap(paths1, 5);
        fillMap(new String[]{StringDecoder.decode("")}, 1);
        typeByCode.put(1, 3);
        typeByCode.put(3, 4);
        typeByCode.put(2, 8);
    }

    private static void fillMap(String[] paths, int type) {
        if (paths != null) {
            for (String path : paths) {
                typeByExtension.put(path.toLowerCase(), type);
            }
        }
    }

    /**
     * Resolves the type from the media type code first, then from the file's extension,
     * then from the given extension; 9 when none of them is known.
     */
    public static int getType(String extension, String mimeType, int mediaType) {
        Integer type = typeByCode.get(mediaType);
        if (type == null) {
            type = typeByExtension.get(FileUtils.getFileExtension(mimeType).toLowerCase());
            if (type == null) {
                type = typeByExtension.get(extension);
                if (type == null) {
                    return 9;
                }
            }
        }
        return type;
    }

    public static boolean matchesAny(FileItem item, @NonNull String... extensions) {
        String ext = FileUtils.getFileExtension(item.getName());
        for (String e : extensions) {
            if (ext.equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }
}
