/*
 * Provides RxJava helpers that move upstream work onto the io scheduler and deliver results on the
 * Android main thread. One wraps a Single directly. The other is an ObservableTransformer for
 * compose that also reports each error before it reaches the subscriber.
 */
package app.rx;

import com.tencent.bugly.crashreport.CrashReport;

import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class RxSchedulers {

    // Subscribes on the io scheduler and delivers results on the main thread.
    public static <T> SingleSource<T> applySchedulers(Single<T> o) {
        // subscribeOn decides where the source runs, here io; observeOn then hands each emission
        // and error to the main thread for the downstream subscriber.
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread());
    }

    // Same scheduling as above, additionally reporting errors to Bugly.
    public static <T> ObservableTransformer<T, T> reportErrors() {
        // A fresh transformer is built on each call and holds no state, so callers may use it on
        // any number of streams.
        return new ObservableTransformer<T, T>() {
            @NonNull
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // doOnError sits before the scheduler operators, so the report is sent on the
                // thread where the error arises. The error is not swallowed and still reaches the
                // subscriber's onError afterwards.
                return upstream
                        .doOnError(new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable e) throws Exception {
                                                        CrashReport.postCatchedException(e);
                                                    }
                                                }
                        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                                .mainThread()
                );
            }
        };
    }
}
