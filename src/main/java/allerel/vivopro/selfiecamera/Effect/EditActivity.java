/*
 * Hosts a photo-decoration screen that takes the bitmap left in ImageStore.editedBitmap, scales it
 * to fit above a bottom toolbar and shows one category of controls chosen by the "unique_id"
 * intent extra. The pattern categories (nature, hearts, circle, randoms, stars) drive DrawView
 * through its static setPattern, while "line" drives Linedraw through the static brushIndex and
 * its static eraser switches. Each item handler clears the erase highlight, sets a pattern or
 * brush, and moves the category's single visible done mark. Saving captures the main view, trims
 * its transparent edges, writes a JPEG to external storage, puts the bitmap back in ImageStore and
 * opens Edit_activity.
 */
package allerel.vivopro.selfiecamera.Effect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import allerel.vivopro.selfiecamera.Blur.activity.Edit_activity;
import allerel.vivopro.selfiecamera.R;

import unnamed.AdLoadedReceiver;
import unnamed.BrushSizeSeekBarListener;
import unnamed.ColorPickerBuilder;
import unnamed.ColorSelectedListener;
import unnamed.ColorWheelView;
import unnamed.ImageStore;
import unnamed.RandomColorSwitchListener;
import unnamed.ScanCompletedListener;

/**
 * Several fields here are static (userImageView, defaultBrushSize, selectedColor,
 * randomColorEnabled, brushIndex, imageSaved), so their values are shared by every instance and
 * outlive a closed screen for as long as the process lives.
 */
public class EditActivity extends Activity  {
    /**
     * Reassigned in each onCreate, so it always points at the image view of the most recently
     * created instance.
     */
    public static ImageView userImageView;
    public Context context = this;
    public DrawView drawView;
    /**
     * For each known unique_id, onCreate's switch makes one category layout VISIBLE and sets the
     * others INVISIBLE, which hides them but keeps their space in the layout.
     */
    public RelativeLayout mainLayout, bottomLayout, heartsCategoryLayout,
            natureCategoryLayout, circleCategoryLayout, starCategoryLayout,
            randomCategoryLayout, lineCategoryLayout;
    /**
     * Made visible only in "line" mode; the pattern categories show bottomLayout instead.
     */
    public RelativeLayout bottomLayout2;
    /**
     * colorChangerButton opens the color picker, and lineSizeButton toggles the brush-size seek
     * bar; both are tinted #00BCDA while active and multiplied by white, which leaves the icon
     * unchanged, when idle.
     */
    public ImageButton colorChangerButton, lineSizeButton;

    public SwitchCompat randomColorSwitch;

    public TextView moreButton;

    /**
     * Same value as the seek bar's starting progress set in onCreate.
     */
    public static int defaultBrushSize = 7;
    /**
     * Starts white; the color picker's ok button overwrites it, and the picker opens on this color
     * the next time.
     */
    public static int selectedColor = Color.WHITE;

    /**
     * Boxed flag that starts true and is set false whenever a color is confirmed in the picker.
     */
    public static Boolean randomColorEnabled = true;

    public Linedraw lineDrawView;
    /**
     * One-based brush number, 1 to 7, set by changebrush from the tapped line button; the default
     * of 3 matches initLineDoneMarks, which shows the third mark first.
     */
    public static int brushIndex = 3;


    public String uniqueId;
    public Bitmap originalBitmap = null;

    public Uri imageUri = null;
    public boolean isProcessing = false;


    /**
     * Registered in onCreate for local "AdLoadedNotification" broadcasts and unregistered in
     * onDestroy; the two calls must stay paired on the same instance.
     */
    public BroadcastReceiver adLoadedReceiver = new AdLoadedReceiver(this);
    /**
     * Each group of done marks is looked up only by its own category's init method, so while this
     * screen runs the marks of every other category stay null; a handler is only usable after its
     * own init has run.
     */
    public ImageView nature1DoneMark, nature2DoneMark, nature3DoneMark, nature4DoneMark, nature5DoneMark, nature6DoneMark, nature7DoneMark,
            nature8DoneMark, nature9DoneMark, nature10DoneMark, nature11DoneMark, nature12DoneMark, nature13DoneMark, nature14DoneMark
            , nature15DoneMark, nature16DoneMark, nature17DoneMark, nature18DoneMark, nature19DoneMark;

    public ImageView heart1DoneMark,heart2DoneMark,heart3DoneMark,heart4DoneMark,heart5DoneMark,heart6DoneMark,heart7DoneMark;
    public ImageView circle1DoneMark,circle2DoneMark,circle3DoneMark,circle4DoneMark,circle5DoneMark,circle6DoneMark;

    public ImageView line1DoneMark, line2DoneMark, line3DoneMark, line4DoneMark, line5DoneMark, line6DoneMark, line7DoneMark;

    public ImageView random1DoneMark, random2DoneMark, random3DoneMark, random4DoneMark, random5DoneMark, random6DoneMark, random7DoneMark,
            random8DoneMark, random9DoneMark;

    public ImageView star1DoneMark, star2DoneMark, star3DoneMark, star4DoneMark;
    /**
     * Pixel margins, converted from dp in onCreate, that are taken off the screen size before the
     * image is scaled; they stay 0 when unique_id matches no category.
     */
    public int bottomHeightOffset;
    public int sideOffset;



    /**
     * Set true by both save paths, before the capture and write happen, so it is true even when
     * the write fails.
     */
    public static boolean imageSaved = false;

    public int counter =0;

    /**
     * Static entry point that just delegates to captureViewBitmap; it returns null when the view
     * drew no pixel with any opacity.
     */
    public static Bitmap captureView(EditActivity activity, View view) {

        return activity.captureViewBitmap(view);
    }

    /**
     * super is not called, so the back key alone never closes the screen; leaving always goes
     * through the exit and save dialogs.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Nineteen drawables that loadNatureIcons reads at indices 0 to 18 for buttons nature1btn to
     * nature19btn; fewer entries make that load throw ArrayIndexOutOfBoundsException. The order
     * only sets which picture a button shows, while the pattern a button selects is fixed in
     * nature().
     */
    public int[] natureIcons = {
            R.drawable.nature_icon_1,
            R.drawable.nature_icon_2,
            R.drawable.nature_icon_3,
            R.drawable.nature_icon_4,
            R.drawable.nature_icon_5,
            R.drawable.nature_icon_6,
            R.drawable.nature_icon_7,
            R.drawable.nature_icon_8,
            R.drawable.nature_icon_9,
            R.drawable.nature_icon_10,
            R.drawable.nature_icon_11,
            R.drawable.nature_icon_12,
            R.drawable.nature_icon_13,
            R.drawable.nature_icon_14,
            R.drawable.nature_icon_15,

            R.drawable.nature_icon_17,
            R.drawable.nature_icon_18,
            R.drawable.nature_icon_19,
            R.drawable.nature_icon_20,
    };

