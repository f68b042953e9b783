/*
 * Handles pinch gestures for a TouchImageView. Each step multiplies the view's saveScale by the
 * gesture factor, clamps it to minScale..maxScale and applies the matching factor to the view's
 * matrix. It writes the view's fields directly and calls fixTrans after every step.
 */
package com.galbevel.saksitps.util;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final TouchImageView imageView;

    ScaleListener(final TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // mode 2 = zoom
        imageView.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float origScale = imageView.saveScale;
        imageView.saveScale *= mScaleFactor;
        if (imageView.saveScale > imageView.maxScale) {
            imageView.saveScale = imageView.maxScale;
            // Recomputing the factor keeps the matrix in step with saveScale. With saveScale 2.8,
            // maxScale 3 and factor 1.25, the product 3.5 is clamped to 3, so the matrix scales by
            // 3/2.8 ≈ 1.07.
            mScaleFactor = imageView.maxScale / origScale;
        } else if (imageView.saveScale < imageView.minScale) {
            imageView.saveScale = imageView.minScale;
            mScaleFactor = imageView.minScale / origScale;
        }

        if (imageView.origWidth * imageView.saveScale <= imageView.viewWidth || imageView.origHeight * imageView.saveScale <= imageView.viewHeight)
            imageView.matrix.postScale(mScaleFactor, mScaleFactor, imageView.viewWidth / 2, imageView.viewHeight / 2);
        else
            imageView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

        imageView.fixTrans();
        return true;
    }
}
