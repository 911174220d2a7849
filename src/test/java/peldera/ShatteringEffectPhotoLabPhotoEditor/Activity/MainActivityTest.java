/*
 * The picker is never run: Robolectric records the started Intent, and the test answers it with
 * receiveResult, either pointing at a PNG it wrote to the cache folder or cancelling with no data.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import peldera.ShatteringEffectPhotoLabPhotoEditor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensTheEditScreenShowingIt() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        // Pops the recorded Intent, so a later call returns only what was started after it, or
        // null.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(launcher.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the red pixel decodes back exactly.
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A file URI lets openInputStream read the PNG straight from disk.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Built from the recorded Intent, which carries no photo; the picture reaches the screen
        // through SharedData.
        ImageView cropImage = Robolectric.buildActivity(EditActivity.class, edit).setup().get().findViewById(R.id.crop_image);
        Bitmap shown = ((BitmapDrawable) cropImage.getDrawable()).getBitmap();
        // Width 30 and a red pixel show the crop view holds the decoded photo.
        assertEquals(30, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 10));
    }

    @Test
    public void cancellingThePickerClosesTheApp() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Null means no screen was started after the picker.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
