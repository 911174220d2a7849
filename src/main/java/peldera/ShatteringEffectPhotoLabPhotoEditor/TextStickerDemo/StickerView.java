/*
 * The constructor stacks the image as child 0 and the delete control as child 1, then shows both
 * controls. Each touch-down first asks the HideCallback to hide controls; the gesture then either
 * becomes a drag, moving the view by translation once it passes the touch slop, or, ending without
 * one, a performClick, so a click listener set on the sticker decides what a tap does.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A bitmap that can be dragged over the photo. Its control items are a border that marks it as
 * chosen and a delete control that removes it from its parent.
 */
public class StickerView extends FrameLayout {
    private ImageView imageView;
    private TextView deleteButton;
    private GradientDrawable border;
    private StickerListener.HideCallback hideCallback;
    /**
     * Raw screen coordinates and the translation at touch-down; raw values stay fixed while the
     * view moves, where view-relative ones would shift under the finger.
     */
    private float downX, downY, startX, startY;
    /**
     * True once the finger passes the slop, until the next down, so coming back near the start
     * still drags and makes no click.
     */
    private boolean dragged;

    public StickerView(Context context, StickerListener.HideCallback hideCallback) {
        super(context);
        this.hideCallback = hideCallback;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 12 dp in pixels; at density 2 it is 24: a 6 px border of 12 px dashes and 6 px gaps, and
        // a 48 px delete square.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        border = new GradientDrawable();
        border.setStroke(pad / 4, Color.WHITE, pad / 2, pad / 4);
        imageView = new ImageView(context);
        imageView.setPadding(pad, pad, pad, pad);
        addView(imageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        deleteButton = new TextView(context);
        deleteButton.setText("X");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(Color.RED);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(deleteButton, new FrameLayout.LayoutParams(2 * pad, 2 * pad, Gravity.TOP | Gravity.END));
        setControlItemsHidden(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * INVISIBLE rather than GONE keeps the delete square's space, so hiding controls never changes
     * the sticker's size.
     */
    public void setControlItemsHidden(boolean hidden) {
        imageView.setBackgroundDrawable(hidden ? null : border);
        deleteButton.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hideCallback.onHideControls();
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    // Start plus total offset, so rounding never builds up over many moves.
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // Claiming the down too is what sends the rest of the gesture here.
        return true;
    }
}
