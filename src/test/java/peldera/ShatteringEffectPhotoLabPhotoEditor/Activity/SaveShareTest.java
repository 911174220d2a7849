/*
 * Drives the whole save path on a real edit screen: a frame and a text sticker are added, save is
 * clicked, and the file, media-scan broadcast, toast and share screen are checked in turn. The
 * second test makes the write fail twice: first because the folder is a plain file, then because
 * every file name save could pick within ten seconds links to /dev/full.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import peldera.ShatteringEffectPhotoLabPhotoEditor.R;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.HorizontalListView;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.SharedData;
import peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo.StickerView;
import peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo.TextDemoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveWritesTheEditAndOpensTheShareScreenThatSendsIt() throws Exception {
        SharedData.sourceBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        ShadowActivity editShadow = shadowOf(edit);
        edit.findViewById(R.id.shape).performClick();
        ((HorizontalListView) edit.findViewById(R.id.shape_list)).performItemClick(null, 0, 0);
        edit.findViewById(R.id.text).performClick();
        // Set directly instead of running the text screen; its OK result is then relayed with no
        // data, as the edit screen reads the field.
        TextDemoActivity.textBitmap = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        editShadow.receiveResult(editShadow.getNextStartedActivity(), EditActivity.RESULT_OK, null);
        FrameLayout mainFrame = edit.findViewById(R.id.main_Frame);
        // The new sticker is the last child of main_Frame.
        StickerView sticker = (StickerView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);

        edit.findViewById(R.id.save).performClick();

        // listFiles gives null when the folder is missing, so a save that made no folder fails
        // here.
        File[] saved = new File(Environment.getExternalStorageDirectory(), SharedData.folderName).listFiles();
        assertEquals(1, saved.length);
        // Eight date digits, an underscore and six time digits: the yyyyMMdd_HHmmss form.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(saved[0].getAbsolutePath(), SharedData.savedImagePath);
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(SharedData.savedImagePath));
        // The saved image is the size of main_Frame, so the view is captured, not the 40 by 40
        // source.
        assertEquals(mainFrame.getWidth(), written.getWidth());
        assertEquals(mainFrame.getHeight(), written.getHeight());
        assertEquals(mainFrame.getWidth(), SharedData.capturedBitmap.getWidth());
        // The scan request names the saved file, so the media store picks it up.
        Intent scan = editShadow.getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Child 1 is the delete control; after save it is hidden.
        assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());

        Intent share = editShadow.getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        Share_Activity shareScreen = Robolectric.buildActivity(Share_Activity.class, share).setup().get();
        ImageView shown = shareScreen.findViewById(R.id.share_image);
        // The very same bitmap object, passed through SharedData.
        assertSame(SharedData.capturedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        shareScreen.findViewById(R.id.share_button).performClick();
        // The chooser carries the send Intent as EXTRA_INTENT.
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSaveThatCannotWriteOpensNoShareScreen() throws Exception {
        SharedData.sourceBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        File folder = new File(Environment.getExternalStorageDirectory(), SharedData.folderName);
        // mkdirs runs on the parent only, so the folder name is free for a file.
        folder.getParentFile().mkdirs();
        // A plain file where the folder should be: the image can't be opened there.
        folder.createNewFile();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.findViewById(R.id.save).performClick();
        assertNull(SharedData.savedImagePath);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());

        // A full card: the file opens, but the image does not fit.
        folder.delete();
        folder.mkdir();
        long now = System.currentTimeMillis();
        // Ten names, one for each second from now, each a link to /dev/full, whose writes fail for
        // lack of space, so whichever timestamp save takes, it opens a file that cannot take the
        // image.
        for (int second = 0; second < 10; second++) {
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(now + second * 1000)) + ".jpeg";
            Files.createSymbolicLink(new File(folder, name).toPath(), Paths.get("/dev/full"));
        }
        // Cleared so the checked toast comes from this second save, not the first.
        ShadowToast.reset();
        edit.findViewById(R.id.save).performClick();
        assertNull(SharedData.savedImagePath);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
