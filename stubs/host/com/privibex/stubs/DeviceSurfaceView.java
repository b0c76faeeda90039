package com.privibex.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

/**
 * Host fix: Robolectric's own SurfaceView shadow never creates a surface, so surfaceCreated and
 * surfaceChanged are never called and lockCanvas always returns null. On a device the surface is
 * made on the first pre-draw after the view is attached with a size; this shadow does the same,
 * with a bitmap as the surface, so the app's drawing code runs as it would there.
 */
@Implements(SurfaceView.class)
public class DeviceSurfaceView extends ShadowView {
    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected void onAttachedToWindow() {
        realView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (holder.surface == null && realView.getWidth() > 0 && realView.getHeight() > 0) {
                    realView.getViewTreeObserver().removeOnPreDrawListener(this);
                    holder.create(realView.getWidth(), realView.getHeight());
                }
                return true;
            }
        });
    }

    /** The surface's holder; its surface is a bitmap of the view's size once created. */
    private static class Holder implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Bitmap surface;

        void create(int width, int height) {
            surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.surfaceCreated(this);
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }

        @Override public void addCallback(Callback callback) { callbacks.add(callback); }
        @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return surface == null ? null : new Canvas(surface); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public Rect getSurfaceFrame() {
            return surface == null ? new Rect() : new Rect(0, 0, surface.getWidth(), surface.getHeight());
        }
        @Override public Surface getSurface() { return null; }
    }
}
