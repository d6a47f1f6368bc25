package app.home;

import android.content.Context;

import androidx.annotation.NonNull;

import dl.filemodel.FileCategory;
import dl.filemodel.RecentFileItem;
import dl.functions.ConsumerCallback;
import dl.mainfunc.FileMainView;
import dl.mainfunc.MainFunctionContract;
import dl.mainthread.MainThreadScheduler;
import app.storage.model.MediaFileQuery;
import dl.mvp.BasePresenter;
import dl.reactive.Emitter;
import dl.reactive.Observable;
import dl.reactive.ObservableOnSubscribe;
import dl.schedulers.IoSchedulers;

import java.util.List;

public class MainFunctionPresenter extends BasePresenter<FileMainView> implements MainFunctionContract {
    public MainFunctionPresenter(Context context) {
    }

    public void loadMainFuncData() {
        addSubscription(Observable.create(new ObservableOnSubscribe<List<FileCategory>>() {
            @Override
            public void subscribe(@NonNull Emitter<List<FileCategory>> emitter) throws Exception {
                List<FileCategory> functionData = MediaFileQuery.getInstance().getFileTypes();
                emitter.onNext(functionData);
            }
        }).subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler.mainThread()).subscribe(new ConsumerCallback<List<FileCategory>>() {
            @Override
            public void accept(List<FileCategory> fileCategory) throws Exception {
                view.showMainFuncData(fileCategory);
            }
        }));
    }

    public void loadRecentFiles() {
        addSubscription(Observable.create(new ObservableOnSubscribe<List<RecentFileItem>>() {
            @Override
            public void subscribe(@NonNull Emitter<List<RecentFileItem>> emitter) throws Exception {
                List<RecentFileItem> recentFileData = MediaFileQuery.getInstance().getFirstPage();
                emitter.onNext(recentFileData);
            }
        }).subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler.mainThread()).subscribe(new ConsumerCallback<List<RecentFileItem>>() {
            @Override
            public void accept(List<RecentFileItem> recentFileItemList) throws Exception {
                view.showRecentFiles(recentFileItemList);
            }
        }));
    }
}
