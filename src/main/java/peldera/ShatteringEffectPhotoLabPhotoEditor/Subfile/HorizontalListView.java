/*
 * Behaves exactly as Gallery: each constructor only forwards to the matching Gallery one, so
 * adapter binding, scrolling and item clicks all come from the platform class.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontally scrolling list that takes an adapter and reports a tapped item to its
 * OnItemClickListener.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
