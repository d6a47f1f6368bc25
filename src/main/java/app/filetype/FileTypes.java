/*
 * Classifies files into FileCategory type codes using extension arrays and two lookup maps that a
 * static initializer builds once, when the class loads, from StringDecoder output. The initializer
 * fills typeByExtension from the DOC and COMPRESS_FILE arrays and one APK entry, and fills
 * typeByCode from three MediaStore media types. getType reads both maps in a fixed order, and
 * matchesAny compares one item's extension against a list the caller passes.
 */
package app.filetype;

import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import app.storage.model.FileItem;

import com.blankj.utilcode.util.FileUtils;
import com.vallelia.cleaner.StringDecoder;

import java.util.HashMap;
import dl.model.FileCategory;

public class FileTypes {
    /**
     * The five extension arrays are assigned in the static block below, each entry produced by
     * StringDecoder.decode.
     */
    public static final String[] compressExtensions;
    public static final String[] imageExtensions;
    public static final String[] videoExtensions;
    public static final String[] musicExtensions;
    public static final String[] docExtensions;
    /**
     * Maps a lower-cased extension to a FileCategory type code; fillMap overwrites an extension
     * that an earlier call already added.
     */
    public static final HashMap<String, Integer> typeByExtension = new HashMap<>();
    /**
     * Maps a MediaStore media type constant to a FileCategory type code; getType checks it before
     * any extension lookup.
     */
    public static final HashMap<Integer, Integer> typeByCode = new HashMap<>();

    /**
     * Each entry is the external storage directory path with a decoded suffix appended, evaluated
     * once at class load.
     */
    public static final String[] externalDirs = new String[]{
            Environment.getExternalStorageDirectory() + StringDecoder.decode(""),
            Environment.getExternalStorageDirectory() + StringDecoder.decode(""),
            Environment.getExternalStorageDirectory() + StringDecoder.decode(""),
    };

    public static final String rootDir = Environment.getExternalStorageDirectory() + StringDecoder.decode("");

    static {
        String storageRoot = Environment.getExternalStorageDirectory() + StringDecoder.decode("");

        compressExtensions = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        imageExtensions = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")};

        videoExtensions = new String[]{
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

        musicExtensions = new String[]{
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

        docExtensions = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        // Order matters because fillMap overwrites duplicates: an extension in both docExtensions
        // and compressExtensions ends up as COMPRESS_FILE, and the APK entry wins over both.
        fillMap(docExtensions, FileCategory.DOC.getType());
        fillMap(compressExtensions, FileCategory.COMPRESS_FILE.getType());
        fillMap(new String[]{StringDecoder.decode("")}, FileCategory.APK.getType());
        // Only image, video and audio media types are mapped; any other code falls through to the
        // extension lookup in getType.
        typeByCode.put(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, FileCategory.IMAGE.getType());
        typeByCode.put(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, FileCategory.VIDEO.getType());
        typeByCode.put(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, FileCategory.MUSIC.getType());
    }

    private static void fillMap(String[] extensions, int type) {
        if (extensions != null) {
            for (String extension : extensions) {
                typeByExtension.put(extension.toLowerCase(), type);
            }
        }
    }

    /**
     * Resolves the type from the media type code first, then from the file's extension,
     * then from the mime type; 9 when none of them is known.
     */
    public static int getType(String mimeType, String fileName, int mediaType) {
        // Example: mediaType MEDIA_TYPE_VIDEO returns the VIDEO type at once, even if the file's
        // extension is also a key in typeByExtension.
        Integer type = typeByCode.get(mediaType);
        if (type == null) {
            type = typeByExtension.get(FileUtils.getFileExtension(fileName).toLowerCase());
            if (type == null) {
                // The mime type is looked up unchanged, so it matches only when it equals one of
                // the lower-cased extension keys exactly.
                type = typeByExtension.get(mimeType);
                if (type == null) {
                    return FileCategory.OTHER.getType();
                }
            }
        }
        return type;
    }

    /**
     * Compares the extension of the item's path with each given extension, ignoring case; an empty
     * extensions array returns false.
     */
    public static boolean matchesAny(FileItem item, @NonNull String... extensions) {
        String ext = FileUtils.getFileExtension(item.getPath());
        for (String e : extensions) {
            if (ext.equalsIgnoreCase(e)) {
                return true;
            }
        }
        return false;
    }
}
