/*
 * A small stand-in for the library class br.com.felix.imagezoom.ImageZoom (not served by any
 * registry), written for this project. It has only the members the app calls: an ImageView that
 * zooms with a pinch.
 */
package br.com.felix.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageZoom extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoomMatrix = new Matrix();

    public ImageZoom(Context context) {
        this(context, null);
    }

    public ImageZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoomMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
