/*
 * A finger-painting view that keeps finished strokes in an offscreen bitmap. The stroke in
 * progress is held as a Path that is smoothed with quadratic curves. When the finger lifts, that
 * path is drawn into the bitmap's canvas and reset. onDraw paints the bitmap and then the live
 * path. The bitmap and canvas exist only after the first onSizeChanged. The paint exists only
 * after setPaint, so both must happen before any touch, draw or pen setter runs.
 */
package com.renrario.mitto.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public final class DrawingView extends View {
    /**
     * Dithering paint used only to copy the stored bitmap to the screen; strokes use the caller's
     * paint.
     */
    private final Paint bitmapPaint;
    private Bitmap bitmap;
    private Canvas canvas;
    private int height;
    /**
     * Null until setPaint is called; setPenColor, setPenWidth, onDraw and onTouchEvent all
     * dereference it.
     */
    private Paint paint;
    private final Path path;
    private int width;
    private float lastX;
    private float lastY;

    public DrawingView(Context context) {
        super(context);
        this.path = new Path();
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Throws away all drawing by rerunning onSizeChanged at the current size, which allocates a
     * new white bitmap and canvas; the drawing cache is switched off around the swap and then back
     * on.
     */
    public final void clear() {
        this.setDrawingCacheEnabled(false);
        this.onSizeChanged(this.width, this.height, this.width, this.height);
        this.invalidate();
        this.setDrawingCacheEnabled(true);
    }

    public final void setPenColor(int color) {
        this.paint.setColor(color);
    }

    /**
     * Clears the stored bitmap to black and centres the image on it; the result appears only after
     * a later invalidate, since none is called here.
     */
    public final void showBitmap(Bitmap incomingBitmap) {
        this.canvas.drawColor(Color.BLACK);
        float viewWidth = this.getWidth();
        float viewHeight = this.getHeight();
        float bitmapWidth = incomingBitmap.getWidth();
        float bitmapHeight = incomingBitmap.getHeight();

        // Only width decides on scaling, so a narrow but tall image is drawn unscaled; for
        // example, a 200x800 image on a 400x600 view lands at (100, -100), and its top and bottom
        // are cut off.
        if (bitmapWidth > viewWidth) {
            Bitmap scaled = MessageUtils.scaleToFit(incomingBitmap, viewWidth, viewHeight);
            bitmapHeight = scaled.getHeight();
            bitmapWidth = scaled.getWidth();
            this.canvas.drawBitmap(scaled, (viewWidth - bitmapWidth) / 2.0F,
                    (viewHeight - bitmapHeight) / 2.0F, this.paint);
        } else {
            this.canvas.drawBitmap(incomingBitmap, (viewWidth - bitmapWidth) / 2.0F,
                    (viewHeight - bitmapHeight) / 2.0F, this.paint);
        }
    }

    public final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void fillCanvas(int color) {
        this.canvas.drawColor(color);
    }

    public final void setPenWidth(int width) {
        this.paint.setStrokeWidth(width);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The committed bitmap is drawn first so that the live stroke appears on top of it.
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.width = width;
        this.height = height;
        // A fresh bitmap on every size change, so earlier drawing is not carried over to the new
        // size.
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawColor(Color.WHITE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float deltaX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.path.reset();
                this.path.moveTo(x, y);
                this.lastX = x;
                this.lastY = y;
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Closes the stroke at the last accepted point, then commits it to the bitmap;
                // after the reset, only the bitmap still shows the stroke.
                this.path.lineTo(this.lastX, this.lastY);
                this.canvas.drawPath(this.path, this.paint);
                this.path.reset();
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = Math.abs(x - this.lastX);
                float deltaY = Math.abs(y - this.lastY);
                // Moves under 4 pixels on both axes are ignored, which keeps the path from filling
                // with tiny segments. Otherwise the previous point becomes the control point and
                // the midpoint becomes the end; for example, from (10,10) a move to (20,10) curves
                // to (15,10).
                if (deltaX >= 4.0F || deltaY >= 4.0F) {
                    this.path.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0F,
                            (this.lastY + y) / 2.0F);
                    this.lastX = x;
                    this.lastY = y;
                }

                this.invalidate();
        }

        // Returns true for every event so that the view keeps getting the MOVE and UP events that
        // follow a DOWN.
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        AppUtils.log("I CLICKED");
        return false;
    }
}
