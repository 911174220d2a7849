/*
 * Every test starts an edit screen on a 40 by 40 photo and drives the text flow by hand: the text
 * tab's started Intent is captured, a TextDemoActivity is built from it, and its result code is
 * relayed back with receiveResult. Stickers are then found as the last child of main_Frame and
 * touched with synthetic MotionEvents sent straight to them.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import peldera.ShatteringEffectPhotoLabPhotoEditor.Activity.EditActivity;
import peldera.ShatteringEffectPhotoLabPhotoEditor.R;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.SharedData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    EditActivity edit;
    ShadowActivity editShadow;
    FrameLayout mainFrame;
    /**
     * Set by openTextScreen and read by handBack, so they must run in that order.
     */
    ShadowActivity.IntentForResult started;

    @Before
    public void openWithAPhoto() {
        SharedData.sourceBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        editShadow = shadowOf(edit);
        mainFrame = edit.findViewById(R.id.main_Frame);
    }

    /** Opens the text tab and the text screen it starts for request code 12. */
    private TextDemoActivity openTextScreen() {
        edit.findViewById(R.id.text).performClick();
        started = editShadow.getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        return Robolectric.buildActivity(TextDemoActivity.class, started.intent).setup().get();
    }

    /** Hands the finished text screen's result back to the edit screen. */
    private void handBack(TextDemoActivity textScreen) {
        // TextDemoActivity returns no data, so only the code is relayed; the bitmap travels in its
        // static field.
        editShadow.receiveResult(started.intent, shadowOf(textScreen).getResultCode(), null);
    }

    /** Opens the text screen, types the text and confirms; returns the text screen. */
    private TextDemoActivity typeText(String text) {
        TextDemoActivity textScreen = openTextScreen();
        ((EditText) textScreen.findViewById(R.id.text_input)).setText(text);
        textScreen.findViewById(R.id.done).performClick();
        // An empty text keeps the screen open with no result, so nothing is relayed then.
        if (textScreen.isFinishing()) {
            handBack(textScreen);
        }
        return textScreen;
    }

    private StickerView addSticker(String text) {
        typeText(text);
        return (StickerView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
    }

    private static boolean controlsShown(StickerView sticker) {
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float x) {
        // obtain takes down time, event time, action, x, y and meta state; only x varies, and y
        // stays 10.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void confirmedTextBecomesAStickerOnThePhoto() {
        int before = mainFrame.getChildCount();
        StickerView sticker = addSticker("Hello");
        assertEquals(before + 1, mainFrame.getChildCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        assertSame(TextDemoActivity.textBitmap, shown);
        assertTrue(shown.getWidth() > shown.getHeight());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, sticker.getLayoutParams().width);
    }

    @Test
    public void cancelledTextScreenAddsNothing() {
        int before = mainFrame.getChildCount();
        TextDemoActivity textScreen = openTextScreen();
        // Back finishes with no setResult call, so the code stays RESULT_CANCELED.
        textScreen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(textScreen).getResultCode());
        handBack(textScreen);
        assertEquals(before, mainFrame.getChildCount());
    }

    @Test
    public void emptyTextIsRefused() {
        int before = mainFrame.getChildCount();
        TextDemoActivity textScreen = typeText("");
        // Still open: the empty text was refused before setResult and finish.
        assertFalse(textScreen.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(before, mainFrame.getChildCount());
    }

    @Test
    public void tapShowsTheTappedStickersControlsAndDragMovesIt() {
        StickerView first = addSticker("one");
        StickerView second = addSticker("two");
        // Touch-down on the first sticker fires its HideCallback, which hides the second's
        // controls as well.
        touch(first, MotionEvent.ACTION_DOWN, 10);
        assertFalse(controlsShown(second));
        // An up without movement becomes a click, and the controls shown after it belong to the
        // tapped sticker only.
        touch(first, MotionEvent.ACTION_UP, 10);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));

        touch(second, MotionEvent.ACTION_DOWN, 10);
        // 100 px is past the touch slop, so this is a drag: the translation is 0 plus 100.
        touch(second, MotionEvent.ACTION_MOVE, 110);
        touch(second, MotionEvent.ACTION_UP, 110);
        assertEquals(100f, second.getTranslationX(), 0f);
        // An up after a drag makes no click, so the hide from the down still holds for both.
        assertFalse(controlsShown(second));
        assertFalse(controlsShown(first));
    }

    @Test
    public void deleteControlRemovesTheSticker() {
        StickerView sticker = addSticker("gone");
        sticker.getChildAt(1).performClick();
        // -1 means the delete control took the sticker out of main_Frame.
        assertEquals(-1, mainFrame.indexOfChild(sticker));
    }
}