    /**
     * Seven entries, one per heart button, read by loadHeartIcons at indices 0 to 6.
     */
    public int[] heartIcons = {
            R.drawable.heart_icon_1,
            R.drawable.heart_icon_2,
            R.drawable.heart_icon_3,
            R.drawable.heart_icon_4,
            R.drawable.heart_icon_5,
            R.drawable.heart_icon_6,
            R.drawable.heart_icon_7,
    };

    /**
     * Six entries, one per circle button, read by loadCircleIcons at indices 0 to 5.
     */
    public int[] circleIcons = {
            R.drawable.circle_icon_1,
            R.drawable.circle_icon_2,
            R.drawable.circle_icon_3,
            R.drawable.circle_icon_4,
            R.drawable.circle_icon_5,
            R.drawable.circle_icon_6,

    };

    /**
     * Nine entries, one per random button, read by loadRandomIcons at indices 0 to 8.
     */
    public int[] randomIcons = {
            R.drawable.random_icon_1,
            R.drawable.random_icon_2,
            R.drawable.random_icon_3,
            R.drawable.random_icon_4,
            R.drawable.random_icon_5,
            R.drawable.random_icon_6,
            R.drawable.random_icon_7,
            R.drawable.random_icon_8,
            R.drawable.random_icon_9,

    };

    /**
     * Four entries, one per star button, read by loadStarIcons at indices 0 to 3.
     */
    public int[] starIcons = {
            R.drawable.star_icon_1,
            R.drawable.star_icon_2,
            R.drawable.star_icon_3,
            R.drawable.star_icon_4,

    };
    /**
     * Seven brush pictures shown on line1btn to line7btn; array index i sits on the button that
     * changebrush maps to brushIndex i + 1.
     */
    public int[] lineBrushIcons = {
           R.drawable.brush1,
           R.drawable.brush2,
           R.drawable.brush3,
           R.drawable.brush4,
           R.drawable.brush5,
           R.drawable.brush6,
            R.drawable.brushn7,
    };

    /**
     * Array position i goes to button number i + 1; it must be called after setContentView so that
     * findViewById finds the buttons.
     */
    public void loadNatureIcons(){

        ((ImageView) findViewById(R.id.nature1btn)).setImageResource(natureIcons[0]);
        ((ImageView) findViewById(R.id.nature2btn)).setImageResource(natureIcons[1]);
        ((ImageView) findViewById(R.id.nature3btn)).setImageResource(natureIcons[2]);
        ((ImageView) findViewById(R.id.nature4btn)).setImageResource(natureIcons[3]);
        ((ImageView) findViewById(R.id.nature5btn)).setImageResource(natureIcons[4]);
        ((ImageView) findViewById(R.id.nature6btn)).setImageResource(natureIcons[5]);
        ((ImageView) findViewById(R.id.nature7btn)).setImageResource(natureIcons[6]);
        ((ImageView) findViewById(R.id.nature8btn)).setImageResource(natureIcons[7]);
        ((ImageView) findViewById(R.id.nature9btn)).setImageResource(natureIcons[8]);
        ((ImageView) findViewById(R.id.nature10btn)).setImageResource(natureIcons[9]);
        ((ImageView) findViewById(R.id.nature11btn)).setImageResource(natureIcons[10]);
        ((ImageView) findViewById(R.id.nature12btn)).setImageResource(natureIcons[11]);
        ((ImageView) findViewById(R.id.nature13btn)).setImageResource(natureIcons[12]);
        ((ImageView) findViewById(R.id.nature14btn)).setImageResource(natureIcons[13]);
        ((ImageView) findViewById(R.id.nature15btn)).setImageResource(natureIcons[14]);
        ((ImageView) findViewById(R.id.nature16btn)).setImageResource(natureIcons[15]);
        ((ImageView) findViewById(R.id.nature17btn)).setImageResource(natureIcons[16]);
        ((ImageView) findViewById(R.id.nature18btn)).setImageResource(natureIcons[17]);
        ((ImageView) findViewById(R.id.nature19btn)).setImageResource(natureIcons[18]);

    }


    /**
     * Same mapping as loadNatureIcons: heartIcons[i] goes onto button heart(i+1)btn.
     */
    public void loadHeartIcons() {

        ((ImageView) findViewById(R.id.heart1btn)).setImageResource(heartIcons[0]);
        ((ImageView) findViewById(R.id.heart2btn)).setImageResource(heartIcons[1]);
        ((ImageView) findViewById(R.id.heart3btn)).setImageResource(heartIcons[2]);
        ((ImageView) findViewById(R.id.heart4btn)).setImageResource(heartIcons[3]);
        ((ImageView) findViewById(R.id.heart5btn)).setImageResource(heartIcons[4]);
        ((ImageView) findViewById(R.id.heart6btn)).setImageResource(heartIcons[5]);
        ((ImageView) findViewById(R.id.heart7btn)).setImageResource(heartIcons[6]);

    }

    /**
     * circleIcons[i] goes onto button circle(i+1)btn.
     */
    public void loadCircleIcons(){
        ((ImageView) findViewById(R.id.circle1btn)).setImageResource(circleIcons[0]);
        ((ImageView) findViewById(R.id.circle2btn)).setImageResource(circleIcons[1]);
        ((ImageView) findViewById(R.id.circle3btn)).setImageResource(circleIcons[2]);
        ((ImageView) findViewById(R.id.circle4btn)).setImageResource(circleIcons[3]);
        ((ImageView) findViewById(R.id.circle5btn)).setImageResource(circleIcons[4]);
        ((ImageView) findViewById(R.id.circle6btn)).setImageResource(circleIcons[5]);

    }

    /**
     * lineBrushIcons[i] goes onto button line(i+1)btn.
     */
    public void loadLineIcons(){
        ((ImageView) findViewById(R.id.line1btn)).setImageResource(lineBrushIcons[0]);
        ((ImageView) findViewById(R.id.line2btn)).setImageResource(lineBrushIcons[1]);
        ((ImageView) findViewById(R.id.line3btn)).setImageResource(lineBrushIcons[2]);
        ((ImageView) findViewById(R.id.line4btn)).setImageResource(lineBrushIcons[3]);
        ((ImageView) findViewById(R.id.line5btn)).setImageResource(lineBrushIcons[4]);
        ((ImageView) findViewById(R.id.line6btn)).setImageResource(lineBrushIcons[5]);
        ((ImageView) findViewById(R.id.line7btn)).setImageResource(lineBrushIcons[6]);

    }

    /**
     * randomIcons[i] goes onto button random(i+1)btn.
     */
    public void loadRandomIcons(){
        ((ImageView) findViewById(R.id.random1btn)).setImageResource(randomIcons[0]);
        ((ImageView) findViewById(R.id.random2btn)).setImageResource(randomIcons[1]);
        ((ImageView) findViewById(R.id.random3btn)).setImageResource(randomIcons[2]);
        ((ImageView) findViewById(R.id.random4btn)).setImageResource(randomIcons[3]);
        ((ImageView) findViewById(R.id.random5btn)).setImageResource(randomIcons[4]);
        ((ImageView) findViewById(R.id.random6btn)).setImageResource(randomIcons[5]);
        ((ImageView) findViewById(R.id.random7btn)).setImageResource(randomIcons[6]);
        ((ImageView) findViewById(R.id.random8btn)).setImageResource(randomIcons[7]);
        ((ImageView) findViewById(R.id.random9btn)).setImageResource(randomIcons[8]);

    }


