/*
 * Binds thumbnails or path-derived data to ImageViews, queuing views whose data is not cached and
 * loading it on a background HandlerThread. load tries the cache; on a miss it stores a
 * LoadRequest for the view and posts message 1 to the main handler, which starts the worker and
 * sends it a message. The worker fills every IDLE holder for the queued requests, then posts
 * message 2 so the main thread retries binding and, if views remain, dispatches again. The request
 * map and holder cache are static, so every instance shares them; pause stops dispatch and retry
 * until resume.
 */
package app.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.ObfStrings;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.data.PathInfo;

/**
 * 本地媒体加载器
 */
public class ImageLoader implements Handler.Callback {

    static {
        ObfStrings.get("");
    }

    /**
     * 图片缓存
     */
    private static final ConcurrentHashMap<String, ImageHolder> holderCache = new ConcurrentHashMap<>();

    /**
     * 加载请求
     */
    private static final ConcurrentHashMap<ImageView, LoadRequest> requests = new ConcurrentHashMap<>();

    /**
     * Created without a Looper, so it handles messages on the thread that constructs this loader,
     * which must have one.
     */
    private final Handler handler = new Handler(this);
    /**
     * dispatchQueued makes repeated dispatch calls before message 1 is handled collapse into one
     * message.
     */
    private boolean paused, dispatchQueued;
    private ThumbnailThread thumbnailThread;

    /**
     * Runs on the main thread after the worker finishes a pass; bound views are dropped from the
     * queue and any left over trigger another worker pass.
     */
    private void processPending() {
        Iterator<ImageView> iter = requests.keySet().iterator();
        while (iter.hasNext()) {
            ImageView imageView = iter.next();
            LoadRequest request = requests.get(imageView);

            // The view may have been cancelled between reading the key and looking it up.
            if (request == null) continue;

            if (tryBind(imageView, request.path, request.type)) {
                iter.remove();  //绑定成功就从异步列表里删除
            }
        }

        if (!requests.isEmpty()) {
            scheduleDispatch();
        }
    }

    /**
     * The flag is cleared only when message 1 is handled, so ten load calls in a row send one
     * message.
     */
    private void scheduleDispatch() {
        if (dispatchQueued) return;

        dispatchQueued = true;
        handler.sendEmptyMessage(1);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Pausing first makes messages still in the queue do nothing once handled.
        pause();

        if (thumbnailThread != null) {
            thumbnailThread.quit();
            thumbnailThread = null;
        }
        clear();
    }

    /**
     * 暂停加载
     */
    public void pause() {
        paused = true;
    }

    /**
     * 恢复加载
     */
    public void resume() {
        // load does not dispatch while paused, so requests queued meanwhile are picked up here.
        paused = false;

        //处理等待队列
        if (!requests.isEmpty()) {
            scheduleDispatch();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        switch (message.what) {
            //1. 提交异步加载
            case 1:
                // Cleared before the paused check, so a message handled while paused is simply
                // dropped and resume must dispatch again.
                dispatchQueued = false;
                if (!paused) {
                    if (thumbnailThread == null) {
                        //初始化工作线层
                        thumbnailThread = new ThumbnailThread();
                        thumbnailThread.start();
                    }
                    //提起工作
                    thumbnailThread.enqueue();
                }
                return true;
            //2. 处理异步结果
            case 2:
                if (!paused) {
                    processPending();
                }
                return true;
        }
        // Message codes other than 1 and 2 are left unhandled.
        return false;
    }

    /**
     * 异步多媒体加载
     */
    public boolean load(ImageView imageView, String path, long mediaId, int fileType) {
        // Returns true only when the view was bound right away from the cache.
        boolean done = tryBind(imageView, path, fileType);
        if (done) {
            // Drops an older request for this view, so a reused view is not later bound to a
            // previous path.
            requests.remove(imageView);
        } else {
            LoadRequest request = new LoadRequest(path, mediaId, fileType);
            // One request per view; a newer path replaces the earlier one. A mediaId of 0 is
            // resolved later by the worker.
            requests.put(imageView, request);

            if (!paused) {
                scheduleDispatch();
            }
        }
        return done;
    }

    /**
     * The first call for a path creates an IDLE holder and returns false; after the worker sets it
     * to OK, a later call displays it.
     */
    private boolean tryBind(ImageView imageView, String path, int fileType) {
        ImageHolder holder = holderCache.get(path);
        if (holder == null) {
            holder = ImageHolder.create(fileType);
            // Only file types 1, 3 and 4 get a holder; any other type returns false here every
            // time.
            if (holder == null) return false;
            holderCache.put(path, holder);
        } else if (holder.state == ImageHolder.OK) {
            // The worker produced no data for this path, so the request is dropped and the view is
            // left as it is.
            if (holder.isEmpty()) {
                requests.remove(imageView);
                return false;
            }
            // display fails when the soft reference was reclaimed; falling through sets the holder
            // back to IDLE so the worker loads it again.
            if (holder.display(imageView)) return true;
        }

        //等待后台加载
        holder.state = ImageHolder.IDLE;
        return false;
    }

    /**
     * Returns the first column of the first MediaStore row matched with the path as the only
     * selection argument, or 0 when there is no row or no cursor.
     */
    private long queryMediaId(String path) {
        ContentResolver cr = AppProxy.getContext().getContentResolver();
        Cursor cursor = cr.query(MediaStore.Files.getContentUri(ObfStrings.get("")), new String[]{
                        ObfStrings.get(""),
                        ObfStrings.get("")
                },
                ObfStrings.get(""), new String[]{path}, null);

        long id = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * 清理缓存
     */
    public void clear() {
        // Both maps are static, so this clears the queue and cache for every instance.
        requests.clear();
        holderCache.clear();
    }

    public void cancel(ImageView imageView) {
        requests.remove(imageView);
    }

    /**
     * state goes IDLE, LOADING, OK; the int default 0 equals IDLE, so a new holder is picked up by
     * the worker.
     */
    private static abstract class ImageHolder {
        static final int IDLE = 0;
        static final int LOADING = 1;
        static final int OK = 2;

        int state;

        public abstract boolean display(ImageView imageView);

        public abstract boolean isEmpty();

        public abstract void setData(Object data);

        public static ImageHolder create(int fileType) {
            switch (fileType) {
                case 1:
                case 3:
                case 4:
                    return new SoftHolder();
                default:
                    return null;
            }
        }
    }

    /**
     * The soft reference lets the collector reclaim cached images under memory pressure instead of
     * holding every thumbnail.
     */
    private static class SoftHolder<T> extends ImageHolder {
        SoftReference<T> reference;

        @Override
        public boolean display(ImageView imageView) {
            if (reference.get() == null) return false;

            // Data that is neither Bitmap nor Drawable leaves the view unchanged but still reports
            // success.
            if (reference.get() instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) reference.get());
            } else if (reference.get() instanceof Drawable) {
                imageView.setImageDrawable((Drawable) reference.get());
            }

            return true;
        }

        @Override
        public boolean isEmpty() {
            // True only after setData(null) or when data was never set, not when the referent has
            // been reclaimed.
            return reference == null;
        }

        @Override
        public void setData(Object data) {
            reference = data == null ? null : new SoftReference<>((T) data);
        }
    }

