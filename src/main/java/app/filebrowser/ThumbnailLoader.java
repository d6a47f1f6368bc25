/*
 * Loads APK icons and media thumbnails off the main thread and shows them in ImageViews.
 * loadThumbnail shows a cached thumbnail at once, or records the view's request in pendingViews
 * and posts message 1 to a Handler on the constructing thread. That message starts a worker
 * HandlerThread, which loads every pending entry in state 0 into the cache and posts message 2
 * back. processPending then shows whatever is ready and reschedules while views remain. The cache
 * and the pending map are static, so every instance shares them, and pause effects aside, release
 * and clear affect all instances.
 */
package app.filebrowser;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;
import app.storage.model.AppItem;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import dl.model.FileCategory;

public class ThumbnailLoader implements Handler.Callback {
    /**
     * Built with this as its callback on the Looper of the thread that constructs the loader, so
     * that thread must have a Looper; it handles messages 1 and 2.
     */
    private final Handler handler;
    private boolean paused;
    /**
     * Keeps at most one message 1 queued; it is cleared when that message is handled, so later
     * requests can schedule again.
     */
    private boolean scheduled;
    private ThumbnailThread thumbnailThread;
    /**
     * Maps a path to its entry; an entry's state is 0 when it needs loading, 1 while the worker
     * loads it, and 2 once loading has finished.
     */
    private static final ConcurrentHashMap<String, ThumbnailEntry> thumbnailCache;
    /**
     * Each view maps only to its latest request, so a recycled view bound to a new path waits just
     * for that path.
     */
    private static final ConcurrentHashMap<ImageView, ThumbnailRequest> pendingViews;
    public ThumbnailLoader() {
        handler = new Handler(this);
    }
    private void processPending() {
        Iterator<ImageView> it = pendingViews.keySet().iterator();
        // Removal goes through the iterator, which ConcurrentHashMap allows while the worker
        // thread reads the same map.
        while (it.hasNext()) {
            final ImageView view = it.next();
            final ThumbnailRequest request = pendingViews.get(view);
            if (request != null && tryLoadFromCache(view, request.path, request.type)) {
                it.remove();
            }
        }
        // For example, with three pending views of which two were shown, the one left over
        // triggers another worker pass.
        if (!pendingViews.isEmpty()) {
            scheduleProcessing();
        }
    }
    private void scheduleProcessing() {
        if (!scheduled) {
            scheduled = true;
            handler.sendEmptyMessage(1);
        }
    }
    public void release() {
        // Pausing first makes any message already queued do nothing.
        pause();

        if (thumbnailThread != null) {
            thumbnailThread.quit();
            thumbnailThread = null;
        }

        // Clears the static maps, so this also discards the cache and pending requests of every
        // other loader.
        clear();
    }
    public void pause() {
        paused = true;
    }
    public void resume() {
        paused = false;
        // Work skipped while paused is picked up here, because a message 1 handled during a pause
        // only resets the scheduled flag.
        if (!pendingViews.isEmpty()) {
            scheduleProcessing();
        }
    }
    @Override
    public boolean handleMessage(@NonNull final Message msg) {
        switch (msg.what) {
            case 1:
                // Reset before the paused check, so that resume can post a fresh message.
                scheduled = false;
                if (!paused) {
                    // The worker thread is created lazily, and created again after release has set
                    // it to null.
                    if (thumbnailThread == null) {
                        thumbnailThread = new ThumbnailThread();
                        thumbnailThread.start();
                    }
                    thumbnailThread.enqueueLoad();
                }
                return true;
            case 2:
                if (!paused) {
                    processPending();
                }
                return true;
        }
        return false;
    }
    public boolean loadThumbnail(ImageView view, String path, long mediaId, int type) {
        boolean loaded = tryLoadFromCache(view, path, type);
        if (loaded) {
            // A cache hit also drops an older request for this view, so that request cannot later
            // overwrite the thumbnail just shown.
            pendingViews.remove(view);
        } else {
            // put replaces any earlier request for the same view.
            pendingViews.put(view, new ThumbnailRequest(path, mediaId, type));
            if (!paused) {
                scheduleProcessing();
            }
        }
        return loaded;
    }
    private boolean tryLoadFromCache(ImageView view, String path, int type) {
        // 从缓存中取得缩率图
        ThumbnailEntry entry = thumbnailCache.get(path);
        if (entry == null) {
            // The first time a path is seen it gets an empty entry in state 0; types without an
            // entry class get null and are not cached.
            entry = ThumbnailEntry.create(type);
            if (entry == null) {
                return false;
            }
            thumbnailCache.put(path, entry);
        } else if (entry.state == 2) {
            // A finished load that yielded nothing: the view is dropped from pendingViews so it is
            // not retried, and it keeps its type icon.
            if (entry.isEmpty()) {
                // 该文件没有缩略图
                pendingViews.remove(view);
                return false;
            } else if (entry.display(view)) {
                return true;
            }
        }
        // Reached for a new entry, one still loading, or a loaded one whose soft reference was
        // cleared by the GC; state 0 marks it for the worker.
        entry.state = 0;
        return false;
    }
    private long queryMediaId(String path) {
        // Looks up the row for this path in MediaStore's files table and returns the first
        // projected column of the first row, or 0 when the cursor is null or empty.
        Cursor cursor = AppProxy.getContext().getContentResolver()
                .query(MediaStore.Files.getContentUri(StringDecoder.decode("")),
                        new String[]{StringDecoder.decode(""), StringDecoder.decode("")},
                        StringDecoder.decode(""), new String[]{path}, null);
        long id = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }
    public void clear() {
        pendingViews.clear();
        thumbnailCache.clear();
    }
    public void cancel(ImageView view) {
        pendingViews.remove(view);
    }

