/*
 * Loads the files of one category on an io thread and hands them to a FileListView on the main
 * thread through mView. showCategory sends the image, video, QQ_FILE and WECHAT_FILE categories to
 * a grouped grid path. Every other category goes to a flat list, which is filtered by the sorter's
 * category key and sorted by its comparator when a sorter is given. Both paths query
 * MediaFileQuery and register their subscription with addSubscription from BasePresenter.
 */
package app.files.category;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.b.common.util.PackageUtils;
import com.vallelia.cleaner.StringDecoder;

import dl.base.BasePresenter;
import io.reactivex.functions.Consumer;
import dl.categoryview.CategoryContract;
import dl.filelist.FileListView;
import app.filebrowser.FileSorter;
import app.filebrowser.FileUtils;
import app.filetype.FileTypes;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import dl.model.FileCategory;
import dl.model.RecentFileItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import app.storage.model.AppItem;
import app.storage.model.FileItem;
import app.storage.model.MediaFileQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CategoryPresenter - Controller for file category browsing.
 *
 * Loads and filters files by category (images, videos, etc.).
 */
public class CategoryPresenter extends BasePresenter<FileListView> implements CategoryContract {

    @Override
    public void showCategory(final FileCategory category, final FileSorter sorter) {
        // These four categories take the grid path. Any other category, including null (every ==
        // test fails), takes the flat list path.
        if (category == FileCategory.IMAGE
                || category == FileCategory.VIDEO
                || category == FileCategory.QQ_FILE
                || category == FileCategory.WECHAT_FILE) {
            loadGridList(category);
        } else {
            loadCategoryFiles(category, sorter);
        }
    }

    private void loadCategoryFiles(final FileCategory category, final FileSorter sorter) {
        // The emitter sends a single onNext and never calls onComplete. The query runs on the io
        // scheduler, so the calling thread is not blocked.
        Observable<List<FileItem>> observable = Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FileItem>> emitter) throws Exception {
                List<FileItem> files = MediaFileQuery.getInstance().queryFiles(category);
                // With a null sorter the list is shown unfiltered, in the order queryFiles
                // returned it. Filtering runs before sorting, so the comparator only sees the kept
                // items.
                if (sorter != null) {
                    files = filterFiles(files, sorter.getCategory());
                    // Collections.sort works in place, so whatever list filterFiles returns must
                    // be mutable.
                    Collections.sort(files, sorter.getComparator());
                }
                emitter.onNext(files);
            }
        });

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileItem>>() {
                    @Override
                    public void accept(List<FileItem> files) throws Exception {
                        // showFileList is called even for a null or empty list, and showEmptyView
                        // is then called on top of it.
                        mView.showFileList(files);
                        if (files == null || files.size() == 0) {
                            mView.showEmptyView();
                        }
                    }
                }));
    }

    /**
     * filterType is compared against decoded keys with TextUtils.equals, which tolerates null. A
     * match with the first key returns the input list itself rather than a copy; otherwise a new
     * list is built.
     */
    private List<FileItem> filterFiles(List<FileItem> files, String filterType) {
        if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
            return files;
        }

        List<FileItem> filtered = new ArrayList<>();

        // The key tests sit inside the loop, but the branch taken depends only on filterType, so
        // every file goes through the same test.
        for (FileItem file : files) {
            if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                // Runs on the io thread via loadCategoryFiles. An APK is kept when its package is
                // reported installed.
                if (isApkInstalled(file.getPath())) {
                    filtered.add(file);
                }
            } else if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                // A file whose APK info cannot be loaded counts as not installed, so this branch
                // keeps it.
                if (!isApkInstalled(file.getPath())) {
                    filtered.add(file);
                }
            } else if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                // The remaining branches keep files that FileTypes.matchesAny accepts for one or
                // two decoded type names.
                if (FileTypes.matchesAny(file, StringDecoder.decode(""))) {
                    filtered.add(file);
                }
            } else if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                if (FileTypes.matchesAny(file, StringDecoder.decode(""), StringDecoder.decode(""))) {
                    filtered.add(file);
                }
            } else if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                if (FileTypes.matchesAny(file, StringDecoder.decode(""), StringDecoder.decode(""))) {
                    filtered.add(file);
                }
            } else if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                if (FileTypes.matchesAny(file, StringDecoder.decode(""), StringDecoder.decode(""))) {
                    filtered.add(file);
                }
            } else if (TextUtils.equals(filterType, StringDecoder.decode(""))) {
                if (FileTypes.matchesAny(file, StringDecoder.decode(""), StringDecoder.decode(""))) {
                    filtered.add(file);
                }
            } else {
                // A filterType that matches no key keeps every file, so the result is a full copy
                // of the input.
                filtered.add(file);
            }
        }

        return filtered;
    }

    /**
     * Reads package info from the archive at apkPath and asks PackageUtils whether that package is
     * installed. A null AppItem, meaning the archive could not be read, gives false.
     */
    private boolean isApkInstalled(String apkPath) {
        AppItem appItem = FileUtils.loadApkInfo(apkPath);
        if (appItem != null) {
            return PackageUtils.isInstalled(appItem.getPackageName());
        }
        return false;
    }

    /**
     * Queries the category, groups the files into RecentFileItem entries with groupFiles, and
     * emits once on the io scheduler.
     */
    private void loadGridList(final FileCategory category) {
        Observable<List<RecentFileItem>> observable = Observable.create(new ObservableOnSubscribe<List<RecentFileItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<RecentFileItem>> emitter) throws Exception {
                List<FileItem> files = MediaFileQuery.getInstance().queryFiles(category);
                List<RecentFileItem> grouped = MediaFileQuery.getInstance().groupFiles(files);
                emitter.onNext(grouped);
            }
        });

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RecentFileItem>>() {
                    @Override
                    public void accept(List<RecentFileItem> items) throws Exception {
                        // Unlike the flat list, the grid is shown only when it is non-empty. A
                        // null or empty grouping shows only the empty view.
                        if (items != null && items.size() > 0) {
                            mView.showGridList(items);
                        } else {
                            mView.showEmptyView();
                        }
                    }
                }));
    }
}
