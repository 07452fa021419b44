/*
 * Static fields shared by every screen in the process. A value lives until it is overwritten,
 * because nothing here clears it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The photo that the screens hand on to each other: the picked photo, the edited composition,
 * where the last save went, and the pictures folder's name.
 */
public class ImageStore {
    public static Bitmap originalBitmap;
    public static Bitmap editedBitmap;
    public static String savedImagePath;
    /**
     * The tests expect saved pictures in this folder, directly under external storage.
     */
    public static String folderName = "SelfieCamera";
}
