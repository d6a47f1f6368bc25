/*
 * Drives a move/copy screen: lists a directory's children, transfers selected items into a target
 * directory, and replaces a single existing target on request. Each operation runs in an
 * Observable on an io thread. Results reach FileMoveView through mView, with the transfer paths
 * routed through RxSchedulers.reportErrors. moveOrCopyFiles leaves items whose same-kind target
 * already exists untouched and returns them as conflicts. moveOrCopyFile deletes such a target
 * first and then transfers the item. The shared Handler carries error reports from worker threads
 * back to the thread that created the presenter.
 */
package app.files.ops;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecoder;
import com.tencent.bugly.crashreport.CrashReport;

import dl.base.BasePresenter;
import io.reactivex.functions.Consumer;
import app.filebrowser.FileSorter;
import app.filebrowser.FileUtils;
import app.filemove.FileMovePresenter;
import app.filemove.FileMoveView;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import dl.report.ErrorReporter;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import app.storage.model.FileItem;
import app.rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FileOperationPresenter - Controller for file move/copy operations.
 *
 * Handles file browsing, moving, copying, and overwriting existing targets.
 */
public class FileOperationPresenter extends BasePresenter<FileMoveView> implements FileMovePresenter {

    /**
     * new Handler() binds to the looper of the constructing thread, so the presenter must be built
     * on a thread that has a looper. Runnables posted from the io thread then run there.
     */
    private final Handler handler = new Handler();

    @Override
    public void loadFiles(final String path, final FileSorter sorter, final boolean update) {
        // The loading view is shown synchronously before the listing starts. Both the success and
        // the error consumer hide it again.
        mView.showLoadingView();
        addSubscription(
                Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<FileItem>> emitter) throws Exception {
                        File source = new File(path);
                        // A missing path, a non-directory, or listFiles returning null each end
                        // the stream with onError. The error consumer then reports the throwable
                        // to CrashReport.
                        if (source.exists() && source.isDirectory()) {
                            File[] children = source.listFiles();
                            if (children == null) {
                                emitter.onError(new Throwable(StringDecoder.decode("")));
                            } else {
                                List<FileItem> files = new ArrayList<>();
                                for (File child : children) {
                                    // Children for which createFileItem returns null are skipped.
                                    FileItem item = FileUtils.createFileItem(child);
                                    if (item != null) {
                                        files.add(item);
                                    }
                                }
                                // sorter is dereferenced without a null check, so callers must
                                // always pass one.
                                Collections.sort(files, sorter.getComparator());
                                emitter.onNext(files);
                            }
                        } else {
                            emitter.onError(new Throwable(StringDecoder.decode("")));
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<FileItem>>() {
                            @Override
                            public void accept(List<FileItem> items) throws Exception {
                                // update chooses between replacing the view's current list and
                                // showing a fresh one.
                                if (update) {
                                    mView.updateCurrentList(items);
                                } else {
                                    mView.showFileList(items);
                                }
                                mView.hideLoadingView();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                CrashReport.postCatchedException(throwable);
                                mView.hideLoadingView();
                            }
                        }));
    }

    @Override
    public void moveOrCopyFiles(final List<FileItem> files, final String targetDir, final String mode) {
        // A null or empty list does nothing: no subscription is made and no view callback fires.
        if (files != null && files.size() > 0) {
            Observable<List<FileItem>> observable = Observable.create(new ObservableOnSubscribe<List<FileItem>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<List<FileItem>> emitter) throws Exception {
                    // conflicts collects items left in place because a target of the same kind
                    // already exists. canMove is cleared if any directory is its own target.
                    List<FileItem> conflicts = new ArrayList<>();
                    boolean canMove = true;

                    for (FileItem file : files) {
                        String targetPath = FileUtils.joinPath(targetDir, file.getName());

                        // Item matching the target directory: report it and emit no result
                        if (file.isDirectory() && FileUtils.isSamePath(file.getPath(), targetDir)) {
                            canMove = false;
                            // The report is posted to the Handler because this runs on the io
                            // thread. The loop then continues, so the other items are still
                            // transferred.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorReporter.report(file.getName() + StringDecoder.decode(""));
                                }
                            });
                            continue;
                        }

                        // An existing same-kind target is not overwritten; the item is handed back
                        // as a conflict instead. A target that exists but differs in kind falls
                        // through to the transfer.
                        if (FileUtils.fileExists(targetPath) && FileUtils.isSameKind(file.getPath(), targetPath)) {
                            conflicts.add(file);
                            continue;
                        }

                        // A mode that matches the decoded key uses moveItem; any other mode uses
                        // renameFile. Both return values are ignored here, so a failed transfer
                        // does not show up in conflicts.
                        if (TextUtils.equals(mode, StringDecoder.decode(""))) {
                            FileUtils.moveItem(file, targetPath);
                        } else {
                            FileUtils.renameFile(file.getPath(), targetPath);
                        }
                    }

                    // When canMove is false nothing is emitted, so the view gets neither a success
                    // nor conflicts, even though other items may already have been transferred.
                    if (canMove) {
                        emitter.onNext(conflicts);
                    }
                }
            });

            addSubscription(observable
                    .compose(RxSchedulers.<List<FileItem>>reportErrors())
                    .subscribe(new Consumer<List<FileItem>>() {
                        @Override
                        public void accept(List<FileItem> fileItems) throws Exception {
                            // An empty list means no item hit an existing target. Otherwise the
                            // conflicting items go to targetExists.
                            if (fileItems.size() == 0) {
                                mView.moveOrCopySuccess(mode);
                            } else {
                                mView.targetExists(fileItems);
                            }
                        }
                    }));
        }
    }

    @Override
    public void moveOrCopyFile(final FileItem item, final String targetDir, final String mode) {
        // success becomes true only when the target exists, is of the same kind, is deleted, and
        // the transfer then succeeds. A missing target, for example, emits false without any
        // transfer.
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                boolean success = false;
                String targetPath = FileUtils.joinPath(targetDir, item.getName());
                File targetFile = new File(targetPath);

                // Short-circuit order matters here: delete runs only after the existence and kind
                // checks pass. File.delete removes a directory only when it is empty, so a
                // non-empty directory target yields false.
                if (targetFile.exists() && FileUtils.isSameKind(item.getPath(), targetPath) && targetFile.delete()) {
                    // This uses the same mode key as moveOrCopyFiles: a match moves, anything else
                    // goes through renameFile.
                    if (TextUtils.equals(mode, StringDecoder.decode(""))) {
                        success = FileUtils.moveItem(item, targetPath);
                    } else {
                        success = FileUtils.renameFile(item.getPath(), targetPath);
                    }
                }

                emitter.onNext(success);
            }
        });

        addSubscription(observable
                .compose(RxSchedulers.<Boolean>reportErrors())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        // Success notifies the view. Failure reports a message built from the item
                        // name, an action text and a decoded suffix.
                        if (success) {
                            mView.moveOrCopySuccess(mode);
                        } else {
                            boolean isMove = TextUtils.equals(mode, StringDecoder.decode(""));
                            // The action text is decoded from one of two literals, chosen by
                            // whether mode matched the key.
                            String action = StringDecoder.decode(isMove ? "" : "");
                            ErrorReporter.report(item.getName() + action + StringDecoder.decode(""));
                        }
                    }
                }));
    }
}
