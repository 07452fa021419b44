/*
 * Creates sticker views and keeps exactly one of them in edit mode. A tap decodes the chosen
 * sticker, wraps it in a TextStickerView added on top of mainFrame, and then passes through
 * onEdit, the same path a touched sticker takes. The selected sticker lives on Edit_activity,
 * which is read and written only through its static accessors.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;

/**
 * Puts the tapped sticker on the picture (a sticker view over mainFrame) and makes it the selected
 * overlay. Also the stickers' operation listener: a touched sticker becomes the selected one.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener, TextStickerView.OperationListener {
    public Edit_activity activity;

    public StickerItemClickListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextStickerView sticker = new TextStickerView(this.activity);
        // The position indexes stickerResIds, which must line up with the adapter's list. Every
        // tap decodes a new bitmap, even when the same sticker is tapped twice.
        sticker.setBitmap(BitmapFactory.decodeResource(this.activity.getResources(), this.activity.stickerResIds.get(position).intValue()));
        sticker.setOperationListener(this);
        // MATCH_PARENT lets the sticker be dragged anywhere over the frame. Because it is added
        // last, it is drawn above earlier stickers.
        this.activity.mainFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Routing the new sticker through onEdit takes edit mode away from the previous one. After
        // two taps, only the second sticker is in edit.
        this.onEdit(sticker);
    }

    @Override
    public void onDeleteClick() {}

    /**
     * Takes edit mode from the previously selected sticker and gives it to this one.
     */
    @Override
    public void onEdit(TextStickerView sticker) {
        // Before the first sticker is added, there is no selection to clear.
        if (Edit_activity.getSelectedOverlay(this.activity) != null) {
            Edit_activity.getSelectedOverlay(this.activity).setInEdit(false);
        }
        Edit_activity.setSelectedOverlay(this.activity, sticker);
        sticker.setInEdit(true);
    }
}
