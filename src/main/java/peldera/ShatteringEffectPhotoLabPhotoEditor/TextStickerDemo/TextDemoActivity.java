/*
 * onClick refuses empty text, renders it, stores the bitmap in the static textBitmap and finishes
 * with RESULT_OK and no data Intent, so the caller must read the field. Back leaves the default
 * RESULT_CANCELED, and textBitmap keeps whatever it held.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import peldera.ShatteringEffectPhotoLabPhotoEditor.R;

/**
 * Takes a text from the user and renders it into textBitmap, which the edit screen turns into a
 * sticker when this screen returns RESULT_OK.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared with the caller and replaced on each confirm, never cleared.
     */
    public static Bitmap textBitmap;
    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        textInput = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = textInput.getText().toString();
        // A bitmap of width 0 cannot be made, so an empty text is refused.
        if (text.length() == 0) {
            Toast.makeText(this, R.string.empty_text, Toast.LENGTH_SHORT).show();
            return;
        }
        textBitmap = renderText(text);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * White text with a black outline, so that it reads on light and dark photos.
     */
    private Bitmap renderText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 40 dp in pixels, e.g. 80 at density 2, which makes the outline 8 px.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        float stroke = paint.getTextSize() / 10;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text width plus one stroke each side, and height is the line height
        // (descent minus the negative ascent) plus the same; e.g. text 200 px wide with ascent -74
        // and descent 20 gives 216 by 110.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text) + 2 * stroke),
                (int) Math.ceil(metrics.descent - metrics.ascent + 2 * stroke), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Puts the top of the ascent at y = stroke, 82 in that example.
        float baseline = stroke - metrics.ascent;
        // Outline first, fill second: the white covers the inner half of the black stroke, while
        // the reverse order would paint black over the letters.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.BLACK);
        canvas.drawText(text, stroke, baseline, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, stroke, baseline, paint);
        return bitmap;
    }
}
