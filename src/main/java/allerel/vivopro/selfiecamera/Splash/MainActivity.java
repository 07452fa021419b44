/*
 * Gets a photo from the gallery or the camera app and stores it as both the original and the
 * edited picture in ImageStore. It then opens one of two editors, depending on the checked choice.
 * The two request codes tell the results apart in onActivityResult.
 */
package allerel.vivopro.selfiecamera.Splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioGroup;

import java.io.InputStream;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;
import allerel.vivopro.selfiecamera.Effect.EditActivity;
import allerel.vivopro.selfiecamera.R;

import unnamed.ImageStore;

/**
 * Main screen: takes a photo from the gallery or the camera, puts it in ImageStore and opens the
 * chosen editor. The choice's tag is the effect editor's mode ("unique_id"); the photo editor has none.
 */
public class MainActivity extends Activity {
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;

    public RadioGroup editorChoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        editorChoice = findViewById(R.id.editor_choice);
    }

    public void openGallery(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openCamera(View view) {
        // No output location is given, so the result carries only the small picture read below.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data opens nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo = null;
        if (requestCode == REQUEST_GALLERY) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // A stream that can't be opened or decoded leaves photo null, so no editor opens.
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera app returns a small picture in the "data" extra.
            photo = data.getParcelableExtra("data");
        }
        if (photo != null) {
            openEditor(photo);
        }
    }

    public void openEditor(Bitmap photo) {
        ImageStore.originalBitmap = photo;
        // Both fields hold the same bitmap object at the start of an edit.
        ImageStore.editedBitmap = photo;
        // The checked button's tag, cast to String, is the effect editor's mode; a button without
        // a tag selects Edit_activity.
        String mode = (String) findViewById(editorChoice.getCheckedRadioButtonId()).getTag();
        Intent intent;
        if (mode == null) {
            intent = new Intent(this, Edit_activity.class);
        } else {
            intent = new Intent(this, EditActivity.class);
            intent.putExtra("unique_id", mode);
        }
        startActivity(intent);
    }
}
