/*
 * Loads recent-file groups from MediaFileQuery 100 per page on an io thread and passes each page
 * to the view on the main thread, advancing page only after delivery. When a query has no first
 * group with files, it emits that list once with an appended footer item of type -1 and sets
 * endReached, which stops further loads. reset clears both fields and loads page 0 again.
 */
package app.feed;

import androidx.annotation.NonNull;

import java.util.List;

import dl.model.RecentFileItem;
import app.storage.model.MediaFileQuery;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import dl.base.BasePresenter;
import app.contract.FeedContract;
import dl.filecontract.FileListCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedPresenter extends BasePresenter<FileListCallback> implements FeedContract {

    private int page = 0;
    private boolean endReached;

    public void reset() {
        page = 0;
        endReached = false;
        loadPage();
    }

    public void loadPage() {
        // Once the footer has been sent, nothing loads again until reset.
        if (endReached) return;

        addSubscription(Observable.create(new ObservableOnSubscribe<List<RecentFileItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<RecentFileItem>> emitter) throws Exception {
                List<RecentFileItem> list = MediaFileQuery.getInstance().getPagedGroups(page, 100);
                // A page counts as having data only when its first group exists and holds at least
                // one file; anything else is treated as the end of the feed.
                if (!(list != null && list.size() > 0 && list.get(0) != null && list.get(0).getFiles() != null && list.get(0).getFiles().size() > 0)) {
                    // A null list emits nothing, so the view gets no callback and page does not
                    // advance.
                    if (!endReached && list != null) {
                        // 没有更多数据时追加一个 type 为 -1 的占位项
                        RecentFileItem footer = new RecentFileItem();
                        footer.setFileType(-1);
                        list.add(footer);
                        emitter.onNext(list);
                        endReached = true;
                    }
                } else {
                    emitter.onNext(list);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<RecentFileItem>>() {
            @Override
            public void accept(List<RecentFileItem> list) throws Exception {
                mView.requestSuccess(list);
                // page advances only here, after delivery on the main thread, so a loadPage call
                // made before this runs queries the same page again.
                page++;
            }
        }));
    }
}
