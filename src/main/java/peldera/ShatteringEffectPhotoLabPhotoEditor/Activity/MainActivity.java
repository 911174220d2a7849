/*
 * Opens the system picker for any image on a fresh launch, then decodes the chosen content and
 * hands it on through SharedData, because the Intent that starts EditActivity carries no extras.
 * Success, failure and cancel all end in finish(), so the launcher never stays on the back stack.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.InputStream;

import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.SharedData;

/**
 * The launcher: asks the system picker for a photo, decodes it into SharedData.sourceBitmap and
 * opens the edit screen on it. Cancelling the picker closes the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch opens the picker; a recreated screen does not start a second one.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result with data is taken as the picked
        // photo.
        if (resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                SharedData.sourceBitmap = BitmapFactory.decodeStream(in);
                in.close();
                startActivity(new Intent(this, EditActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
