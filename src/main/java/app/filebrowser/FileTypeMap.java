package app.filebrowser;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.vallelia.cleaner.StringDecoder;

import java.util.HashMap;

public class FileTypeMap {

    private static final HashMap<String, Integer> extensionMap = new HashMap<String, Integer>();

    static {
        putExtensions(new String[]{StringDecoder.decode("")}, 1);

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, 8);

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
        }, 4);

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")

        }, 3);

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")

        }, 9);

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, 2);
        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, 2);
        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, 2);
        putExtensions(new String[]{StringDecoder.decode("")}, 2);

        putExtensions(new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")}, 5);
    }

    private static void putExtensions(String[] arr, int fileType) {
        if (arr == null) {
            return;
        }
        for (String type : arr) {
            FileTypeMap.extensionMap.put(type.toLowerCase(), fileType);
        }
    }

    public static int getFileType(String path) {
        String tmp = FileUtils.getFileExtension(path);
        if (TextUtils.isEmpty(tmp)) {
            return 9;
        }
        Integer type = FileTypeMap.extensionMap.get(tmp.toLowerCase());
        if (type == null) {
            return 9;
        }
        return type;
    }
}
