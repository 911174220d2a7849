/*
 * Both resource ids are fixed in the constructor with no setters; ThumbAdapter reads only thumbId.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.model;

/**
 * One entry of a list: the thumbnail shown in the list and the drawable laid over the photo.
 */
public class ResourceItem {
    private int thumbId;
    private int drawableId;

    public ResourceItem(int thumbId, int drawableId) {
        this.thumbId = thumbId;
        this.drawableId = drawableId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
