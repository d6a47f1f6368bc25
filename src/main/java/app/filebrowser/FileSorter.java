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
    private final BaseFileComparator sizeComparator;
    private final BaseFileComparator dateComparator;
    private String category;

    static {
        StringDecoder.decode("");
    }

    public FileSorter() {
        this(StringDecoder.decode(""));
    }

    public void setSortType(String mSortType)
    {
        sortType=mSortType;
    }
    public FileSorter(String sortType) {
        nameComparator = new BaseFileComparator() {
            @Override
            protected int compareItems(FileItem lhs, FileItem rhs) {
                if (TextUtils.equals(FileSorter.this.sortType, StringDecoder.decode(""))) {
                    return lhs.getPath().compareToIgnoreCase(rhs.getPath());
                }
                return rhs.getPath().compareToIgnoreCase(lhs.getPath());
            }
        };
        sizeComparator = new BaseFileComparator() {
            @Override
            protected int compareItems(FileItem lhs, FileItem rhs) {
                if (TextUtils.equals(FileSorter.this.sortType, StringDecoder.decode(""))) {
                    return Long.compare(lhs.getDateModified(), rhs.getDateModified());
                }
                return Long.compare(rhs.getDateModified(), lhs.getDateModified());
            }
        };
        dateComparator = new BaseFileComparator() {
            @Override
            protected int compareItems(FileItem lhs, FileItem rhs) {
                if(lhs.isSelected()||rhs.isSelected()){
                    return lhs.getPath().compareToIgnoreCase(rhs.getPath());
                }
                if (TextUtils.equals(FileSorter.this.sortType, StringDecoder.decode(""))) {
                    return Long.compare(lhs.getDateAdded(), rhs.getDateAdded());
                }
                return Long.compare(rhs.getDateAdded(), lhs.getDateAdded());
            }
        };
        this.sortType = sortType;
        comparators.put(StringDecoder.decode(""), nameComparator);
        comparators.put(StringDecoder.decode(""), nameComparator);
        comparators.put(StringDecoder.decode(""), sizeComparator);
        comparators.put(StringDecoder.decode(""), sizeComparator);
        comparators.put(StringDecoder.decode(""), dateComparator);
        comparators.put(StringDecoder.decode(""), dateComparator);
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

    private static abstract class BaseFileComparator implements Comparator<FileItem> {
        @Override
        public int compare(FileItem lhs, FileItem rhs) {
            if (lhs.isSelected() == rhs.isSelected()) {
                return compareItems(lhs, rhs);
            }
            return lhs.isSelected() ? -1 : 1;
        }

        protected abstract int compareItems(FileItem lhs, FileItem rhs);
    }
}