    /**
     * starIcons[i] goes onto button star(i+1)btn.
     */
    public void loadStarIcons(){
        ((ImageView) findViewById(R.id.star1btn)).setImageResource(starIcons[0]);
        ((ImageView) findViewById(R.id.star2btn)).setImageResource(starIcons[1]);
        ((ImageView) findViewById(R.id.star3btn)).setImageResource(starIcons[2]);
        ((ImageView) findViewById(R.id.star4btn)).setImageResource(starIcons[3]);

    }

    /**
     * First step of leaving the screen, reached from both the back key and moreButton; YES moves
     * on to the save prompt, and NO only lets the dialog close, leaving the edit untouched.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Do you want to exit ?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming exit does not finish here; the save prompt decides between saving and
                // discarding.
                showSaveDialog();

            }
        });



        // The empty listener is enough because the dialog dismisses itself on any button.
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Second step of leaving: YES saves the current composition and opens Edit_activity, and NO
     * closes this screen without saving.
     */
    public void showSaveDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Save edited image and try more effects ?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The flag is raised before the capture, so it stays true even if the capture
                // yields null or the write fails.
                imageSaved =true;
                View mainView = findViewById(R.id.mainview);
                // The capture overwrites ImageStore.editedBitmap, the same field onCreate read its
                // input from, so Edit_activity receives the decorated image; it is null when the
                // whole view is transparent.
                ImageStore.editedBitmap =  captureView(EditActivity.this,mainView);

