/*
 * Serializable record of one file or directory as read from the media index, carrying path, size,
 * MIME type, timestamps, a category type, a selection flag and a child count. Its type is set by
 * the query that loaded it. getFileType keeps that type except for type 17 and the QQ and WeChat
 * categories, where it derives a type from the MIME type, name and media type. dateModified is
 * held in milliseconds and feeds getRelativeTime.
 */
package app.storage.model;

import app.filetype.FileTypes;

import com.b.common.util.DateUtils;
import com.vallelia.cleaner.StringDecoder;

import java.io.Serializable;
import dl.model.FileCategory;

public class FileItem implements Serializable {
    private String path;
    private long mediaId;
    private String name;
    private String mimeType;
    private long size;
    private long dateModified;
    private boolean directory;
    private int mediaType;
    private int type;
    private boolean checked;
    private int count;

    public String getPath() {
        return path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getMediaId() {
        return mediaId;
    }
    public String getName() {
        return name;
    }

    /**
     * Items loaded under type 17 or the QQ/WeChat categories hold a query-level type rather than a
     * per-file one, so the real type is resolved through FileTypes; groupFiles compares this value
     * between neighbouring items.
     */
    public int getFileType() {
        if (this.type == 17 || this.type == FileCategory.QQ_FILE.getType() || this.type == FileCategory.WECHAT_FILE.getType()) {
            return FileTypes.getType(this.mimeType, this.name, this.mediaType);
        }
        return this.type;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    /**
     * Buckets the age in whole seconds: under 60 returns a fixed decoded string, then whole
     * minutes, whole hours and days follow, each with a decoded suffix. For example, 5400 s falls
     * in the hour range and yields 1. The day range spans only one to two days, so it always
     * yields 1. A negative age (a future timestamp) or an age of two days or more falls through to
     * a formatted date.
     */
    public String getRelativeTime() {
        // elapsed time in seconds
        long time = (System.currentTimeMillis() - (dateModified)) / 1000;
        if (time < 60 && time >= 0) {
            return StringDecoder.decode("");
        }
        if (time >= 60 && time < 60 * 60) {
            return time / 60 + StringDecoder.decode("");
        }
        if (time >= 60 * 60 && time < 24 * 60 * 60) {
            return time / (60 * 60) + StringDecoder.decode("");
        }
        if (time >= 24 * 60 * 60 && time < 24 * 60 * 60 * 2) {
            return time / (60 * 60) / 24 + StringDecoder.decode("");
        }
        return DateUtils.formatDate(dateModified, StringDecoder.decode(""));
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCount() {
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setLastAccessTime(long lastAccessTime) {
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
