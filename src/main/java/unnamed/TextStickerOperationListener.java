/*
 * One listener per text sticker, bound to that sticker and the dialog that made it.
 */
package unnamed;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * A text sticker's actions: its delete corner drops it from the activity's textViews (the
 * sticker has already left the photo), and touching it makes it the sticker in edit.
 */
public class TextStickerOperationListener implements TextStickerView.OperationListener {
    public Edit_activity.TextDailog dialog;
    public TextStickerView sticker;

    public TextStickerOperationListener(Edit_activity.TextDailog dialog, TextStickerView sticker) {
        this.dialog = dialog;
        this.sticker = sticker;
    }

    @Override
    public void onDeleteClick() {
        // This removes the sticker bound at construction, not any sticker passed in. The cast
        // requires the dialog's activity to be an Edit_activity.
        Edit_activity.getTextViews((Edit_activity) this.dialog.activity).remove(this.sticker);
    }

    @Override
    public void onEdit(TextStickerView view) {
        // Selection goes through the dialog's selectOverlay, which decides which sticker is in
        // edit mode.
        this.dialog.selectOverlay(view);
    }
}
