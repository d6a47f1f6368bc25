package app.rx;

import com.tencent.bugly.crashreport.CrashReport;

import androidx.annotation.NonNull;

import dl.functions.ConsumerCallback;
import dl.mainthread.MainThreadScheduler;
import dl.schedulers.IoSchedulers;
import dl.reactive.Observable;
import dl.reactive.ObservableSource;
import dl.reactive.ObservableTransformer;
import dl.reactive.Single;
import dl.reactive.SingleSource;

public class RxSchedulers {

    // Subscribes on the io scheduler and delivers results on the main thread.
    public static <T> SingleSource<T> applySchedulers(Single<T> o) {
        return o.subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler
                .mainThread());
    }

    // Same scheduling as above, additionally reporting errors to Bugly.
    public static <T> ObservableTransformer<T, T> reportErrors() {
        return new ObservableTransformer<T, T>() {
            @NonNull
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                return upstream
                        .doOnError(new ConsumerCallback<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable e) throws Exception {
                                                        CrashReport.postCatchedException(e);
                                                    }
                                                }
                        ).subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler
                                .mainThread()
                );
            }
        };
    }
}
