/*
 * Serializable data holder for one file entry: name, path, size, position, label, a timestamp and
 * a checked flag, mostly read and written through plain getters and setters.
 */
package app.model;

import com.vallelia.cleaner.ObfStrings;

import java.io.Serializable;

public class FileItem implements Serializable {
    private String name, path, label;
    private long size, position, timestamp;
    private boolean checked;

    public FileItem() {
    }

    /**
     * Leaves timestamp at 0 and checked at false, so callers set them afterwards through
     * setTimestamp and setChecked; label can only be given here, as no setter exists for it.
     */
    public FileItem(String name, String path, long size, long position, String label) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.position = position;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Builds a debug string by interleaving decoded separator strings with each field value; a
        // quote follows the name, path and label values, and a closing brace ends the text.
        return ObfStrings.decode("")+
                name + '\'' +
                ObfStrings.decode("")+
                path + '\'' +
                ObfStrings.decode("")+
                size +
                ObfStrings.decode("")+
                position +
                ObfStrings.decode("")+
                label + '\'' +
                '}';
    }
}
