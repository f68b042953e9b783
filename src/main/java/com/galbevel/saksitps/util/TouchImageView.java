package com.galbevel.saksitps.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view at first, zooms with a pinch between minScale and
 * maxScale (ScaleListener) and moves with a drag that cannot take it out of the view
 * (TouchListener).
 */
public class TouchImageView extends ImageView {
    // modes: 0 = none, 1 = drag, 2 = zoom
    int mode = 0;
    float saveScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * Size of the image as fitted, at scale 1.
     */
    float origWidth, origHeight;
    int viewWidth, viewHeight;
    Matrix matrix = new Matrix();
    ScaleGestureDetector mScaleDetector;
    PointF last = new PointF();
    PointF start = new PointF();
    float[] m = new float[9];

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setOnTouchListener(new TouchListener(this));
    }

    /**
     * Pulls the image back so that it covers the view where it is larger than the view, and stays
     * inside the view where it is smaller.
     */
    void fixTrans() {
        matrix.getValues(m);
        float fixTransX = getFixTrans(m[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixTransY = getFixTrans(m[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans = Math.min(0, viewSize - contentSize);
        float maxTrans = Math.max(0, viewSize - contentSize);
        if (trans < minTrans)
            return minTrans - trans;
        if (trans > maxTrans)
            return maxTrans - trans;
        return 0;
    }

    /**
     * An image no larger than the view along an axis is not dragged along it.
     */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        if ((width == viewWidth && height == viewHeight) || width == 0 || height == 0 || drawable == null
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            return;
        viewWidth = width;
        viewHeight = height;
        // Fit the whole image in the view, centred, at scale 1.
        float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        origWidth = scale * drawable.getIntrinsicWidth();
        origHeight = scale * drawable.getIntrinsicHeight();
        saveScale = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - origWidth) / 2, (height - origHeight) / 2);
        setImageMatrix(matrix);
    }
}
