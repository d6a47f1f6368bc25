/*
 * Loads the files of one category off the main thread and hands them to the attached view, either
 * as albums in a grid or as a flat list. Image, video and the two chat-file categories are grouped
 * into albums; every other category is read as plain items, then optionally filtered by the query
 * keyword and sorted by the query comparator. Both paths register their subscription through
 * addDisposable, and each reports an empty result by calling showEmptyView.
 */
package app.filelist;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.b.common.util.FileCheckUtils;
import com.vallelia.cleaner.ObfStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BasePresenter;
import app.contract.IFileListPresenter;
import app.contract.IFileListView;
import app.data.DataRepository;
import app.data.FileItem;
import app.data.PathInfo;
import app.filetypes.FileTypes;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.model.Album;
import app.model.FileCategory;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import app.image.FileHelper;
import app.image.FileQuery;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that uses the view and addDisposable inherited from BasePresenter; it keeps no state
 * of its own.
 */
public class FileListPresenter extends BasePresenter<IFileListView> implements IFileListPresenter {
    /**
     * Picks the loading path by category, for example VIDEO goes to loadGridFiles and the query is
     * ignored, while any other category goes to loadSortedFiles with the query.
     */
    @Override
    public void loadCategory(final FileCategory category, final FileQuery query) {
        if (category == FileCategory.IMAGE
                || category == FileCategory.VIDEO
                || category == FileCategory.QQ_FILE
                || category == FileCategory.WECHAT_FILE) {
            loadGridFiles(category);
        } else {
            loadSortedFiles(category, query);
        }
    }

    //加载其他类型文件
    private void loadSortedFiles(final FileCategory category, final FileQuery query) {
        // Repository work runs on the io scheduler and the result is delivered on the main thread,
        // so the view is touched only on the UI thread; only onNext is emitted, never onComplete.
        addDisposable(Observable.<List<FileItem>>create(new ObservableOnSubscribe<List<FileItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FileItem>> emitter) throws Exception {
                List<FileItem> fileItems = DataRepository.getInstance().queryByCategory(category);
                // With a null query the items keep the order the repository returned and are not
                // filtered.
                if (query != null) {
                    //加某个关键字过滤
                    fileItems = filterFiles(fileItems, query.getKeyword());
                    //加比较器
                    Collections.sort(fileItems, query.getComparator());
                }
                emitter.onNext(fileItems);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileItem>>() {
                    @Override
                    public void accept(List<FileItem> fileItems) throws Exception {
                        view.showFileList(fileItems);
                        // showFileList is called even for an empty list, so the list is cleared
                        // before the empty view is shown.
                        if (fileItems == null || fileItems.size() == 0) {
                            view.showEmptyView();
                        }
                    }
                }));
    }

    //加载图片，视频等类型文件
    private void loadGridFiles(final FileCategory category) {
        addDisposable(Observable.create(new ObservableOnSubscribe<List<Album>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Album>> emitter) throws Exception {
                List<FileItem> fileItems = DataRepository.getInstance().queryByCategory(category);
                // The flat items are grouped into albums before emitting, so the subscriber
                // receives albums rather than files.
                emitter.onNext(DataRepository.getInstance().groupByAlbum(fileItems));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Album>>() {
                    @Override
                    public void accept(List<Album> albums) throws Exception {
                        // Unlike the list path, an empty or null result shows only the empty view
                        // and never calls showGridList.
                        if (albums == null || albums.size() <= 0) {
                            view.showEmptyView();
                        } else {
                            view.showGridList(albums);
                        }
                    }
                }));
    }

    //过滤
    private List<FileItem> filterFiles(List<FileItem> fileItems, String keyword) {
        // This keyword returns the input list itself without copying it, so it goes on to be
        // sorted in place.
        if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
            return fileItems;
        }
        List<FileItem> listFiltered = new ArrayList<>();
        // The keyword does not change inside the loop, so the first constant it equals selects one
        // rule that is applied to every file in turn.
        for (FileItem file : fileItems) {
            if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                // Keeps only files whose path resolves to an existing file.
                if (this.isFileExisting(file.getPath())) {
                    listFiltered.add(file);
                }
            } else if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                // The reverse of the rule above: keeps only files that cannot be found on disk.
                if (!this.isFileExisting(file.getPath())) {
                    listFiltered.add(file);
                }
            } else if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                // Keeps files that FileTypes.matchesAny reports as matching at least one of the
                // given type constants.
                if (FileTypes.matchesAny(file, ObfStrings.decode(""))) {
                    listFiltered.add(file);
                }
            } else if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                if (FileTypes.matchesAny(file, ObfStrings.decode(""), ObfStrings.decode(""))) {
                    listFiltered.add(file);
                }
            } else if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                if (FileTypes.matchesAny(file, ObfStrings.decode(""), ObfStrings.decode(""))) {
                    listFiltered.add(file);
                }
            } else if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                if (FileTypes.matchesAny(file, ObfStrings.decode(""), ObfStrings.decode(""))) {
                    listFiltered.add(file);
                }
            } else if (TextUtils.equals(keyword, ObfStrings.decode(""))) {
                if (FileTypes.matchesAny(file, ObfStrings.decode(""), ObfStrings.decode(""))) {
                    listFiltered.add(file);
                }
            } else {
                // A keyword that equals none of the constants keeps every file, so the result is a
                // copy of the input.
                listFiltered.add(file);
            }

        }
        return listFiltered;
    }

    /**
     * A path for which FileHelper returns no PathInfo counts as not existing.
     */
    private boolean isFileExisting(String path) {
        PathInfo pathInfo = FileHelper.getPathInfo(path);
        return pathInfo != null ? FileCheckUtils.exists(pathInfo.getFile()) : false;
    }
}
