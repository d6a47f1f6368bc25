/*
 * Groups files under one day and one type code; getTitle formats the day and appends the title of
 * the FileCategory with that code.
 */
package dl.model;

import com.b.common.util.DateUtils;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

import app.storage.model.FileItem;

/** The files of one type modified on one day; type -1 marks the list's footer. */
public class RecentFileItem {
    /**
     * Defaults to 0, which equals SDCARD's code if setFileType is never called.
     */
    private int type;
    private long dateModified;
    private final List<FileItem> files = new ArrayList<>();

    public void setFileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void addFile(FileItem file) {
        files.add(file);
    }

    public List<FileItem> getFiles() {
        // The live list, not a copy: changes made through it change this item.
        return files;
    }

    public String getTitle() {
        String day = DateUtils.formatDate(dateModified);
        // Codes are distinct, so at most one category matches; a type of -1 matches none and the
        // title is the day alone.
        for (FileCategory category : FileCategory.values()) {
            if (category.getType() == type) {
                return day + " " + AppProxy.getContext().getString(category.getTitle());
            }
        }
        return day;
    }
}