    public static class LoadRequest {
        public String path;
        /**
         * The worker overwrites this once it has looked up an unknown id.
         */
        public long mediaId;
        public int type;

        public LoadRequest(String path, long mediaId, int type) {
            this.path = path;
            this.mediaId = mediaId;
            this.type = type;
        }
    }

    private class ThumbnailThread extends HandlerThread implements Handler.Callback {
        private Handler threadHandler;

        public ThumbnailThread() {
            super(ObfStrings.get(""));
        }

        private Bitmap videoThumbnail(long mediaId) {
            ContentResolver cr = AppProxy.getContext().getContentResolver();
            return MediaStore.Video.Thumbnails.getThumbnail(cr, mediaId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        }

        private Bitmap imageThumbnail(long mediaId) {
            ContentResolver cr = AppProxy.getContext().getContentResolver();
            return MediaStore.Images.Thumbnails.getThumbnail(cr, mediaId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }

        /**
         * Runs on the worker looper; iterates the shared request map while the main thread may
         * change it, relying on ConcurrentHashMap's weakly consistent iteration.
         */
        @Override
        public boolean handleMessage(@NonNull Message message) {
            //1. 加载工作堆栈
            for (LoadRequest request : requests.values()) {
                ImageHolder holder = holderCache.get(request.path);
                // Skips paths already loading or loaded and requests whose holder was removed by
                // clear.
                if (holder == null || holder.state != ImageHolder.IDLE) {
                    continue;
                }
                // Marked before the slow query so a later pass in this loop or the next one does
                // not load the same path twice.
                holder.state = ImageHolder.LOADING;

                switch (request.type) {
                    //按路径加载数据
                    case 1:
                        // If there is no path info, no data is set and the holder later reads as
                        // empty.
                        PathInfo pathInfo = FileHelper.getPathInfo(request.path);
                        if (pathInfo != null) {
                            holder.setData(pathInfo.getData());
                        }
                        break;
                    //视频、图片缩略图
                    case 3:
                    case 4:
                        boolean isVideo = request.type == 4;
                        // A mediaId of 0 means unknown; the looked-up id is saved on the request
                        // so the query runs once per request.
                        if (request.mediaId == 0) {
                            request.mediaId = queryMediaId(request.path);
                        }
                        holder.setData(isVideo
                                ? videoThumbnail(request.mediaId)
                                : imageThumbnail(request.mediaId));
                        break;
                }

                //加载完就缓存
                holder.state = ImageHolder.OK;
                // Putting it back restores the holder if clear removed it during the load.
                holderCache.put(request.path, holder);
            }
            //2. 生产完结果后，提交到主线层处理
            ImageLoader.this.handler.sendEmptyMessage(2);
            return false;
        }

        /**
         * 提起工作
         */
        public void enqueue() {
            // getLooper waits until the started thread has its looper, so the handler is bound to
            // the worker thread.
            if (threadHandler == null) {
                threadHandler = new Handler(getLooper(), this);
            }
            threadHandler.sendEmptyMessage(0);
        }
    }
}
