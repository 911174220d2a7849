/*
 * Only holds HideCallback, which StickerView calls on each touch-down before tracking its own
 * drag.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.TextStickerDemo;

public class StickerListener {

    /**
     * Called when a sticker is touched, so that the controls of every sticker can be hidden.
     */
    public interface HideCallback {
        void onHideControls();
    }
}
