/*
 * Plain mutable statics with no clearing, so each value lasts until a screen overwrites it.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile;

import android.graphics.Bitmap;

/**
 * Static values that pass between the screens: the picked photo, the captured edit and where it
 * was saved.
 */
public class SharedData {
    /**
     * The folder under external storage that saves go into.
     */
    public static String folderName = "ShatteringEffectPhotoLab";
    public static Bitmap sourceBitmap;
    public static Bitmap capturedBitmap;
    public static String savedImagePath;
}
