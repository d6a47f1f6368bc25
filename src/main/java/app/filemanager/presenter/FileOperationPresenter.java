/*
 * Lists, relocates and overwrites files for a file view by running each file-system task on the
 * RxJava io scheduler and delivering the result to the view on the Android main thread.
 * loadFileList reads one directory, and checkConflicts and moveOrCopyItem handle moving items into
 * a target directory. checkConflicts processes every item that has no conflict and hands the
 * clashing ones back through targetExists. The view can then call moveOrCopyItem for each item it
 * chooses to overwrite. Each subscription is registered with addDisposable so the base presenter
 * can manage its lifetime.
 */
package app.filemanager.presenter;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.ObfStrings;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.image.FileHelper;
import app.image.FileQuery;
import zw.bean.FileItem;
import zw.contract.FileOperation;
import zw.keys.FileView;
import zw.base.BasePresenter;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import zw.toast.ToastHelper;
import io.reactivex.functions.Consumer;

public class FileOperationPresenter extends BasePresenter<FileView> implements FileOperation {
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter; checkConflicts uses it to show toasts from inside the io worker.
     */
    private final Handler mainHandler = new Handler();
    @Override
    public void loadFileList(String path, FileQuery order,boolean isRefresh) {
        // The loading view is shown before the work starts and hidden both on success and in
        // doOnError.
        view.showLoadingView();
        addDisposable(Single.create(new SingleOnSubscribe<List<FileItem>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<FileItem>> emitter) throws Exception {
                File dir = new File(path);
                if (dir.exists()&&dir.isDirectory()){
                    File[] files = dir.listFiles();
                    // listFiles returns null when the directory cannot be read even though it
                    // exists, so this is reported as an error rather than as an empty list.
                    if (files == null) {
                        emitter.onError(new Throwable(ObfStrings.decode("")));
                        return;
                    }
                    List<FileItem> fileItems = new ArrayList<>();
                    for (File file:files){
                        // FileHelper.toFileItem may return null; such entries are dropped, so the
                        // list can be shorter than the directory listing.
                        FileItem fileItem = FileHelper.toFileItem(file);
                        if (fileItem!=null){
                            fileItems.add(fileItem);
                        }
                    }
                    // Sorting happens on the io thread using the comparator supplied by the
                    // caller's FileQuery, so the view receives the list already ordered.
                    Collections.sort(fileItems, order.comparator());
                    emitter.onSuccess(fileItems);
                }else {
                    emitter.onError(new Throwable(ObfStrings.decode("")));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                CrashReport.postCatchedException(t);
                view.hideLoadingView();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<FileItem>>() {
                    @Override
                    public void accept(List<FileItem> fileItems) throws Exception {
                        // A refresh replaces the list already on screen, while a normal load shows
                        // a new list.
                        if (isRefresh){
                            view.updateCurrentList(fileItems);
                        }else {
                            view.showFileList(fileItems);
                        }
                        view.hideLoadingView();
                    }
                }));
    }

    @Override
    public void checkConflicts(final List<FileItem> items,final String targetDir, final String mode) {
        // A null or empty selection returns at once without subscribing, so the view gets no
        // callback.
        if (items==null||items.size()<=0){
            return;
        }
        addDisposable(Single.create(new SingleOnSubscribe<List<FileItem>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<FileItem>> emitter) throws Exception {
                // Items found at the target are handed back to the view instead of being processed
                List<FileItem> sameItems = new ArrayList<>();
                // Once a directory is rejected for the target, nothing is emitted
                boolean noConflictExists=true;
                for (final FileItem item:items){
                    String targetPath = FileHelper.joinPath(targetDir,item.getName());
                    // A directory cannot go into a location inside itself, so it only triggers a
                    // toast and is left in place.
                    if (item.isDirectory() && FileHelper.isInside(item.getPath(),targetDir)) {
                        noConflictExists = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.show(item.getName()+ObfStrings.decode(""));
                            }
                        });
                    } else if (FileHelper.exists(targetPath) && !FileHelper.isSamePath(item.getPath(), targetPath)) {
                        sameItems.add(item);
                    } else {
                        // The mode string decides whether the whole FileItem goes to moveItem or
                        // only its path goes to movePath.
                        if (TextUtils.equals(mode,ObfStrings.decode(""))) {
                            FileHelper.moveItem(item,targetPath);
                        } else {
                            FileHelper.movePath(item.getPath(), targetPath);
                        }
                    }
                }
                // Items without conflict have already been processed before this point.
                if (noConflictExists){
                    emitter.onSuccess(sameItems);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<FileItem>>() {
            @Override
            public void accept(List<FileItem> list) throws Exception {
                // An empty list means nothing clashed, so the operation is reported as finished.
                if (list.size()==0){
                    view.moveOrCopySuccess(mode);
                }else {
                    view.targetExists(list);
                }
            }
        }));
    }

    @Override
    public void moveOrCopyItem(final FileItem item, final String targetDir, final String mode) {
        addDisposable(Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                String targetPath = FileHelper.joinPath(targetDir,item.getName());
                File file = new File(targetPath);
                boolean result = false;
                // The existing target is deleted before the item is put in its place
                if (file.exists() && !FileHelper.isSamePath(item.getPath(), targetPath)&&file.delete()) {
                    if (TextUtils.equals(mode,ObfStrings.decode(""))){
                        result = FileHelper.moveItem(item,targetPath);
                    }else {
                        result = FileHelper.movePath(item.getPath(), targetPath);
                    }
                }
                // The Single always succeeds here; a failure is carried as false.
                emitter.onSuccess(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean res) throws Exception {
                if (res){
                    view.moveOrCopySuccess(mode);
                }else {
                    // The mode selects which decoded word goes into the failure toast.
                    String m = ObfStrings.decode(TextUtils.equals(mode,ObfStrings.decode("")) ? "" : "");
                    ToastHelper.show(item.getName() + m + ObfStrings.decode(""));
                }
            }
        }));
    }
}
