/*
 * Each test first puts a 40 by 40 bitmap in SharedData.sourceBitmap, since onCreate runs during
 * setup() and the edit screen takes its photo from there. The tests then drive the tabs by
 * clicking views by id and check which list, frame or overlay shows.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import peldera.ShatteringEffectPhotoLabPhotoEditor.R;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.HorizontalListView;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.SharedData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    EditActivity edit;

    @Before
    public void openWithAPhoto() {
        SharedData.sourceBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    /**
     * Decodes the resource again and compares with sameAs, which checks size, config and every
     * pixel; a view holding a drawable other than BitmapDrawable makes the cast throw.
     */
    private boolean shows(ImageView view, int drawableId) {
        Bitmap expected = BitmapFactory.decodeResource(edit.getResources(), drawableId);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    private void tap(HorizontalListView list, int position) {
        // Passes the first child as the clicked view for any position; the listener gets the
        // position and an id equal to it.
        list.performItemClick(list.getChildAt(0), position, position);
    }

    @Test
    public void backClosesTheScreen() {
        edit.findViewById(R.id.back).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void frameTabLaysTheTappedFrame() {
        edit.findViewById(R.id.shape).performClick();
        HorizontalListView shapeList = edit.findViewById(R.id.shape_list);
        assertEquals(View.VISIBLE, shapeList.getVisibility());
        assertEquals(115, shapeList.getAdapter().getCount());
        // Positions count from 0 and resource names from 1, so position 6 shows frame_00007.
        tap(shapeList, 6);
        assertTrue(shows((ImageView) edit.findViewById(R.id.frm_shape), R.drawable.frame_00007));
    }

    @Test
    public void sliderSetsTheFrameAlphaWhenTheDragEnds() {
        edit.findViewById(R.id.opacity).performClick();
        SeekBar slider = edit.findViewById(R.id.sbslider);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rlslider).getVisibility());
        assertEquals(10, slider.getProgress());
        slider.setProgress(5);
        ImageView frame = edit.findViewById(R.id.frm_shape);
        // setProgress alone leaves the frame at full alpha; the change is applied only when the
        // drag ends.
        assertEquals(255, frame.getImageAlpha());
        // setProgress does not end a touch, so the test calls the listener's onStopTrackingTouch
        // through the shadow.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Progress 10 gave 255 and 5 gives 127, half of 255 with the fraction dropped.
        assertEquals(127, frame.getImageAlpha());
    }

    @Test
    public void effectTabLaysTheTappedOverlayAtHalfOpacity() {
        edit.findViewById(R.id.effect).performClick();
        HorizontalListView overlayList = edit.findViewById(R.id.overlay_list);
        assertEquals(24, overlayList.getAdapter().getCount());
        // Position 20 maps to overlay_00021 by the same count-from-1 naming.
        tap(overlayList, 20);
        ImageView overlay = edit.findViewById(R.id.overlay_image);
        assertTrue(shows(overlay, R.drawable.overlay_00021));
        // Checks the view's alpha, not the image alpha that the frame slider sets.
        assertEquals(0.5f, overlay.getAlpha(), 0f);
    }

    @Test
    public void eachTabHidesTheOtherLists() {
        edit.findViewById(R.id.shape).performClick();
        edit.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.shape_list).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.overlay_list).getVisibility());
        edit.findViewById(R.id.opacity).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.overlay_list).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rlslider).getVisibility());
    }
}
