package com.ralrevo.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The phone's surfaces (part of the phone's stand-in, Phone.java): each SurfaceView's holder gives a
 * surface, a bitmap the app draws into through lockCanvas / unlockCanvasAndPost, from any thread. The
 * phone gives the surface while the view is shown (surfaceCreated, surfaceChanged) and takes it away
 * when it is not (surfaceDestroyed), and puts what was last posted on the screen.
 */
@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {
    /** The SurfaceViews that have a surface now. */
    private static final Set<SurfaceView> WITH_SURFACE = Collections.synchronizedSet(new LinkedHashSet<>());

    @RealObject
    private SurfaceView view;
    private final Holder holder = new Holder();

    public static PhoneSurfaceView of(SurfaceView view) {
        return (PhoneSurfaceView) Shadow.extract(view);
    }

    static Set<SurfaceView> withSurface() {
        return WITH_SURFACE;
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** Gives the view a surface of this size, as the system does when it is shown or resized. */
    public void show(int width, int height) {
        Bitmap surface = holder.surface;
        if (surface != null && surface.getWidth() == width && surface.getHeight() == height) {
            return;
        }
        holder.surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (surface == null) {
            WITH_SURFACE.add(view);
            holder.creating = true;
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            holder.creating = false;
        }
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        }
    }

    /** Takes the surface away, as the system does when the view is no longer shown. */
    public void destroy() {
        WITH_SURFACE.remove(view);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        holder.surface = null;
    }

    /** Draws what the app last posted to the surface at left, top of the canvas; false while a frame is being drawn. */
    boolean drawOn(Canvas canvas, float left, float top) throws InterruptedException {
        if (!holder.lock.tryLock(1, TimeUnit.SECONDS)) {
            return false;
        }
        try {
            if (holder.surface != null) {
                canvas.drawBitmap(holder.surface, left, top, null);
            }
            return true;
        } finally {
            holder.lock.unlock();
        }
    }

    /** The holder: the surface's bitmap, locked by the thread drawing a frame until it posts it. */
    private static final class Holder extends FakeSurfaceHolder {
        final ReentrantLock lock = new ReentrantLock();
        volatile Bitmap surface;
        volatile boolean creating;

        @Override
        public boolean isCreating() {
            return creating;
        }

        @Override
        public Canvas lockCanvas() {
            lock.lock();
            if (surface == null) {
                lock.unlock();
                return null;
            }
            return new Canvas(surface);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            Canvas canvas = lockCanvas();
            if (canvas != null && dirty != null) {
                canvas.clipRect(dirty);
            }
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            Bitmap bitmap = surface;
            return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
