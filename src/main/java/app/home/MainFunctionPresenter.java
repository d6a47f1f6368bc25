/*
 * Loads two data sets for the home screen, the category list and the first page of recent files,
 * each through its own one-shot observable. Both run their MediaFileQuery lookup on the RxJava io
 * scheduler and deliver the list to the view on the Android main thread. Each subscription goes
 * through addSubscription, and mView must be attached by the time a result arrives, since the
 * consumers call it directly.
 */
package app.home;

import android.content.Context;

import androidx.annotation.NonNull;

import dl.model.FileCategory;
import dl.model.RecentFileItem;
import io.reactivex.functions.Consumer;
import dl.mainview.FileMainView;
import dl.mainfunc.MainFunctionContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.storage.model.MediaFileQuery;
import dl.base.BasePresenter;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainFunctionPresenter extends BasePresenter<FileMainView> implements MainFunctionContract {
    public MainFunctionPresenter(Context context) {
    }

    public void loadMainFuncData() {
        addSubscription(Observable.create(new ObservableOnSubscribe<List<FileCategory>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FileCategory>> emitter) throws Exception {
                // Runs on an io thread because of subscribeOn below; the emitter sends this one
                // list and no completion signal.
                List<FileCategory> functionData = MediaFileQuery.getInstance().getFileTypes();
                emitter.onNext(functionData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FileCategory>>() {
            @Override
            public void accept(List<FileCategory> categories) throws Exception {
                mView.showMainFuncData(categories);
            }
        }));
    }

    public void loadRecentFiles() {
        addSubscription(Observable.create(new ObservableOnSubscribe<List<RecentFileItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<RecentFileItem>> emitter) throws Exception {
                // Same pattern as the category load, but it fetches only the first page of recent
                // items.
                List<RecentFileItem> recentFileData = MediaFileQuery.getInstance().getFirstPage();
                emitter.onNext(recentFileData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<RecentFileItem>>() {
            @Override
            public void accept(List<RecentFileItem> recentFileItemList) throws Exception {
                mView.showRecentFiles(recentFileItemList);
            }
        }));
    }
}
