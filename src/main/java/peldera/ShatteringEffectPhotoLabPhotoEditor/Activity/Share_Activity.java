/*
 * Reads the two values the edit screen's save leaves in SharedData, showing capturedBitmap and
 * sending the file at savedImagePath, so it is only meaningful after a save that succeeded; with a
 * null path, new File throws NullPointerException on tap.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import peldera.ShatteringEffectPhotoLabPhotoEditor.R;
import peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile.SharedData;

/**
 * Shows the image captured on the edit screen and shares the file it was saved to.
 */
public class Share_Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(SharedData.capturedBitmap);
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SharedData.savedImagePath)));
        // The chooser wraps the send Intent as its EXTRA_INTENT, so the user picks the receiving
        // app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
