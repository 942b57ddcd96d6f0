/*
 * Shows a drawn scene as a camera preview and, on takePicture, draws the same scene into an
 * off-screen bitmap, writes it as a JPEG and hands the file's path to the listener. onDraw and
 * takePicture share drawPreview and its one Paint, so the saved image matches what the view shows
 * at its current size.
 */
package com.nd.shihua.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview. DEVICE STAND-IN: no camera is opened; the view draws a placeholder preview and
 * takePicture saves that placeholder, as the view shows it, as a JPEG in the app's pictures folder
 * (external files dir, else cache dir) and reports the file's absolute path.
 */
public class CameraView extends View {

    private static final int DEFAULT_W = 640;
    private static final int DEFAULT_H = 480;

    public interface OnPictureTakenListener {
        void onPictureTaken(String filepath);
    }

    /**
     * Reused on every draw; drawPreview sets its shader and colour each time, so nothing carries
     * over between calls.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPreview(canvas, getWidth(), getHeight());
    }

    // Placeholder scene: sky-to-grass gradient with a flower-coloured disc in the middle.
    private void drawPreview(Canvas canvas, int w, int h) {
        paint.setShader(new LinearGradient(0, 0, 0, h, 0xFF87CEEB, 0xFF3A7D44, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        // The shader must be cleared, or the circles would be filled with the gradient instead of
        // the colours set below.
        paint.setShader(null);
        paint.setColor(0xFFE91E63);
        // Radii follow the shorter side: at 640x480 the outer disc is 96 px and the inner one
        // about 34 px.
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 5f, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 14f, paint);
    }

    public void takePicture(OnPictureTakenListener listener) {
        // A view that has not been laid out yet reports a size of 0, so it falls back to 640x480
        // and createBitmap always gets a positive size.
        int w = getWidth() > 0 ? getWidth() : DEFAULT_W;
        int h = getHeight() > 0 ? getHeight() : DEFAULT_H;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawPreview(new Canvas(bitmap), w, h);

        // getExternalFilesDir returns null when external storage is unavailable; the cache
        // directory is used then.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getContext().getCacheDir(), "pictures");
        }
        dir.mkdirs();
        // The name uses the time in milliseconds, so two pictures taken within the same
        // millisecond would share a file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("CameraView", "saving picture failed", e);
            // On a write error the listener is not called; the finally block below still recycles
            // the bitmap and closes the stream.
            return;
        } finally {
            // The bitmap is recycled whether or not the write worked and must not be used after
            // this.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Called on the caller's thread once the stream is closed; an error while closing is
        // ignored and does not stop this call.
        listener.onPictureTaken(file.getAbsolutePath());
    }
}
