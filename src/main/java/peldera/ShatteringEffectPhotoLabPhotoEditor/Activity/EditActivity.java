/*
 * Runs the photo editing screen: it shows the shared source bitmap and layers a chosen frame, a
 * half-transparent overlay and text stickers over it inside one frame layout. Each toolbar tap in
 * onClick first calls hideAllLists, then opens one panel: the frame list, the overlay list, or the
 * opacity slider that sets the frame's alpha. The text button launches TextDemoActivity, and an OK
 * reply adds a sticker built from that class's static bitmap. Save captures the frame layout to a
 * bitmap, writes it as a JPEG on external storage, and hands the bitmap and path to Share_Activity
 * through SharedData static fields. An interstitial ad is created and requested in onCreate, shown
 * after a save if it has loaded, and requested again each time it closes.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import peldera.ShatteringEffectPhotoLabPhotoEditor.R;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.HorizontalListView;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.SharedData;
import peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo.StickerListener.HideCallback;
import peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo.TextDemoActivity;
import peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo.StickerView;
import peldera.ShatteringEffectPhotoLabPhotoEditor.adapter.ThumbAdapter;
import peldera.ShatteringEffectPhotoLabPhotoEditor.model.ResourceItem;

/**
 * The activity is its own click listener, so bindViews registers it on all six toolbar views and
 * every tap is routed through the one switch in onClick.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, saveButton;
    LinearLayout shapeButton, opacityButton, effectButton, textButton, allListLayout;
    FrameLayout mainFrame;
    ImageView cropImage, frameImage, overlayImage;
    /**
     * Both lists are rebuilt each time their panel opens, and the item click listeners index into
     * them by the position the adapter reports.
     */
    ArrayList<ResourceItem> frameItems, overlayItems;
    HorizontalListView shapeList, overlayList, stickersList;
    /**
     * Holds the view id of every sticker added so far, so hideStickerControls can find each one in
     * the frame again; ids are added here and never removed.
     */
    ArrayList<Integer> stickerIds = new ArrayList<>();
    SeekBar opacitySlider;
    RelativeLayout sliderLayout;
    TextView sliderValueText;
    /**
     * Refers to the most recently added sticker only; earlier stickers are reached through their
     * ids in stickerIds.
     */
    private StickerView sticker;
    private int randomStickerId;
    /**
     * Assigned once in onCreate before the first load request, because loadAdRequest and
     * showAdIfReady read this field.
     */
    private InterstitialAd interstitialAd;

    /**
     * Makes an ARGB_8888 bitmap the size of the view and draws the view and its children into it,
     * so the result holds everything currently shown inside the frame layout. The view must
     * already be laid out: a width or height of zero makes createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into a folder named by SharedData.folderName under the external
     * storage root, sets SharedData.savedImagePath to the file's path, and tells the user the
     * outcome with a toast. Any exception inside the try leaves savedImagePath null, which
     * saveAndShare checks before opening the share screen.
     */
    private void saveImageToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdCardDirectory = Environment.getExternalStorageDirectory();
        File file = new File(sdCardDirectory.getAbsolutePath() + "/" + SharedData.folderName);
        // The boolean from mkdirs is ignored; if the folder cannot be created, opening the output
        // stream below throws, and the catch handles it like any other failed write.
        file.mkdirs();
        // The name is the current local time as four-digit year, month, day, an underscore, then
        // hour, minute and second, so saved files sort by time and two saves in the same second
        // get the same name.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File image = new File(file, imageName);
        File newFile = new File(file, imageName);
        image.renameTo(newFile);
        // This file URI only feeds the debug log below; the path actually stored is built the same
        // way without the scheme prefix.
        String uri = "file://" + sdCardDirectory.getAbsolutePath() + "/" + SharedData.folderName + "/" + imageName;
        // This path is recorded before anything is written. The catch below clears it when the
        // write fails.
        SharedData.savedImagePath = sdCardDirectory.getAbsolutePath() + "/" + SharedData.folderName + "/" + imageName;
        Log.d("cache uri=", uri);

        FileOutputStream fileOutputStream = null;

        try {
            // Opening the stream creates the file, or truncates it if a file with this name
            // already exists.
            fileOutputStream = new FileOutputStream(image);
            // JPEG keeps no alpha channel, so transparency in the capture is not preserved.
            // Quality 100 is the highest setting the encoder takes. compress returns false, without
            // throwing, when the stream can't take the whole image, as on a full card.
            if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                throw new IOException("Image not written: " + image);
            }
            // The stream is flushed and closed before the scan broadcast, so the media scanner
            // reads a finished file.
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scanner broadcast makes the new JPEG show up in gallery apps without
            // waiting for a full rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            SharedData.savedImagePath = null;
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up each view in the activity_edit layout and registers click handlers, so it must run
     * after setContentView, otherwise findViewById returns null and the first setOnClickListener
     * call throws.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);

        shapeButton = (LinearLayout) findViewById(R.id.shape);
        shapeButton.setOnClickListener(this);

        opacityButton = (LinearLayout) findViewById(R.id.opacity);
        opacityButton.setOnClickListener(this);

        effectButton = (LinearLayout) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);

        textButton = (LinearLayout) findViewById(R.id.text);
        textButton.setOnClickListener(this);

        mainFrame = (FrameLayout) findViewById(R.id.main_Frame);

        cropImage = (ImageView) findViewById(R.id.crop_image);
        // SharedData.sourceBitmap has to be set before this activity starts; a null bitmap just
        // leaves the image view empty.
        cropImage.setImageBitmap(SharedData.sourceBitmap);

        frameImage = (ImageView) findViewById(R.id.frm_shape);

        allListLayout = (LinearLayout) findViewById(R.id.all_list_lin);
        shapeList = (HorizontalListView) findViewById(R.id.shape_list);
        overlayList = (HorizontalListView) findViewById(R.id.overlay_list);
        overlayImage = (ImageView) findViewById(R.id.overlay_image);

        sliderLayout = (RelativeLayout) findViewById(R.id.rlslider);
        opacitySlider = (SeekBar) findViewById(R.id.sbslider);
        sliderValueText = (TextView) findViewById(R.id.tvslider);
        stickersList = (HorizontalListView) findViewById(R.id.stickers_list);
    }

    /**
     * Called only from onActivityResult after TextDemoActivity returns OK. It builds a StickerView
     * from TextDemoActivity.textBitmap, gives it a random positive id that is also recorded in
     * stickerIds, and adds it on top of the frame layout.
     */
    private void addStickerView() {
        // The sticker field always refers to the most recently added sticker, so the click
        // listener shows the controls of the view that was clicked. Every sticker gets the same
        // hide callback.
        sticker = new StickerView(EditActivity.this, stickerListener);
        // The static textBitmap is read at this moment, so it must already hold the text the user
        // has just finished.
        sticker.setImageBitmap(TextDemoActivity.textBitmap);

        // A random int serves as the view id so hideStickerControls can find this sticker again
        // with findViewById.
        randomStickerId = new Random().nextInt();
        // Flip a negative random id to its positive counterpart
        if(randomStickerId < 0) {
            // Subtracting twice the value negates it, e.g. -7 - 2 * (-7) = -7 + 14 = 7.
            randomStickerId -= 2 * randomStickerId;
        }
        sticker.setId(randomStickerId);
        stickerIds.add(randomStickerId);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerView) view).setControlItemsHidden(false);
            }
        });

        // Views added later draw above earlier children, so each new sticker sits on top of the
        // photo, frame, overlay and older stickers in the layout.
        mainFrame.addView(sticker);
    }

    /**
     * Passed to every StickerView; when any sticker asks to hide controls, the controls of all
     * stickers are hidden together.
     */
    private HideCallback stickerListener = new HideCallback() {
        @Override
        public void onHideControls() {
            hideStickerControls();
        }
    };

    /**
     * Walks the recorded ids and hides the controls of each sticker still found in the frame
     * layout. The instanceof test also fails on a null result, so an id whose view is no longer in
     * the frame is skipped instead of throwing.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerIds.size(); i++) {
            View view = mainFrame.findViewById(stickerIds.get(i));
            if(view instanceof StickerView) {
               ((StickerView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Builds the 24 thumbnail and drawable pairs for overlays, binds them to the overlay list, and
     * installs a click listener that shows the picked drawable in the overlay image view. The list
     * and adapter are rebuilt on every tap of the effect button.
     */
    private void loadOverlays() {
        overlayItems = new ArrayList<>();
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00001, R.drawable.overlay_00001));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00002, R.drawable.overlay_00002));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00003, R.drawable.overlay_00003));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00004, R.drawable.overlay_00004));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00005, R.drawable.overlay_00005));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00006, R.drawable.overlay_00006));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00007, R.drawable.overlay_00007));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00008, R.drawable.overlay_00008));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00009, R.drawable.overlay_00009));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00010, R.drawable.overlay_00010));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00011, R.drawable.overlay_00011));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00012, R.drawable.overlay_00012));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00013, R.drawable.overlay_00013));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00014, R.drawable.overlay_00014));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00015, R.drawable.overlay_00015));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00016, R.drawable.overlay_00016));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00017, R.drawable.overlay_00017));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00018, R.drawable.overlay_00018));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00019, R.drawable.overlay_00019));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00020, R.drawable.overlay_00020));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00021, R.drawable.overlay_00021));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00022, R.drawable.overlay_00022));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00023, R.drawable.overlay_00023));
        overlayItems.add(new ResourceItem(R.drawable.thumb_overlay_00024, R.drawable.overlay_00024));


        // The adapter receives the same list the click listener reads, so position in the list and
        // position in the data match.
        ThumbAdapter overlayAdapter = new ThumbAdapter(this, overlayItems);
        overlayList.setAdapter(overlayAdapter);
        overlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                frameImage.setTag("0");
                int overlayResId = overlayItems.get(position).getDrawableId();
                // Every pick resets the overlay to half opacity; the opacity slider changes the
                // frame image only, never this overlay.
                overlayImage.setImageResource(overlayResId);
                overlayImage.setAlpha(0.5f);
            }
        });
    }

    /**
     * Builds the 115 thumbnail and drawable pairs for frames and binds them to the shape list; a
     * tap puts the chosen drawable into the frame image view above the photo. Like loadOverlays,
     * it rebuilds the list and adapter each time the shape button is pressed.
     */
    private void loadFrames() {
        frameItems = new ArrayList<>();
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00001, R.drawable.frame_00001));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00002, R.drawable.frame_00002));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00003, R.drawable.frame_00003));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00004, R.drawable.frame_00004));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00005, R.drawable.frame_00005));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00006, R.drawable.frame_00006));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00007, R.drawable.frame_00007));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00008, R.drawable.frame_00008));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00009, R.drawable.frame_00009));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00010, R.drawable.frame_00010));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00011, R.drawable.frame_00011));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00012, R.drawable.frame_00012));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00013, R.drawable.frame_00013));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00014, R.drawable.frame_00014));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00015, R.drawable.frame_00015));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00016, R.drawable.frame_00016));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00017, R.drawable.frame_00017));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00018, R.drawable.frame_00018));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00019, R.drawable.frame_00019));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00020, R.drawable.frame_00020));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00021, R.drawable.frame_00021));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00022, R.drawable.frame_00022));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00023, R.drawable.frame_00023));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00024, R.drawable.frame_00024));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00025, R.drawable.frame_00025));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00026, R.drawable.frame_00026));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00027, R.drawable.frame_00027));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00028, R.drawable.frame_00028));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00029, R.drawable.frame_00029));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00030, R.drawable.frame_00030));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00031, R.drawable.frame_00031));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00032, R.drawable.frame_00032));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00033, R.drawable.frame_00033));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00034, R.drawable.frame_00034));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00035, R.drawable.frame_00035));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00036, R.drawable.frame_00036));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00037, R.drawable.frame_00037));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00038, R.drawable.frame_00038));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00039, R.drawable.frame_00039));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00040, R.drawable.frame_00040));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00041, R.drawable.frame_00041));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00042, R.drawable.frame_00042));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00043, R.drawable.frame_00043));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00044, R.drawable.frame_00044));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00045, R.drawable.frame_00045));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00046, R.drawable.frame_00046));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00047, R.drawable.frame_00047));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00048, R.drawable.frame_00048));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00049, R.drawable.frame_00049));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00050, R.drawable.frame_00050));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00051, R.drawable.frame_00051));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00052, R.drawable.frame_00052));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00053, R.drawable.frame_00053));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00054, R.drawable.frame_00054));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00055, R.drawable.frame_00055));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00056, R.drawable.frame_00056));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00057, R.drawable.frame_00057));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00058, R.drawable.frame_00058));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00059, R.drawable.frame_00059));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00060, R.drawable.frame_00060));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00061, R.drawable.frame_00061));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00062, R.drawable.frame_00062));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00063, R.drawable.frame_00063));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00064, R.drawable.frame_00064));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00065, R.drawable.frame_00065));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00066, R.drawable.frame_00066));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00067, R.drawable.frame_00067));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00068, R.drawable.frame_00068));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00069, R.drawable.frame_00069));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00070, R.drawable.frame_00070));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00071, R.drawable.frame_00071));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00072, R.drawable.frame_00072));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00073, R.drawable.frame_00073));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00074, R.drawable.frame_00074));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00075, R.drawable.frame_00075));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00076, R.drawable.frame_00076));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00077, R.drawable.frame_00077));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00078, R.drawable.frame_00078));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00079, R.drawable.frame_00079));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00080, R.drawable.frame_00080));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00081, R.drawable.frame_00081));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00082, R.drawable.frame_00082));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00083, R.drawable.frame_00083));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00084, R.drawable.frame_00084));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00085, R.drawable.frame_00085));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00086, R.drawable.frame_00086));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00087, R.drawable.frame_00087));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00088, R.drawable.frame_00088));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00089, R.drawable.frame_00089));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00090, R.drawable.frame_00090));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00091, R.drawable.frame_00091));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00092, R.drawable.frame_00092));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00093, R.drawable.frame_00093));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00094, R.drawable.frame_00094));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00095, R.drawable.frame_00095));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00096, R.drawable.frame_00096));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00097, R.drawable.frame_00097));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00098, R.drawable.frame_00098));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00099, R.drawable.frame_00099));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00100, R.drawable.frame_00100));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00101, R.drawable.frame_00101));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00102, R.drawable.frame_00102));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00103, R.drawable.frame_00103));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00104, R.drawable.frame_00104));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00105, R.drawable.frame_00105));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00106, R.drawable.frame_00106));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00107, R.drawable.frame_00107));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00108, R.drawable.frame_00108));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00109, R.drawable.frame_00109));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00110, R.drawable.frame_00110));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00111, R.drawable.frame_00111));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00112, R.drawable.frame_00112));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00113, R.drawable.frame_00113));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00114, R.drawable.frame_00114));
        frameItems.add(new ResourceItem(R.drawable.thumb_frame_00115, R.drawable.frame_00115));

        ThumbAdapter shapeAdapter = new ThumbAdapter(this, frameItems);
        shapeList.setAdapter(shapeAdapter);
        shapeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the image resource changes here, so any alpha already set by the opacity
                // slider stays in effect on the frame view.
                int frameResId = frameItems.get(position).getDrawableId();
                frameImage.setImageResource(frameResId);
            }
        });
    }

    /**
     * Hides the panel container, each panel inside it and all sticker controls; every toolbar
     * action calls this first so at most one panel is open afterwards.
     */
    private void hideAllLists() {
        allListLayout.setVisibility(View.GONE);
        shapeList.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
        sliderLayout.setVisibility(View.GONE);
        stickersList.setVisibility(View.GONE);
        // Hiding sticker controls here also means the capture taken on save does not include the
        // sticker handles.
        hideStickerControls();
    }

    private void saveAndShare() {
        // The capture goes into SharedData before Share_Activity starts, and saveImageToCache sets
        // savedImagePath before it, or clears it when the save fails. The next screen reads both
        // from there, so it opens only for a saved file.
        SharedData.capturedBitmap = captureView(mainFrame);
        saveImageToCache(SharedData.capturedBitmap);
        if(SharedData.savedImagePath != null) {
            startActivity(new Intent(this, Share_Activity.class));
        }
        // The ad check runs after the save and the share screen's launch, so neither waits on it.
        showAdIfReady();
    }

    /**
     * Shows the ad only if one has finished loading; otherwise it returns at once without waiting
     * or retrying, and the next load request comes only after an ad closes.
     */
    private void showAdIfReady() {
        if(interstitialAd != null) {
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * The local variable shadows the field; this method only builds and returns the ad with its
     * unit id and listener, and onCreate stores the result in the field.
     */
    public InterstitialAd createInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so changing it needs no code edit.
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {

            }

            // A closed ad is followed by a fresh load request on the field.
            @Override
            public void onAdClosed() {
                loadAdRequest();
            }
        });

        return interstitialAd;
    }

    /**
     * Reads the field, so it requires createInterstitialAd's result to be assigned first; onCreate
     * and onAdClosed both call it only after that.
     */
    public void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Order matters: the layout is inflated, the ad is created and stored before its first
     * request, and bindViews runs last, once the layout's views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        interstitialAd = createInterstitialAd();
        loadAdRequest();
        bindViews();
    }

    @Override
    public void onClick(View view) {
        // Each branch except back and the default first calls hideAllLists, then makes its own
        // panel visible, so opening one panel closes any other.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.save:
                // Hiding panels and sticker controls before capture keeps them out of the saved
                // image.
                hideAllLists();
                saveAndShare();
                break;

            case R.id.shape:
                hideAllLists();
                allListLayout.setVisibility(View.VISIBLE);
                shapeList.setVisibility(View.VISIBLE);
                // The frame list is filled after being made visible, and each tap rebuilds its
                // adapter from scratch.
                loadFrames();
                break;

            case R.id.opacity:
                hideAllLists();
                allListLayout.setVisibility(View.VISIBLE);
                sliderLayout.setVisibility(View.VISIBLE);
                // A new listener replaces the old one on every tap of the opacity button. Only
                // onStopTrackingTouch acts, so the frame alpha changes when the finger is lifted,
                // not while dragging.
                opacitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Multiplying before the integer division keeps precision: progress 5
                        // gives 5 * 255 / 10 = 1275 / 10 = 127, and 10 gives 255, while dividing
                        // first would give 5 / 10 = 0. setImageAlpha exists from API 16; older
                        // devices use the int setAlpha of ImageView.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            frameImage.setImageAlpha(seekBar.getProgress() * 255/10);
                        } else frameImage.setAlpha(seekBar.getProgress() * 255/10);
                    }
                });
                break;

            case R.id.effect:
                hideAllLists();
                allListLayout.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.VISIBLE);
                loadOverlays();
                break;

            case R.id.text:
                hideAllLists();
                // Request code 12 must match the check in onActivityResult, which adds the sticker
                // only for this request.
                startActivityForResult(new Intent(this, TextDemoActivity.class), 12);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed text screen adds nothing, and results for any other request code
        // are ignored.
        if(resultCode == RESULT_OK) {
            if(requestCode == 12) {
                addStickerView();
            }
        }
    }
}