    public static class ThumbnailRequest {
        public String path;
        public long mediaId;
        public int type;
        public ThumbnailRequest(String path, long mediaId, int type) {
            this.path = path;
            this.mediaId = mediaId;
            this.type = type;
        }
    }
    private abstract static class ThumbnailEntry {
        int state;

        /**
         * Types 1, 3 and 4 get a soft-referenced entry; any other type gets null.
         */
        public static ThumbnailEntry create(int type) {
            switch (type) {
                case 1:
                    return new SoftThumbnailEntry<>();
                case 3:
                case 4:
                    return new SoftThumbnailEntry<>();
                default:
                    break;
            }
            return null;
        }

        public abstract void setValue(Object value);

        public abstract boolean isEmpty();

        public abstract boolean display(ImageView view);
    }
    private static class SoftThumbnailEntry<T> extends ThumbnailEntry {
        /**
         * A SoftReference lets the GC reclaim a thumbnail under memory pressure; display then
         * returns false and the entry is loaded again.
         */
        SoftReference<T> ref;

        @Override
        public boolean display(ImageView view) {
            if (ref.get() == null) {
                return false;
            }
            if (ref.get() instanceof Bitmap) {
                view.setImageBitmap((Bitmap) ref.get());
            } else if (ref.get() instanceof Drawable) {
                view.setImageDrawable((Drawable) ref.get());
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            // True when the worker produced no value, either because setValue got null or because
            // it was never called when APK info could not be read.
            return ref == null;
        }

        @Override
        public void setValue(Object value) {
            ref = value == null ? null : new SoftReference<>((T) value);
        }
    }
    private class ThumbnailThread extends HandlerThread implements Handler.Callback {
        private Handler threadHandler;
        public ThumbnailThread() {
            super(StringDecoder.decode(""));
        }

        private Bitmap getImageThumbnail(long mediaId) {
            return MediaStore.Images.Thumbnails.getThumbnail(AppProxy.getContext().getContentResolver(), mediaId,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }

        private Bitmap getVideoThumbnail(long mediaId) {
            return MediaStore.Video.Thumbnails.getThumbnail(AppProxy.getContext().getContentResolver(), mediaId,
                    MediaStore.Video.Thumbnails.MICRO_KIND, null);
        }
        @Override
        public boolean handleMessage(@NonNull final Message msg) {
            // Runs on the worker thread and makes one pass over all pending requests; several
            // views for one path load it only once, since the later ones find it no longer in
            // state 0.
            for (ThumbnailRequest request : pendingViews.values()) {
                ThumbnailEntry entry = thumbnailCache.get(request.path);
                if (entry != null && entry.state == 0) {
                    entry.state = 1;
                    switch (request.type) {
                        case 1:
                            AppItem appItem = FileUtils.loadApkInfo(request.path);
                            if (appItem != null) {
                                entry.setValue(appItem.getIcon());
                            }
                            break;
                        case 3:
                        case 4:
                            boolean isVideo = request.type == FileCategory.VIDEO.getType();
                            // A request without a media id gets one from queryMediaId, and the id
                            // is written back onto the request.
                            if (request.mediaId == 0) {
                                request.mediaId = queryMediaId(request.path);
                            }
                            entry.setValue(isVideo ? getVideoThumbnail(request.mediaId) :
                                    getImageThumbnail(request.mediaId));
                            break;
                        default: break;
                    }
                    // State 2 is set even when nothing was loaded, and tryLoadFromCache treats
                    // that case as having no thumbnail.
                    entry.state = 2;
                    thumbnailCache.put(request.path, entry);
                }
            }
            // Posted after every pass, even an empty one, so the main thread shows the new
            // thumbnails through processPending.
            handler.sendEmptyMessage(2);
            return false;
        }
        public void enqueueLoad() {
            // Created on first use; getLooper waits until the started thread has prepared its
            // Looper.
            if (threadHandler == null) {
                threadHandler = new Handler(getLooper(), this);
            }
            threadHandler.sendEmptyMessage(0);
        }
    }
    static {
        StringDecoder.decode("");
        thumbnailCache = new ConcurrentHashMap<>();
        pendingViews = new ConcurrentHashMap<>();
    }
}