                // A null bitmap makes compress throw inside saveImageInCache's try block, so the
                // user sees the failure toast, while Edit_activity is still started below.
                saveBitmapFromActivity(EditActivity.this, ImageStore.editedBitmap);
                Intent intent = new Intent(EditActivity.this, Edit_activity.class);
                // This activity is not finished, so it stays on the back stack beneath
                // Edit_activity.
                startActivity(intent);


            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Discards every drawing made here; nothing is written to storage.
                finish();


            }
        });
        alertDialog.show();


    }

    /**
     * Static wrapper that forwards to the instance's saveImageInCache.
     */
    public static  void saveBitmapFromActivity(EditActivity ctx, Bitmap bitmap) {
      ctx.saveImageInCache(bitmap);

    }




    /**
     * Order matters: setContentView must come before any lookup, seekBar must be found before the
     * category switch sets its visibility, and the offsets must be set before the image is scaled.
     * It requires the "unique_id" extra and a non-null ImageStore.editedBitmap.
     */
    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Jelly Bean the fullscreen flag is set with setFlags; the next line also adds it on
        // every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        System.gc();

        Intent intent  =getIntent();
        // A missing extra leaves uniqueId null, and the first equals call below then throws
        // NullPointerException; an unknown value skips both offset branches and every case of the
        // category switch.
        uniqueId= intent.getStringExtra("unique_id");


        // Read from the static ImageStore, where the previous screen left it; scaleBitmapToFit
        // calls getWidth on it, so it must not be null.
        Bitmap imageBitmap= ImageStore.editedBitmap;
        userImageView = findViewById(R.id.userimageview);
        mainLayout =findViewById(R.id.mainview);
         bottomLayout =findViewById(R.id.bottomlayout);
        bottomLayout2 =findViewById(R.id.bottomlayout2);
        drawView = findViewById(R.id.animview);
         lineDrawView = findViewById(R.id.animview2);
        natureCategoryLayout= findViewById(R.id.naturecatlayout);
        heartsCategoryLayout =findViewById(R.id.heartscatlayout);
        circleCategoryLayout=findViewById(R.id.circlecatlayout);
        starCategoryLayout = findViewById(R.id.starcatlayout);
        randomCategoryLayout = findViewById(R.id.randomcatlayout);
        lineCategoryLayout = findViewById(R.id.linecatlayout);

        moreButton= findViewById(R.id.morebtn);
        seekBar= findViewById(R.id.seek);
        // The bar runs from 0 to 30 and starts at 7, the same as defaultBrushSize.
        seekBar.setMax(30);
        seekBar.setProgress(7);

        // Pattern categories reserve 200 dp at the bottom and 10 dp at the side; at a density of
        // 3.0 that is 600 and 30 pixels, with the cast truncating any fraction.
        if(uniqueId.equals("nature") || uniqueId.equals("hearts") || uniqueId.equals("circle") || uniqueId.equals("randoms") || uniqueId.equals("stars")){
            bottomLayout.setVisibility(View.VISIBLE);
            float scale = getResources().getDisplayMetrics().density;
            bottomHeightOffset = (int) (200 * scale);
            sideOffset = (int) (10 * scale);
        }


        else if(uniqueId.equals("line")){
            // Line mode reserves more room for its taller toolbar: at a density of 2.0, 230 dp
            // becomes 460 pixels and 15 dp becomes 30.
            bottomLayout2.setVisibility(View.VISIBLE);
            float scale = getResources().getDisplayMetrics().density;
            bottomHeightOffset = (int) (230 * scale);
            sideOffset = (int) (15 * scale);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Example: a 1080 x 2340 screen at density 3.0 in a pattern mode gives a 1050 x 1740
        // target, so a 3000 x 4000 photo scales by min(0.35, 0.435) = 0.35 to 1050 x 1400. The
        // result is kept for resetimage to restore.
        originalBitmap = scaleBitmapToFit(imageBitmap, screenWidth - sideOffset, screenHeight - bottomHeightOffset);


        // moreButton starts the same exit flow as the back key.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });


        LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("AdLoadedNotification"));




        // Each pattern case sets the same pattern as its category's first button handler case and
        // shows the first done mark, so the screen opens with item 1 selected. The line case sets
        // no pattern and leaves brushIndex at its current static value.
        switch (uniqueId){

            case "nature":

                loadNatureIcons();
                initNatureDoneMarks();
                DrawView.setPattern(20);
                drawView.setVisibility(View.VISIBLE);
                natureCategoryLayout.setVisibility(View.VISIBLE);
                heartsCategoryLayout.setVisibility(View.INVISIBLE);
                circleCategoryLayout.setVisibility(View.INVISIBLE);
                starCategoryLayout.setVisibility(View.INVISIBLE);
                randomCategoryLayout.setVisibility(View.INVISIBLE);
                lineDrawView.setVisibility(View.INVISIBLE);
                lineCategoryLayout.setVisibility(View.INVISIBLE);
                // The size bar starts hidden in every category; only lineSizeButton shows it.
                seekBar.setVisibility(View.INVISIBLE);
                break;

            case "hearts":

                loadHeartIcons();
                initHeartDoneMarks();
                DrawView.setPattern(8);
                drawView.setVisibility(View.VISIBLE);
                heartsCategoryLayout.setVisibility(View.VISIBLE);
                natureCategoryLayout.setVisibility(View.INVISIBLE);
                circleCategoryLayout.setVisibility(View.INVISIBLE);
                starCategoryLayout.setVisibility(View.INVISIBLE);
                randomCategoryLayout.setVisibility(View.INVISIBLE);
                lineDrawView.setVisibility(View.INVISIBLE);
                lineCategoryLayout.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                break;

            case "circle":
                loadCircleIcons();
                initCircleDoneMarks();
                DrawView.setPattern(17);
                drawView.setVisibility(View.VISIBLE);
                circleCategoryLayout.setVisibility(View.VISIBLE);

                randomCategoryLayout.setVisibility(View.INVISIBLE);
                heartsCategoryLayout.setVisibility(View.INVISIBLE);
                natureCategoryLayout.setVisibility(View.INVISIBLE);
                starCategoryLayout.setVisibility(View.INVISIBLE);
                lineDrawView.setVisibility(View.INVISIBLE);
                lineCategoryLayout.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);

                break;

            case "randoms":

                loadRandomIcons();
                initRandomDoneMarks();
                DrawView.setPattern(0);
                drawView.setVisibility(View.VISIBLE);
                randomCategoryLayout.setVisibility(View.VISIBLE);
                circleCategoryLayout.setVisibility(View.INVISIBLE);
                heartsCategoryLayout.setVisibility(View.INVISIBLE);
                natureCategoryLayout.setVisibility(View.INVISIBLE);
                starCategoryLayout.setVisibility(View.INVISIBLE);
                lineDrawView.setVisibility(View.INVISIBLE);
                lineCategoryLayout.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);

                break;

            case "stars":

                loadStarIcons();
                initStarDoneMarks();
                DrawView.setPattern(33);
                drawView.setVisibility(View.VISIBLE);
                starCategoryLayout.setVisibility(View.VISIBLE);
                circleCategoryLayout.setVisibility(View.INVISIBLE);
                heartsCategoryLayout.setVisibility(View.INVISIBLE);
                natureCategoryLayout.setVisibility(View.INVISIBLE);
                randomCategoryLayout.setVisibility(View.INVISIBLE);
                lineDrawView.setVisibility(View.INVISIBLE);
                lineCategoryLayout.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                break;
            case  "line":

                loadLineIcons();
                initLineDoneMarks();
                // Line mode swaps the views: lineDrawView becomes visible and the pattern drawView
                // is hidden.
                lineDrawView.setVisibility(View.VISIBLE);
                lineCategoryLayout.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                drawView.setVisibility(View.INVISIBLE);
                heartsCategoryLayout.setVisibility(View.INVISIBLE);
                natureCategoryLayout.setVisibility(View.INVISIBLE);
                circleCategoryLayout.setVisibility(View.INVISIBLE);
                starCategoryLayout.setVisibility(View.INVISIBLE);
                randomCategoryLayout.setVisibility(View.INVISIBLE);
                break;

        }

        randomColorSwitch = findViewById(R.id.colorswitchrandom);
         colorChangerButton =findViewById(R.id.colorchangerbutton);
         lineSizeButton = findViewById(R.id.linesizebutton);

        // Opens the color picker; the button stays tinted while the dialog is open, and both
        // dialog buttons tint it back to white.
        colorChangerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the picker leaves erase mode's highlight off, matching every other tool
                // button.
                resetEraseButtonColor();
                colorChangerButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);

                // context is the field holding this activity, because inside the anonymous
                // listener this refers to the listener itself.
                ColorPickerBuilder colorPicker = ColorPickerBuilder.with(context);
                colorPicker.setTitle("Choose color");
                colorPicker.setInitialColor(selectedColor);
                colorPicker.setWheelType(ColorWheelView.WheelType.FLOWER);
                colorPicker.setDensity(12);

                // Here this is the anonymous View.OnClickListener, not the activity.
                colorPicker.setOnColorSelectedListener(new ColorSelectedListener(this));

                colorPicker.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                        // Confirming a color makes it the fixed color and turns random colors off,
                        // both in the static flag and in the switch.
                        selectedColor = color;
                        randomColorEnabled =false;
                        // If the switch was on, setChecked(false) also calls the
                        // RandomColorSwitchListener registered below, because the checked state
                        // changes.
                        randomColorSwitch.setChecked(false);
                        colorChangerButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);


                    }
                });

                colorPicker.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel changes neither selectedColor nor the random flag; it only clears
                        // the highlight.
                        colorChangerButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    }
                });


                colorPicker.build().show();
            }
        });


        // Set after the picker code but before any user input, so the switch's changes from the
        // picker's ok button also reach this listener.
        randomColorSwitch.setOnCheckedChangeListener(new RandomColorSwitchListener(this));


        // Toggles the size bar; the button's tint follows the bar, tinted exactly while the bar is
        // visible.
        lineSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             if(seekBar.getVisibility()==View.VISIBLE){

                 seekBar.setVisibility(View.INVISIBLE);
                 lineSizeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

             }
             else{
                 seekBar.setVisibility(View.VISIBLE);
                 lineSizeButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);

             }
            }
        });

        // Set SeekBar change listener
        seekBar.setOnSeekBarChangeListener(new BrushSizeSeekBarListener(this));


        // Shows the scaled copy; originalBitmap keeps that same copy so resetimage can put it back
        // after edits.
        userImageView.setImageBitmap(originalBitmap);




    }

    /**
     * Undoes onCreate's receiver registration first, then empties the app cache directory before
     * the activity is torn down.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);
        Runtime.getRuntime().gc();
        // Removes the whole cache directory, including the directory itself, every time this
        // screen is destroyed.
        clearAppCache(this);

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Deletes depth first, so children go before their parent: for cache/a/b.jpg it deletes b.jpg,
     * then a, then cache. It stops at the first failed delete and returns false, leaving the
     * remaining entries in place. It returns false for null or for a path that is neither a file
     * nor a directory.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() returns null when the directory cannot be read, and the loop then throws
            // NullPointerException; clearAppCache's catch absorbs it.
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteRecursively(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * The boolean from deleteRecursively is dropped, and any exception is swallowed, so a failed
     * cleanup goes unnoticed.
     */
    public static void clearAppCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Click handler for the nature buttons, keyed on the tapped view's id; it also leaves erase
     * mode, because each case replaces the pattern.
     */
    @SuppressLint("WrongConstant")
    public void nature(View v) {

        resetEraseButtonColor();
        switch (v.getId()) {
            case R.id.nature1btn:
                DrawView.setPattern(20);
                // Hiding all marks before showing the chosen one keeps a single mark visible;
                // reversed, the new mark would be hidden too.
                hideNatureDoneMarks();
                nature1DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature2btn:
                DrawView.setPattern(1);
                hideNatureDoneMarks();
                nature2DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature3btn:
                DrawView.setPattern(30);
                hideNatureDoneMarks();
                nature3DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature4btn:
                DrawView.setPattern(28);
                hideNatureDoneMarks();
                nature4DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature5btn:
                DrawView.setPattern(27);
                hideNatureDoneMarks();
                nature5DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature6btn:
                DrawView.setPattern(29);
                hideNatureDoneMarks();
                nature6DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature7btn:
                DrawView.setPattern(39);
                hideNatureDoneMarks();
                nature7DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature8btn:
                DrawView.setPattern(38);
                hideNatureDoneMarks();
                nature8DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature9btn:
                DrawView.setPattern(3);
                hideNatureDoneMarks();
                nature9DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature10btn:
                DrawView.setPattern(9);
                hideNatureDoneMarks();
                nature10DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature11btn:
                DrawView.setPattern(21);
                hideNatureDoneMarks();
                nature11DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature12btn:
                DrawView.setPattern(18);
                hideNatureDoneMarks();
                nature12DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature13btn:
                DrawView.setPattern(24);
                hideNatureDoneMarks();
                nature13DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature14btn:
                DrawView.setPattern(22);
                hideNatureDoneMarks();
                nature14DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature15btn:
                DrawView.setPattern(37);
                hideNatureDoneMarks();
                nature15DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature16btn:
                DrawView.setPattern(40);
                hideNatureDoneMarks();
                nature16DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature17btn:
                DrawView.setPattern(41);
                hideNatureDoneMarks();
                nature17DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature18btn:
                DrawView.setPattern(42);
                hideNatureDoneMarks();
                nature18DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.nature19btn:
                DrawView.setPattern(43);
                hideNatureDoneMarks();
                nature19DoneMark.setVisibility(View.VISIBLE);
                break;


            // An unmatched id still clears the erase highlight but keeps the current pattern and
            // marks.
            default:
                break;
        }
    }

    /**
     * Caches the nineteen mark views and shows only the first, matching the pattern onCreate sets
     * for nature; it must run before nature() or hideNatureDoneMarks use the fields.
     */
    @SuppressLint("WrongConstant")
    public void initNatureDoneMarks() {

        nature1DoneMark = findViewById(R.id.nature1btndone);
        nature1DoneMark.setVisibility(View.VISIBLE);
        nature2DoneMark = findViewById(R.id.nature2btndone);
        nature2DoneMark.setVisibility(View.INVISIBLE);
        nature3DoneMark = findViewById(R.id.nature3btndone);
        nature3DoneMark.setVisibility(View.INVISIBLE);
        nature4DoneMark = findViewById(R.id.nature4btndone);
        nature4DoneMark.setVisibility(View.INVISIBLE);
        nature5DoneMark = findViewById(R.id.nature5btndone);
        nature5DoneMark.setVisibility(View.INVISIBLE);
        nature6DoneMark = findViewById(R.id.nature6btndone);
        nature6DoneMark.setVisibility(View.INVISIBLE);
        nature7DoneMark = findViewById(R.id.nature7btndone);
        nature7DoneMark.setVisibility(View.INVISIBLE);
        nature8DoneMark = findViewById(R.id.nature8btndone);
        nature8DoneMark.setVisibility(View.INVISIBLE);
        nature9DoneMark = findViewById(R.id.nature9btndone);
        nature9DoneMark.setVisibility(View.INVISIBLE);
        nature10DoneMark = findViewById(R.id.nature10btndone);
        nature10DoneMark.setVisibility(View.INVISIBLE);
        nature11DoneMark = findViewById(R.id.nature11btndone);
        nature11DoneMark.setVisibility(View.INVISIBLE);
        nature12DoneMark = findViewById(R.id.nature12btndone);
        nature12DoneMark.setVisibility(View.INVISIBLE);
        nature13DoneMark = findViewById(R.id.nature13btndone);
        nature13DoneMark.setVisibility(View.INVISIBLE);
        nature14DoneMark = findViewById(R.id.nature14btndone);
        nature14DoneMark.setVisibility(View.INVISIBLE);
        nature15DoneMark = findViewById(R.id.nature15btndone);
        nature15DoneMark.setVisibility(View.INVISIBLE);
        nature16DoneMark = findViewById(R.id.nature16btndone);
        nature16DoneMark.setVisibility(View.INVISIBLE);
        nature17DoneMark = findViewById(R.id.nature17btndone);
        nature17DoneMark.setVisibility(View.INVISIBLE);
        nature18DoneMark = findViewById(R.id.nature18btndone);
        nature18DoneMark.setVisibility(View.INVISIBLE);
        nature19DoneMark = findViewById(R.id.nature19btndone);
        nature19DoneMark.setVisibility(View.INVISIBLE);





    }

    /**
     * Uses the cached fields, so it throws NullPointerException unless initNatureDoneMarks ran
     * first.
     */
    @SuppressLint("WrongConstant")
    public void hideNatureDoneMarks() {

        nature1DoneMark.setVisibility(View.INVISIBLE);
        nature2DoneMark.setVisibility(View.INVISIBLE);
        nature3DoneMark.setVisibility(View.INVISIBLE);
        nature4DoneMark.setVisibility(View.INVISIBLE);
        nature5DoneMark.setVisibility(View.INVISIBLE);
        nature6DoneMark.setVisibility(View.INVISIBLE);
        nature7DoneMark.setVisibility(View.INVISIBLE);
        nature8DoneMark.setVisibility(View.INVISIBLE);
        nature9DoneMark.setVisibility(View.INVISIBLE);
        nature10DoneMark.setVisibility(View.INVISIBLE);
        nature11DoneMark.setVisibility(View.INVISIBLE);
        nature12DoneMark.setVisibility(View.INVISIBLE);
        nature13DoneMark.setVisibility(View.INVISIBLE);
        nature14DoneMark.setVisibility(View.INVISIBLE);
        nature15DoneMark.setVisibility(View.INVISIBLE);
        nature16DoneMark.setVisibility(View.INVISIBLE);
        nature17DoneMark.setVisibility(View.INVISIBLE);
        nature18DoneMark.setVisibility(View.INVISIBLE);
        nature19DoneMark.setVisibility(View.INVISIBLE);


    }
    /**
     * Same scheme as nature(): clear the erase highlight, set the heart pattern for the tapped id,
     * then move the single done mark.
     */
    @SuppressLint("WrongConstant")
    public void hearts(View v) {
        resetEraseButtonColor();
        switch (v.getId()) {
            case R.id.heart1btn:
                DrawView.setPattern(8);
                hideHeartDoneMarks();
                heart1DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.heart2btn:
                DrawView.setPattern(6);
                hideHeartDoneMarks();
                heart2DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.heart3btn:
                DrawView.setPattern(4);
                hideHeartDoneMarks();
                heart3DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.heart4btn:
                DrawView.setPattern(7);
                hideHeartDoneMarks();
                heart4DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.heart5btn:
                DrawView.setPattern(26);
                hideHeartDoneMarks();
                heart5DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.heart6btn:
                DrawView.setPattern(25);
                hideHeartDoneMarks();
                heart6DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.heart7btn:
                DrawView.setPattern(5);
                hideHeartDoneMarks();
                heart7DoneMark.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    /**
     * Shows only the first heart mark, in line with the pattern onCreate sets for the "hearts"
     * category.
     */
    @SuppressLint("WrongConstant")
    public void initHeartDoneMarks(){


        heart1DoneMark = findViewById(R.id.heart1btndone);
        heart1DoneMark.setVisibility(View.VISIBLE);
        heart2DoneMark = findViewById(R.id.heart2btndone);
        heart2DoneMark.setVisibility(View.INVISIBLE);
        heart3DoneMark = findViewById(R.id.heart3btndone);
        heart3DoneMark.setVisibility(View.INVISIBLE);
        heart4DoneMark = findViewById(R.id.heart4btndone);
        heart4DoneMark.setVisibility(View.INVISIBLE);
        heart5DoneMark = findViewById(R.id.heart5btndone);
        heart5DoneMark.setVisibility(View.INVISIBLE);
        heart6DoneMark = findViewById(R.id.heart6btndone);
        heart6DoneMark.setVisibility(View.INVISIBLE);
        heart7DoneMark = findViewById(R.id.heart7btndone);
        heart7DoneMark.setVisibility(View.INVISIBLE);


    }

    /**
     * Relies on initHeartDoneMarks having filled the fields.
     */
    @SuppressLint("WrongConstant")
    public void hideHeartDoneMarks(){

        heart1DoneMark.setVisibility(View.INVISIBLE);
        heart2DoneMark.setVisibility(View.INVISIBLE);
        heart3DoneMark.setVisibility(View.INVISIBLE);
        heart4DoneMark.setVisibility(View.INVISIBLE);
        heart5DoneMark.setVisibility(View.INVISIBLE);
        heart6DoneMark.setVisibility(View.INVISIBLE);
        heart7DoneMark.setVisibility(View.INVISIBLE);

    }
    /**
     * Same scheme for the circle buttons; the first case's value matches the one onCreate sets for
     * "circle".
     */
    @SuppressLint("WrongConstant")
    public void circle(View v) {
        resetEraseButtonColor();
        switch (v.getId()) {
            case R.id.circle1btn:
                DrawView.setPattern(17);
                hideCircleDoneMarks();
                circle1DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.circle2btn:
                DrawView.setPattern(2);
                hideCircleDoneMarks();
                circle2DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.circle3btn:
                DrawView.setPattern(14);
                hideCircleDoneMarks();
                circle3DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.circle4btn:
                DrawView.setPattern(35);
                hideCircleDoneMarks();
                circle4DoneMark.setVisibility(View.VISIBLE);
                break;

            case R.id.circle5btn:
                DrawView.setPattern(34);
                hideCircleDoneMarks();
                circle5DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.circle6btn:
                DrawView.setPattern(49);
                hideCircleDoneMarks();
                circle6DoneMark.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }
    /**
     * Shows only the first circle mark, matching the initial circle pattern.
     */
    @SuppressLint("WrongConstant")
    public void initCircleDoneMarks(){

        circle1DoneMark = findViewById(R.id.circle1btndone);
        circle1DoneMark.setVisibility(View.VISIBLE);
        circle2DoneMark = findViewById(R.id.circle2btndone);
        circle2DoneMark.setVisibility(View.INVISIBLE);
        circle3DoneMark = findViewById(R.id.circle3btndone);
        circle3DoneMark.setVisibility(View.INVISIBLE);
        circle4DoneMark = findViewById(R.id.circle4btndone);
        circle4DoneMark.setVisibility(View.INVISIBLE);
        circle5DoneMark = findViewById(R.id.circle5btndone);
        circle5DoneMark.setVisibility(View.INVISIBLE);
        circle6DoneMark = findViewById(R.id.circle6btndone);
        circle6DoneMark.setVisibility(View.INVISIBLE);

    }

    /**
     * Relies on initCircleDoneMarks having filled the fields.
     */
    @SuppressLint("WrongConstant")
    public void hideCircleDoneMarks(){


        circle1DoneMark.setVisibility(View.INVISIBLE);
        circle2DoneMark.setVisibility(View.INVISIBLE);
        circle3DoneMark.setVisibility(View.INVISIBLE);
        circle4DoneMark.setVisibility(View.INVISIBLE);
        circle5DoneMark.setVisibility(View.INVISIBLE);
        circle6DoneMark.setVisibility(View.INVISIBLE);

    }


    /**
     * There is no default case, so an unmatched id only clears the erase highlight.
     */
    @SuppressLint("WrongConstant")
    public void star(View v) {


        resetEraseButtonColor();
        switch (v.getId()) {
            case R.id.star1btn:

                DrawView.setPattern(33);
                hideStarDoneMarks();
                star1DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.star2btn:
                DrawView.setPattern(10);
                hideStarDoneMarks();
                star2DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.star3btn:
                DrawView.setPattern(11);
                hideStarDoneMarks();
                star3DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.star4btn:
                DrawView.setPattern(32);
                hideStarDoneMarks();
                star4DoneMark.setVisibility(View.VISIBLE);
                break;

        }
        }

    /**
     * Shows only the first star mark, matching the pattern onCreate sets for "stars".
     */
    @SuppressLint("WrongConstant")
    public void initStarDoneMarks(){

        star1DoneMark =findViewById(R.id.star1btndone);
        star1DoneMark.setVisibility(View.VISIBLE);

        star2DoneMark =findViewById(R.id.star2btndone);
        star2DoneMark.setVisibility(View.INVISIBLE);

        star3DoneMark =findViewById(R.id.star3btndone);
        star3DoneMark.setVisibility(View.INVISIBLE);

        star4DoneMark =findViewById(R.id.star4btndone);
        star4DoneMark.setVisibility(View.INVISIBLE);

    }

    /**
     * Relies on initStarDoneMarks having filled the fields.
     */
    @SuppressLint("WrongConstant")
    public void hideStarDoneMarks(){

        star1DoneMark.setVisibility(View.INVISIBLE);
        star2DoneMark.setVisibility(View.INVISIBLE);
        star3DoneMark.setVisibility(View.INVISIBLE);
        star4DoneMark.setVisibility(View.INVISIBLE);

    }

    /**
     * Writes the bitmap as a JPEG named by the current time to the second, inside
     * ImageStore.folderName on external storage, then asks the media scanner to index it. Two
     * saves within the same second get the same name, and the second overwrites the first.
     */
    public final void saveImageInCache(Bitmap inImage) {
        Log.v("TAG","saveImageInCache is called");

        // The folder sits under the external storage root, not the app cache, so onDestroy's cache
        // clearing does not remove saved images.
        File  filepath =Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/"+ImageStore.folderName);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws inside the try and the user sees the toast.
        dir.mkdirs();
        // The name uses the pattern yyyyMMdd_HHmmss with the default locale: eight date digits, an
        // underscore, six time digits, then .jpeg.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File outFile = new File(dir, fileName);
        outFile.renameTo(outFile);
        // This URI string is only written to the log.
        String cachedUri= "file://"+filepath.getAbsolutePath() + "/"+ImageStore.folderName+"/"+fileName;
        Log.d("cache uri=", cachedUri);


        // The path is recorded only once the file is written; a failure closes the stream and
        // tells the user.
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            // Quality 100 asks the JPEG encoder for its highest setting.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The try-with-resources closes the stream again on exit; a second close of a
            // FileOutputStream has no effect.
            out.close();
            ImageStore.savedImagePath= filepath.getAbsolutePath() + "/"+ImageStore.folderName+"/"+fileName;
            // Two indexing requests go out for the same file, a legacy broadcast and a
            // MediaScannerConnection scan whose completion goes to ScanCompletedListener.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(ImageStore.savedImagePath))));
            MediaScannerConnection.scanFile(this,
                    new String[] { new File(ImageStore.savedImagePath).getPath() },
                    null,
                    new ScanCompletedListener(this));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
        }
    }


/**
 * Highlights the erase button and switches the active drawing view into erasing; the highlight
 * stays until a category item, a brush, reset or the color picker calls resetEraseButtonColor.
 */
public void erraseimage(View view){

    TextView erraseText =findViewById(R.id.errasebuttontext);
    ImageButton erraseButton  = findViewById(R.id.errasebutton);
    erraseButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
    erraseText.setTextColor(Color.parseColor("#00BCDA"));


if(uniqueId.equals("nature") || uniqueId.equals("hearts") || uniqueId.equals("circle") || uniqueId.equals("randoms") || uniqueId.equals("stars")){

      // 666 switches the pattern view to erasing
      DrawView.setPattern(666);

}
 else if(uniqueId.equals("line")){

     // Static call on Linedraw, so it is not tied to lineDrawView; changebrush turns it back off.
     Linedraw.enableEraser();
}

}

/**
 * Clears the drawing layer of the active mode and puts the scaled original back into the image
 * view; with an unknown unique_id only the image is restored.
 */
public void resetimage(View view){
        resetEraseButtonColor();
    ImageButton resetButton = findViewById(R.id.resetbutton);
    TextView resText =findViewById(R.id.resetbuttontext);
    // The highlight is set and cleared within this single call, so the button ends up white.
    resetButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
    resText.setTextColor(Color.parseColor("#00BCDA"));


    if(uniqueId.equals("nature") || uniqueId.equals("hearts") || uniqueId.equals("circle") || uniqueId.equals("randoms") || uniqueId.equals("stars")){

        drawView.clearDrawing();

    }
    else if(uniqueId.equals("line")){

        lineDrawView.clearAll();

    }

    // Puts back the bitmap made in onCreate, replacing whatever else was set on the image view.
    userImageView.setImageBitmap(originalBitmap);
    resetButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    resText.setTextColor(Color.WHITE);


}

/**
 * Same steps as the save dialog's YES path, but calling the instance methods directly: capture,
 * write to storage, then open Edit_activity without finishing this screen.
 */
public void shareImage(View view){
        imageSaved =true;
        View mainView = findViewById(R.id.mainview);
        // Can return null for a fully transparent view; saveImageInCache then reports failure
        // through its toast.
        ImageStore.editedBitmap =  captureViewBitmap(mainView);

        saveImageInCache(ImageStore.editedBitmap);

        Intent intent = new Intent(EditActivity.this, Edit_activity.class);
        startActivity(intent);


    }

/**
 * Maps line button N to brushIndex N and turns off the Linedraw eraser, so picking a brush leaves
 * erase mode; there is no default case, so an unmatched id changes nothing but the erase
 * highlight.
 */
@SuppressLint("WrongConstant")
public void changebrush(View view){

        resetEraseButtonColor();
        switch (view.getId()){

            case R.id.line1btn:
                hideLineDoneMarks();
                line1DoneMark.setVisibility(View.VISIBLE);
                brushIndex =1;
                Linedraw.disableEraser();
                break;

            case R.id.line2btn:
                hideLineDoneMarks();
                line2DoneMark.setVisibility(View.VISIBLE);
                brushIndex =2;
                Linedraw.disableEraser();
                break;
            case R.id.line3btn:
                hideLineDoneMarks();
                line3DoneMark.setVisibility(View.VISIBLE);
                brushIndex =3;
                Linedraw.disableEraser();

                break;
            case R.id.line4btn:
                hideLineDoneMarks();
                line4DoneMark.setVisibility(View.VISIBLE);
                brushIndex =4;
                Linedraw.disableEraser();

                break;
            case R.id.line5btn:
                hideLineDoneMarks();
                line5DoneMark.setVisibility(View.VISIBLE);
                brushIndex =5;
                Linedraw.disableEraser();

                break;
            case R.id.line6btn:
                hideLineDoneMarks();
                line6DoneMark.setVisibility(View.VISIBLE);
                brushIndex =6;
                Linedraw.disableEraser();

                break;
            case R.id.line7btn:
                hideLineDoneMarks();
                line7DoneMark.setVisibility(View.VISIBLE);
                brushIndex =7;
                Linedraw.disableEraser();

                break;

        }
}

/**
 * Unlike the pattern categories, the third mark starts visible here, matching brushIndex's default
 * of 3.
 */
@SuppressLint("WrongConstant")
public void initLineDoneMarks(){


        line1DoneMark = findViewById(R.id.line1btndone);
        line1DoneMark.setVisibility(View.INVISIBLE);
        line2DoneMark = findViewById(R.id.line2btndone);
        line2DoneMark.setVisibility(View.INVISIBLE);
        line3DoneMark = findViewById(R.id.line3btndone);
        line3DoneMark.setVisibility(View.VISIBLE);
        line4DoneMark = findViewById(R.id.line4btndone);
        line4DoneMark.setVisibility(View.INVISIBLE);
        line5DoneMark = findViewById(R.id.line5btndone);
        line5DoneMark.setVisibility(View.INVISIBLE);
        line6DoneMark = findViewById(R.id.line6btndone);
        line6DoneMark.setVisibility(View.INVISIBLE);
        line7DoneMark = findViewById(R.id.line7btndone);
        line7DoneMark.setVisibility(View.INVISIBLE);



}
/**
 * Relies on initLineDoneMarks having filled the fields.
 */
@SuppressLint("WrongConstant")
public void hideLineDoneMarks(){

        line1DoneMark.setVisibility(View.INVISIBLE);
        line2DoneMark.setVisibility(View.INVISIBLE);
        line3DoneMark.setVisibility(View.INVISIBLE);
        line4DoneMark.setVisibility(View.INVISIBLE);
        line5DoneMark.setVisibility(View.INVISIBLE);
        line6DoneMark.setVisibility(View.INVISIBLE);
        line7DoneMark.setVisibility(View.INVISIBLE);

}
    /**
     * Same scheme as the other pattern handlers; random1btn's value is the one onCreate sets for
     * "randoms", and the missing default case means an unmatched id changes nothing else.
     */
    @SuppressLint("WrongConstant")
    public void random(View v) {
        resetEraseButtonColor();
        switch (v.getId()) {
            case R.id.random1btn:
                DrawView.setPattern(0);
                hideRandomDoneMarks();
                random1DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random2btn:
                DrawView.setPattern(12);
                hideRandomDoneMarks();
                random2DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random3btn:
                DrawView.setPattern(13);
                hideRandomDoneMarks();
                random3DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random4btn:
                DrawView.setPattern(36);
                hideRandomDoneMarks();
                random4DoneMark.setVisibility(View.VISIBLE);
                break;

            case R.id.random5btn:
                DrawView.setPattern(44);
                hideRandomDoneMarks();
                random5DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random6btn:
                DrawView.setPattern(45);
                hideRandomDoneMarks();
                random6DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random7btn:
                DrawView.setPattern(46);
                hideRandomDoneMarks();
                random7DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random8btn:
                DrawView.setPattern(47);
                hideRandomDoneMarks();
                random8DoneMark.setVisibility(View.VISIBLE);
                break;
            case R.id.random9btn:
                DrawView.setPattern(48);
                hideRandomDoneMarks();
                random9DoneMark.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Shows only the first random mark, matching the initial random pattern.
     */
    @SuppressLint("WrongConstant")
    public void initRandomDoneMarks(){

        random1DoneMark = findViewById(R.id.random1btndone);
        random1DoneMark.setVisibility(View.VISIBLE);
        random2DoneMark = findViewById(R.id.random2btndone);
        random2DoneMark.setVisibility(View.INVISIBLE);
        random3DoneMark = findViewById(R.id.random3btndone);
        random3DoneMark.setVisibility(View.INVISIBLE);
        random4DoneMark = findViewById(R.id.random4btndone);
        random4DoneMark.setVisibility(View.INVISIBLE);
        random5DoneMark = findViewById(R.id.random5btndone);
        random5DoneMark.setVisibility(View.INVISIBLE);
        random6DoneMark = findViewById(R.id.random6btndone);
        random6DoneMark.setVisibility(View.INVISIBLE);
        random7DoneMark = findViewById(R.id.random7btndone);
        random7DoneMark.setVisibility(View.INVISIBLE);
        random8DoneMark = findViewById(R.id.random8btndone);
        random8DoneMark.setVisibility(View.INVISIBLE);
        random9DoneMark = findViewById(R.id.random9btndone);
        random9DoneMark.setVisibility(View.INVISIBLE);


    }

    /**
     * Relies on initRandomDoneMarks having filled the fields.
     */
    @SuppressLint("WrongConstant")
    public void hideRandomDoneMarks(){

        random1DoneMark.setVisibility(View.INVISIBLE);
        random2DoneMark.setVisibility(View.INVISIBLE);
        random3DoneMark.setVisibility(View.INVISIBLE);
        random4DoneMark.setVisibility(View.INVISIBLE);
        random5DoneMark.setVisibility(View.INVISIBLE);
        random6DoneMark.setVisibility(View.INVISIBLE);
        random7DoneMark.setVisibility(View.INVISIBLE);
        random8DoneMark.setVisibility(View.INVISIBLE);
        random9DoneMark.setVisibility(View.INVISIBLE);

    }
    /**
     * Looks the views up on every call; it is called first by each item handler, by resetimage and
     * by the color button, so any of those leaves the erase highlight off.
     */
    public void resetEraseButtonColor(){

        TextView erraseText =findViewById(R.id.errasebuttontext);
        ImageButton erraseButton  = findViewById(R.id.errasebutton);
        erraseButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        erraseText.setTextColor(Color.WHITE);
    }

    /**
     * Assigned in onCreate; every listener that touches it runs after that.
     */
    public SeekBar seekBar;

    /**
     * Fits the bitmap inside reqWidth x reqHeight while keeping its aspect ratio, and scales up as
     * well as down: 500 x 500 into 1000 x 1500 gives ratios 2 and 3, takes 2, and yields 1000 x
     * 1000. Only an exact size match skips the ratio math. A zero or negative target makes
     * createScaledBitmap throw IllegalArgumentException.
     */
    public Bitmap scaleBitmapToFit(Bitmap bitmap, int reqWidth, int reqHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int finalWidth = reqWidth;
        int finalHeight = reqHeight;

        if(height!=reqHeight || width!=reqWidth){

            float ratioX = (float) reqWidth / width;
            float ratioY = (float) reqHeight / height;
            // The smaller ratio is the one that fits both sides inside the target; the larger
            // would make one side overflow.
            float scaleRatio = Math.min(ratioX, ratioY);
            // The int casts truncate, so a side can come out one pixel short of the exact product.
            finalWidth = (int) (width * scaleRatio);
            finalHeight = (int) (height * scaleRatio);

        }
        // Passing true turns on bilinear filtering, which smooths the scaled pixels.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
        return scaledBitmap;
    }

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw
     * IllegalArgumentException. ARGB_8888 starts fully transparent, so areas the view does not
     * paint stay at alpha 0 and are cut off by the trim.
     */
    public final Bitmap captureViewBitmap(View view) {
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return trimTransparentBorders(viewBitmap);
    }


    /**
     * Finds the bounding box of all pixels with alpha above 0 by calling getPixel once per pixel,
     * so the cost grows with width x height. It returns that box as a new bitmap, or null when no
     * pixel is visible.
     */
    public Bitmap trimTransparentBorders(Bitmap bitmap1) {
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        int minX = width;
        int minY = height;
        int maxX = -1;
        int maxY = -1;

        // Iterate over the pixels in the bitmap
        for (int y = 0; y < bitmap1.getHeight(); y++) {
            for (int x = 0; x < bitmap1.getWidth(); x++) {
                int pixel = bitmap1.getPixel(x, y);
                // The shift moves the alpha byte down and the mask removes the sign extension: for
                // 0x80FF0000 the result is 0x80, which is 128.
                int alpha = (pixel >> 24) & 0xFF;

                // If the pixel is not transparent, update the bounds of the trimmed region
                if (alpha > 0) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // Example: visible pixels only at (1,1) and (3,2) give minX 1, maxX 3, minY 1 and maxY 2,
        // so the trimmed size is 3 x 2.
        int trimmedWidth = maxX - minX + 1;
        int trimmedHeight = maxY - minY + 1;
        // With no visible pixel, maxX stays -1 while minX stays at the full width, so this test
        // catches the empty case before createBitmap gets a non-positive size.
        if (maxX < minX || maxY < minY) {

            Bitmap trimmedBitmap = null;
            return trimmedBitmap;
        }
        else {
            // Copies only the bounding box, with its top-left corner at (minX, minY), out of the
            // full capture.
            Bitmap trimmedBitmap = Bitmap.createBitmap(bitmap1, minX, minY, trimmedWidth, trimmedHeight);

            return trimmedBitmap;
        }
    }


}
