/*
 * Turns touches on a TouchImageView into drags and clicks. Every event goes to the view's scale
 * detector first, so ScaleListener handles pinches. Dragging happens only while mode is 1; once a
 * pinch sets mode 2, moves stop translating the image. After each event the matrix is applied and
 * the view is redrawn.
 */
package com.galbevel.saksitps.util;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final TouchImageView imageView;

    TouchListener(final TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        imageView.mScaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        // modes: 0 = none, 1 = drag
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                imageView.last.set(curr);
                imageView.start.set(imageView.last);
                imageView.mode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x;
                    float deltaY = curr.y - imageView.last.y;
                    float fixTransX = imageView.getFixDragTrans(deltaX, imageView.viewWidth, imageView.origWidth * imageView.saveScale);
                    float fixTransY = imageView.getFixDragTrans(deltaY, imageView.viewHeight, imageView.origHeight * imageView.saveScale);
                    imageView.matrix.postTranslate(fixTransX, fixTransY);
                    imageView.fixTrans();
                    // last moves forward on every move event, so each delta is measured from the
                    // previous event, not from the press point.
                    imageView.last.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                imageView.mode = 0;
                // The distances are truncated to int, so a press at (100,100) released at
                // (102.9,101) gives 2 and 1 and counts as a click.
                int xDiff = (int) Math.abs(curr.x - imageView.start.x);
                int yDiff = (int) Math.abs(curr.y - imageView.start.y);
                // a movement under 3 pixels counts as a click
                if (xDiff < 3 && yDiff < 3)
                    imageView.performClick();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger after a pinch sets mode to 0, so the remaining finger does
                // not drag until a new press.
                imageView.mode = 0;
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return true; // indicate event was handled
    }
}
