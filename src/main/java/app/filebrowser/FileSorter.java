/*
 * Orders FileItem lists for display: a sort key selects one of three comparators, by name,
 * modification date or size, through a map filled in the constructor. Every comparator first
 * places directories before files, then compares items of the same kind in one direction when
 * sortType equals a fixed key and in the opposite direction otherwise. Because the comparators
 * read sortType at each comparison, setSortType changes both which comparator getComparator
 * returns and the direction of comparators already handed out. The category field is only stored
 * and returned.
 */
package app.filebrowser;

import android.text.TextUtils;

import com.vallelia.cleaner.StringDecoder;
import app.storage.model.FileItem;

import java.util.Comparator;
import java.util.HashMap;

public class FileSorter {
    private String sortType;
    private final HashMap<String, Comparator<FileItem>> comparators = new HashMap<>();
    private final BaseFileComparator nameComparator;
    private final BaseFileComparator dateComparator;
    private final BaseFileComparator sizeComparator;
    private String category;

    static {
        StringDecoder.decode("");
    }

    public FileSorter() {
        this(StringDecoder.decode(""));
    }

    public void setSortType(String sortType)
    {
        this.sortType = sortType;
    }
    public FileSorter(String sortType) {
        nameComparator = new BaseFileComparator() {
            @Override
            protected int compareItems(FileItem lhs, FileItem rhs) {
                // A matching key gives ascending case-insensitive order, so "apple" comes before
                // "Banana"; any other sortType swaps the arguments for descending order.
                if (TextUtils.equals(FileSorter.this.sortType, StringDecoder.decode(""))) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
                return rhs.getName().compareToIgnoreCase(lhs.getName());
            }
        };
        dateComparator = new BaseFileComparator() {
            @Override
            protected int compareItems(FileItem lhs, FileItem rhs) {
                if (TextUtils.equals(FileSorter.this.sortType, StringDecoder.decode(""))) {
                    // With timestamps 100 and 200 this returns -1, so the older item comes first;
                    // the reversed call below puts the newer item first.
                    return Long.compare(lhs.getDateModified(), rhs.getDateModified());
                }
                return Long.compare(rhs.getDateModified(), lhs.getDateModified());
            }
        };
        sizeComparator = new BaseFileComparator() {
            @Override
            protected int compareItems(FileItem lhs, FileItem rhs) {
                // The base comparator only gets here when both items are directories or neither
                // is, so two directories are always ordered by name ascending, whatever the
                // direction, and their size is never compared.
                if(lhs.isDirectory()||rhs.isDirectory()){
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
                if (TextUtils.equals(FileSorter.this.sortType, StringDecoder.decode(""))) {
                    return Long.compare(lhs.getSize(), rhs.getSize());
                }
                return Long.compare(rhs.getSize(), lhs.getSize());
            }
        };
        this.sortType = sortType;
        // There are six registrations, two for each comparator; getComparator returns null for a
        // sortType that is not registered here.
        comparators.put(StringDecoder.decode(""), nameComparator);
        comparators.put(StringDecoder.decode(""), nameComparator);
        comparators.put(StringDecoder.decode(""), dateComparator);
        comparators.put(StringDecoder.decode(""), dateComparator);
        comparators.put(StringDecoder.decode(""), sizeComparator);
        comparators.put(StringDecoder.decode(""), sizeComparator);
    }

    public Comparator<FileItem> getComparator() {
        return comparators.get(sortType);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * compare(dir, file) returns -1 and compare(file, dir) returns 1, so directories sort first in
     * every mode, and only items of the same kind reach compareItems.
     */
    private static abstract class BaseFileComparator implements Comparator<FileItem> {
        @Override
        public int compare(FileItem lhs, FileItem rhs) {
            if (lhs.isDirectory() == rhs.isDirectory()) {
                return compareItems(lhs, rhs);
            }
            return lhs.isDirectory() ? -1 : 1;
        }

        protected abstract int compareItems(FileItem lhs, FileItem rhs);
    }
}
