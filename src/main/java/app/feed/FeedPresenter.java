package app.feed;

import androidx.annotation.NonNull;

import java.util.List;

import app.album.Album;
import app.data.DataRepository;
import app.reactive.Emitter;
import app.reactive.ItemSource;
import app.reactive.Observables;
import app.base.BasePresenter;
import app.contract.FeedContract;
import app.contract.ListView;
import app.mainthread.BackgroundScheduler;
import app.functions.Consumer;
import app.iothread.IoScheduler;

public class FeedPresenter extends BasePresenter<ListView> implements FeedContract {

    private int page = 0;
    private boolean endReached;

    public void reset() {
        page = 0;
        endReached = false;
        loadPage();
    }

    public void loadPage() {
        if (endReached) return;

        addDisposable(Observables.create(new ItemSource<List<Album>>() {
            @Override
            public void subscribe(@NonNull Emitter<List<Album>> emitter) throws Exception {
                List<Album> list = DataRepository.getInstance().loadAlbums(page, 100);
                if (!(list != null && list.size() > 0 && list.get(0) != null && list.get(0).getItems() != null && list.get(0).getItems().size() > 0)) {
                    if (!endReached && list != null) {
                        // 没有更多数据时追加一个 id 为 -1 的占位项
                        Album album = new Album();
                        album.setId(-1);
                        list.add(album);
                        emitter.onNext(list);
                        endReached = true;
                    }
                } else {
                    emitter.onNext(list);
                }
            }
        }).subscribeOn(IoScheduler.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(new Consumer<List<Album>>() {
            @Override
            public void accept(List<Album> list) throws Exception {
                ListView listView = view;
                listView.requestSuccess(list);
                page++;
            }
        }));
    }
}
