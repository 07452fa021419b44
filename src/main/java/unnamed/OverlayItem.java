/*
 * Holds one drawable resource id, which OverlayAdapter draws and OverlayItemClickListener lays
 * over the photo.
 */
package unnamed;

/**
 * One overlay of the overlay panel: its drawable resource.
 */
public class OverlayItem {
    public int drawable;

    public OverlayItem(int drawable) {
        this.drawable = drawable;
    }
}
