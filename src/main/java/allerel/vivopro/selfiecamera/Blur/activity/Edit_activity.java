/*
 * Runs a photo editing screen. It shows a bitmap taken from ImageStore and applies ImageEffects
 * color effects to the main image. It opens overlay, sticker, effect and animation panels, adds
 * styled text stickers through the inner TextDailog, and spawns particle animations on touch. It
 * saves the composed frame as a JPEG before opening the share screen. Bitmaps pass between screens
 * through static ImageStore fields: editedBitmap is written before another editor or the share
 * screen starts, and originalBitmap is what returning screens and the reset button show. Helper
 * listener classes reach the public fields through the static get and set methods.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import allerel.vivopro.selfiecamera.R;
import allerel.vivopro.selfiecamera.Blur.view.HorizontalListView;
import allerel.vivopro.selfiecamera.Effect.EditActivity;
import allerel.vivopro.selfiecamera.Splash.Starting_Activity;

import unnamed.AdCallback;
import unnamed.AdLoadedReceiver;
import unnamed.AlignmentChangeListener;
import unnamed.AnimationTouchListener;
import unnamed.BackgroundColorSelectedListener;
import unnamed.ColorPickerBuilder;
import unnamed.ColorWheelView;
import unnamed.CompatSettings;
import unnamed.EditAdCallback;
import unnamed.EditAdListener;
import unnamed.FontAdapter;
import unnamed.FontProvider;
import unnamed.FontSelectedListener;
import unnamed.ImageEffects;
import unnamed.ImageLayoutListener;
import unnamed.ImageScanListener;
import unnamed.ImageStore;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.OverlayItemClickListener;
import unnamed.ParticleEmitter;
import unnamed.SaveImageTask;
import unnamed.StickerAdapter;
import unnamed.StickerItemClickListener;
import unnamed.TextColorSelectedListener;
import unnamed.TextShaderFactory;
import unnamed.TextSizeChangeListener;
import unnamed.TextStickerOperationListener;
import unnamed.TextStickerView;
import unnamed.TextureAdapter;
import unnamed.TextureItemClickListener;

/**
 * Serves as the click listener for most toolbar, panel and effect buttons, and onClick dispatches
 * on the view id. Cases are keyed to ids in activity_edit_activity, so renaming a view id means
 * changing the layout and the matching case together.
 */
public class Edit_activity extends Activity implements View.OnClickListener
{
    /**
     * Single images for the flower, leaf and ghost animations. Being static and non-final, any
     * code may swap them, and the add methods read them again at each call.
     */
    public static int leafResId = R.drawable.leaves3_1;
    public static int flowerResId = R.drawable.flower1_1;
    public static int ghostResId = R.drawable.ghost1_1;
    /**
     * Handle to the same ImageView as mainImage, assigned in onCreate. The reset button
     * writes through it.
     */
    public ImageView mainImageView;
    /**
     * Image sets for the particle animations. Each add method picks an entry with randomIndex(n),
     * where n equals the array's length, so adding or removing an entry means changing that bound
     * to match. Dots, soap bubbles, umbrellas and stars use 4, dandelions 5, hearts 6 and bubbles
     * 16.
     */
    public static int[] dotResIds = { R.drawable.dots15_5, R.drawable.dots15_6, R.drawable.dots15_7, R.drawable.dots15_8 };
    /**
     * Icons for the ten animation buttons. setAnimationIcons assigns index 0 to dandelion, 1
     * hearts, 2 circles, 3 bubbles, 4 umbrellas, 5 stars, 6 flowers, 7 phones, 8 ghosts and 9
     * dots, so the order here is the button order.
     */
    public static int[] animIconResIds = { R.drawable.animd_icon_1, R.drawable.animh_icon_3, R.drawable.animc_icon_2, R.drawable.animb_icon_4, R.drawable.random_icon_4, R.drawable.star_icon_3, R.drawable.nature_icon_9, R.drawable.nature_icon_6, R.drawable.random_icon_2, R.drawable.random_icon_6 };
    public static int[] dandelionResIds = { R.drawable.dandelion_1, R.drawable.dandelion_2, R.drawable.dandelion_3, R.drawable.dandelion_4, R.drawable.dandelion_5 };
    public static int[] heartResIds = { R.drawable.heart6_1, R.drawable.heart6_2, R.drawable.heart6_3, R.drawable.heart6_4, R.drawable.heart6_5, R.drawable.heart6_6 };
    public static int[] bubbleResIds = { R.drawable.bubble1_1, R.drawable.bubble1_2, R.drawable.bubble1_3, R.drawable.bubble1_4, R.drawable.bubble1_5, R.drawable.bubble1_6, R.drawable.bubble1_7, R.drawable.bubble1_8, R.drawable.bubble1_9, R.drawable.bubble1_10, R.drawable.bubble1_11, R.drawable.bubble1_12, R.drawable.bubble1_13, R.drawable.bubble1_14, R.drawable.bubble1_15, R.drawable.bubble1_16 };
    public static int[] soapBubbleResIds = { R.drawable.soapb_1, R.drawable.soapb_2, R.drawable.soapb_3, R.drawable.soapb_5 };
    public static int[] umbrellaResIds = { R.drawable.umbrala1_1, R.drawable.umbrala1_2, R.drawable.umbrala1_3, R.drawable.umbrala1_4 };
    public static int[] starResIds = { R.drawable.stars2_1, R.drawable.stars2_2, R.drawable.stars2_3, R.drawable.stars2_4 };
    public Spinner fontSpinner;
    /**
     * Rebuilt by loadFont on each dialog creation; the font spinner's adapter is built from this
     * list.
     */
    public ArrayList<Typeface> fontList;
    public ProgressDialog saveProgressDialog;
    public ImageView mainImage;
    public TextView doneView;
    public LinearLayout overlayButton;
    public LinearLayout editLayerLayout;
    public LinearLayout effectButton;
    public String enteredText;
    /**
     * The most recent emitter from an add animation method; each call replaces it, so the field
     * holds only the last one.
     */
    public ParticleEmitter particleAnimation;
    public LinearLayout stickerButton;
    public ImageView colorPickButton;
    public RelativeLayout mainLayout;
    public LinearLayout textButton;
    public ImageView textBackColorButton;
    public RelativeLayout animationLayer;
    public LinearLayout adjustButton;
    public ImageView confirmButton;
    public LinearLayout brightenButton;
    public ImageView closeIcon;
    public LinearLayout darkenButton;
    public TextView dialogCloseText;
    public RelativeLayout bottomLayout;
    public TextView textPreview;
    public LinearLayout liveEffectButton;
    public LinearLayout overlayPanel;
    public String initialText;
    public LinearLayout lineEffectButton;
    public LinearLayout effectPanel;
    public FontAdapter fontAdapter;
    public LinearLayout framePanel;
    /**
     * Created and loaded in onCreate; loadAd and showAdIfLoaded both work on this one instance.
     */
    public InterstitialAd interstitialAd;
    public HorizontalListView overlayList;
    public RadioGroup textRadioGroup;
    public HorizontalListView frameList;
    /**
     * Preview size in pixels, captured when the confirm button is pressed and handed to
     * TextShaderFactory as a Point, so the generated shader matches the text box at that moment.
     */
    public int textWidth;
    public SeekBar seekBar;
    public int textHeight;
    public ImageView overlayImage;
    public TextShaderFactory textShaderGenerator;
    public ImageView frameImage;
    /**
     * Recreated from overlayItems each time the overlay panel opens.
     */
    public OverlayAdapter overlayAdapter;
    /**
     * Shader picked at random by the confirm button and set on the preview's paint. applyBitmp and
     * the color pickers replace or clear the paint's shader without changing this field.
     */
    public Shader textShader;
    public Animation anim;
    public ImageView textEditIcon;
    public FrameLayout mainFrame;
    public FrameLayout textFrame;
    /**
     * Cropped image of the dialog's text frame, written when the dialog is closed through
     * dailog_close and read straight after by addtext.
     */
    public Bitmap textBitmap;
    public StickerAdapter stickerAdapter;
    public RelativeLayout toolbarLayout;
    /**
     * The text sticker currently in edit mode. selectOverlay switches the old one off before
     * storing a new one, so through that path at most one sticker is in edit mode.
     */
    public TextStickerView selectedOverlay;
    public ImageView saveButton;
    public LinearLayout textSettingsPanel;
    public SeekBar textSizeSeekBar;
    public ImageView backButton;
    public ImageView originalEffectButton;
    public HorizontalListView stickerGallery;
    public ImageView effect1Button;
    /**
     * Rebuilt by loadStickers on each sticker button click.
     */
    public ArrayList<Integer> stickerResIds;
    public ImageView effect2Button;
    /**
     * An Integer with no initial value, so it is null until setSelectedColor runs.
     */
    public Integer selectedColor;
    public ImageView effect3Button;
    public Animation slideUpAnimation;
    public ImageView effect4Button;
    public SeekBar opacitySeekBar;
    public ImageView effect5Button;
    public HorizontalListView textureList;
    public ImageView effect6Button;
    public ArrayList<String> textureAssetPaths;
    public ImageView effect7Button;
    public TextureAdapter textureAdapter;
    public ImageView effect8Button;
    public ImageView effect9Button;
    public ImageView effect10Button;
    public ImageView effect11Button;
    public ImageView effect12Button;
    public ImageView effect13Button;
    public ImageView effect14Button;
    public ImageView resetButton;
    public ImageView effect15Button;
    public ImageView effect16Button;
    public ImageView dandelionDoneIcon;
    public ImageView effect17Button;
    public ImageView heartsDoneIcon;
    public ImageView effect18Button;
    public ImageView circlesDoneIcon;
    public ImageView effect19Button;
    public ImageView bubblesDoneIcon;
    public ImageView effect20Button;
    public ImageView umbrellasDoneIcon;
    public ImageView effect21Button;
    public ImageView starsDoneIcon;
    public ImageView effect22Button;
    public ImageView flowersDoneIcon;
    /**
     * Replaced by a new dialog on each text button click. The dialog's onCreate rebinds the
     * text-related fields to its own views, replacing those of any earlier dialog.
     */
    public TextDailog textDialog;
    public ImageView phonesDoneIcon;
    public EditText textInput;
    public ImageView ghostsDoneIcon;
    public ImageView dotsDoneIcon;
    /**
     * Filled with four items by initExtraViews during onCreate; the overlay adapter is rebuilt
     * from this list each time the overlay panel opens.
     */
    public ArrayList<OverlayItem> overlayItems = new ArrayList<>();
    public ArrayList<Integer> colorList = new ArrayList<>();
    /**
     * Both text color pickers open on this color.
     */
    public int pickerInitialColor = Color.WHITE;
    public Random ran = new Random();
    /**
     * Every text sticker added to mainFrame by addtext, in the order added; this class does not
     * remove entries.
     */
    public ArrayList<View> textViews = new ArrayList<>();
    public int defaultTextSize = 30;
    public View touchedView = null;
    public int initialX = 0;
    public int initialY = 0;
    public int lastX = 0;
    public int lastY = 0;
    public boolean isSaving = false;
    public int adCount = 0;
    /**
     * Registered with LocalBroadcastManager for AdLoadedNotification in onCreate and unregistered
     * in onDestroy; the two calls must stay paired.
     */
    public BroadcastReceiver adLoadedReceiver = new AdLoadedReceiver(this);
    public Uri imageUri = null;
    public int selectedIndex = 0;
    /**
     * Style code set by animEffect, from 1 to 10. The default 1 is the dandelion style, which is
     * why onCreate shows the dandelion check mark.
     */
    public int animationType = 1;
    /**
     * Notified through onAction by many of the clicks in onClick and by openEffectEditor; what it
     * does with those calls lives in EditAdCallback.
     */
    public AdCallback adListener = new EditAdCallback(this);

    /**
     * The static accessors and setters give listener classes outside the activity access to its
     * fields. They return the stored value as is, so the text dialog fields are null until a
     * TextDailog has run onCreate.
     */
    public static LinearLayout getEditLayerLayout(Edit_activity edit_activity) {
        return edit_activity.editLayerLayout;
    }

    public static TextView getDoneView(Edit_activity edit_activity) {
        return edit_activity.doneView;
    }

    public static TextView getTextPreview(Edit_activity edit_activity) {
        return edit_activity.textPreview;
    }

    public static ImageView getColorPickButton(Edit_activity edit_activity) {
        return edit_activity.colorPickButton;
    }

    public static ParticleEmitter getParticleAnimation(Edit_activity edit_activity) {
        return edit_activity.particleAnimation;
    }

    public static OverlayAdapter getOverlayAdapter(Edit_activity edit_activity) {
        return edit_activity.overlayAdapter;
    }

    public static ImageView getTextBackColorButton(Edit_activity edit_activity) {
        return edit_activity.textBackColorButton;
    }

    public static ImageView getTextEditIcon(Edit_activity edit_activity) {
        return edit_activity.textEditIcon;
    }

    public static ImageView getConfirmButton(Edit_activity edit_activity) {
        return edit_activity.confirmButton;
    }

    public static RadioGroup getTextRadioGroup(Edit_activity edit_activity) {
        return edit_activity.textRadioGroup;
    }

    public static FrameLayout getTextFrame(Edit_activity edit_activity) {
        return edit_activity.textFrame;
    }

    public static LinearLayout getTextSettingsPanel(Edit_activity edit_activity) {
        return edit_activity.textSettingsPanel;
    }

    public static ImageView getCloseIcon(Edit_activity edit_activity) {
        return edit_activity.closeIcon;
    }

    public static HorizontalListView getTextureList(Edit_activity edit_activity) {
        return edit_activity.textureList;
    }

    public static TextureAdapter getTextureAdapter(Edit_activity edit_activity) {
        return edit_activity.textureAdapter;
    }

    public static Integer getSelectedColor(Edit_activity edit_activity) {
        return edit_activity.selectedColor;
    }

    public static ArrayList getTextureAssetPaths(Edit_activity edit_activity) {
        return edit_activity.textureAssetPaths;
    }

    public static Spinner getFontSpinner(Edit_activity edit_activity) {
        return edit_activity.fontSpinner;
    }

    public static FontAdapter getFontAdapter(Edit_activity edit_activity) {
        return edit_activity.fontAdapter;
    }

    public static SeekBar getTextSizeSeekBar(Edit_activity edit_activity) {
        return edit_activity.textSizeSeekBar;
    }

    public static int getTextWidth(Edit_activity edit_activity) {
        return edit_activity.textWidth;
    }

    public static int getTextHeight(Edit_activity edit_activity) {
        return edit_activity.textHeight;
    }

    public static TextShaderFactory getTextShaderGenerator(Edit_activity edit_activity) {
        return edit_activity.textShaderGenerator;
    }

    public static Random getRan(Edit_activity edit_activity) {
        return edit_activity.ran;
    }

    public static Shader getTextShader(Edit_activity edit_activity) {
        return edit_activity.textShader;
    }

    public static ArrayList getTextViews(Edit_activity edit_activity) {
        return edit_activity.textViews;
    }

    public static int getPickerInitialColor(Edit_activity edit_activity) {
        return edit_activity.pickerInitialColor;
    }

    /**
     * Requests a new interstitial through loadAd, which dereferences interstitialAd, so this needs
     * onCreate to have run first.
     */
    public static void requestAd(Edit_activity edit_activity) {
        edit_activity.loadAd();
    }

    public static TextStickerView getSelectedOverlay(Edit_activity edit_activity) {
        return edit_activity.selectedOverlay;
    }

    public static EditText getTextInput(Edit_activity edit_activity) {
        return edit_activity.textInput;
    }

    /**
     * Builds but does not load the interstitial. The ad unit id comes from a string resource, and
     * EditAdListener receives this activity; onCreate calls loadAd straight after.
     */
    public final InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(this.getApplicationContext());
        ad.setAdUnitId(this.getString(R.string.interstitial_full_screen));
        ad.setAdListener(new EditAdListener(this));
        return ad;
    }

    /**
     * Does nothing if the ad was never created or has not finished loading; it does not request a
     * new one.
     */
    public final void showAdIfLoaded() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Asks whether to save. YES snapshots the main layout into ImageStore.editedBitmap, shows a
     * progress dialog kept in saveProgressDialog and hands the rest to SaveImageTask. NO finishes
     * the activity without saving.
     */
    public void showSaveConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("Save edited image and try more effects ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The snapshot is taken on the UI thread before the progress dialog appears; the
                // dialog lives in its own window, outside the captured layout.
                ImageStore.editedBitmap = Edit_activity.this.renderLayoutBitmap();
                Edit_activity.this.saveProgressDialog = ProgressDialog.show(Edit_activity.this, "Please Wait", "Image is saving");
                // The task is posted 100 ms later on this thread's looper, which lets the progress
                // dialog draw before the work runs.
                new Handler().postDelayed(new SaveImageTask(Edit_activity.this), 100L);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Edit_activity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Click handler for the ten animation style buttons. It stores the style code and moves the
     * check mark to the chosen button; clearing all marks first keeps exactly one visible. Other
     * ids are ignored.
     */
    @SuppressLint("WrongConstant")
    public void animEffect(View view) {
        switch (view.getId()) {
            // Style codes by button: dandelion 1, hearts 2, circles 3, bubbles 4, umbrellas 5,
            // stars 6, flowers 7, phones 8, ghosts 9, dots 10. They do not follow the
            // animIconResIds order, so a new style needs its code, its check mark and its icon
            // index set separately.
            case R.id.bubbles1btn:
                this.animationType = 4;
                this.removeAllAnimIcons();
                this.bubblesDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.circles1btn:
                this.animationType = 3;
                this.removeAllAnimIcons();
                this.circlesDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.dandelion1btn:
                this.animationType = 1;
                this.removeAllAnimIcons();
                this.dandelionDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.dots1animbtn:
                this.animationType = 10;
                this.removeAllAnimIcons();
                this.dotsDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.flowers1animbtn:
                this.animationType = 7;
                this.removeAllAnimIcons();
                this.flowersDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.ghosts1animbtn:
                this.animationType = 9;
                this.removeAllAnimIcons();
                this.ghostsDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.hearts1btn:
                this.animationType = 2;
                this.removeAllAnimIcons();
                this.heartsDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.phones1animbtn:
                this.animationType = 8;
                this.removeAllAnimIcons();
                this.phonesDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.stars1animbtn:
                this.animationType = 6;
                this.removeAllAnimIcons();
                this.starsDoneIcon.setVisibility(View.VISIBLE);
                return;
            case R.id.umberallas1btn:
                this.animationType = 5;
                this.removeAllAnimIcons();
                this.umbrellasDoneIcon.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * The listener is added and not removed in this method, so ImageLayoutListener is called on
     * every layout pass of the view's tree unless it detaches itself.
     */
    public void watchImageLayout(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, view));
    }

    /**
     * Request codes 1, 2 and 3 all put ImageStore.originalBitmap back in the main image whatever
     * the result code, so a cancelled child screen resets the image as well. Code 1 is the
     * AdjustActivity launch in onClick; any other code leaves the image unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1) {
            if (requestCode != 2) {
                if (requestCode == 3) {
                    this.mainImage.setImageBitmap(ImageStore.originalBitmap);
                }
            } else {
                this.mainImage.setImageBitmap(ImageStore.originalBitmap);
            }
        } else {
            this.mainImage.setImageBitmap(ImageStore.originalBitmap);
        }
    }

    /**
     * Opens Starting_Activity without calling super. Back therefore does not finish this activity, and
     * it stays in the task underneath.
     */
    @Override
    public void onBackPressed() {
        this.startActivity(new Intent(this, Starting_Activity.class));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Dispatches through three nested switches; an id matched at no level reaches the
        // innermost default and returns with no effect.
        int id = view.getId();
        switch (id) {
            case R.id.FLmain:
                // Taps on the frame and on the parent layout only notify adListener.
                this.adListener.onAction();
                break;
            case R.id.line_effect:
                this.adListener.onAction();
                this.openEffectEditor("line");
                break;
            case R.id.ll_darken:
                break;
            case R.id.mainlayoutparent3:
                this.adListener.onAction();
                break;
            case R.id.overlay_b:
                // A panel counts as closed only when it is GONE. Opening it hides the other
                // panels and rebuilds the overlay adapter from overlayItems each time.
                if (this.overlayPanel.getVisibility() == View.GONE) {
                    this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    this.overlayPanel.setVisibility(View.VISIBLE);
                    this.overlayPanel.startAnimation(this.anim);
                    this.stickerGallery.setVisibility(View.GONE);
                    this.effectPanel.setVisibility(View.GONE);
                    this.framePanel.setVisibility(View.GONE);
                    this.bottomLayout.setVisibility(View.GONE);
                    this.toolbarLayout.setVisibility(View.VISIBLE);
                    this.overlayAdapter = new OverlayAdapter(this, this.overlayItems);
                    this.overlayList.setAdapter(this.overlayAdapter);
                    this.overlayList.setOnItemClickListener(new OverlayItemClickListener(this));
                } else {
                    this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    this.overlayPanel.setVisibility(View.GONE);
                    this.overlayPanel.startAnimation(this.anim);
                }
                // Runs on both opening and closing of the overlay panel.
                this.adListener.onAction();
                break;
            case R.id.save:
                this.adListener.onAction();
                // viewToBitmap crops the frame to its non-transparent pixels, so the saved JPEG is
                // that bounding box rather than the full frame. A fully transparent frame yields
                // null, which saveImageInCache reports as a failure.
                ImageStore.editedBitmap = this.viewToBitmap(this.mainFrame);
                // The intent carries no extras; the image reaches the share screen through
                // ImageStore. A failed save opens no share screen.
                if (this.saveImageInCache(ImageStore.editedBitmap)) {
                    this.startActivity(new Intent(this, ShareNewActivity.class));
                }
                // Runs whether or not the save succeeded, and only shows an ad that has already
                // loaded.
                this.showAdIfLoaded();
                break;
            case R.id.sticker:
                // Unlike the overlay and effect buttons this does not toggle: each click rebuilds
                // the sticker list and adapter and shows the gallery.
                this.showStickerGallery();
                this.effectPanel.setVisibility(View.GONE);
                this.overlayPanel.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                this.bottomLayout.setVisibility(View.GONE);
                this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                this.stickerGallery.setVisibility(View.VISIBLE);
                this.stickerGallery.startAnimation(this.anim);
                this.toolbarLayout.setVisibility(View.VISIBLE);
                this.adListener.onAction();
                break;
            case R.id.text:
                this.overlayPanel.setVisibility(View.GONE);
                this.effectPanel.setVisibility(View.GONE);
                this.framePanel.setVisibility(View.GONE);
                this.stickerGallery.setVisibility(View.GONE);
                this.toolbarLayout.setVisibility(View.VISIBLE);
                this.bottomLayout.setVisibility(View.GONE);
                // A fresh dialog each time, whose onCreate rebinds textInput, textPreview and the
                // other text fields to its views. Touching outside dismisses it without adding a
                // sticker, because only the dailog_close click calls addtext.
                this.textDialog = new TextDailog(this);
                // A transparent window background, so only the dialog's own layout is visible.
                this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                this.textDialog.setCanceledOnTouchOutside(true);
                this.textDialog.show();
                this.adListener.onAction();
                break;
            default:
                switch (id) {
                    // Each effect button runs the matching ImageEffects call on mainImage, the
                    // same call initEffectButtons made on that button's thumbnail; ef_original
                    // uses applyOriginal. The call receives the view, and
                    // ImageStore.originalBitmap is not touched here.
                    case R.id.ef1: {
                        ImageEffects.applyEffect1(this.mainImage);
                        break;
                    }
                    case R.id.ef10: {
                        ImageEffects.applyEffect10(this.mainImage);
                        break;
                    }
                    case R.id.ef11: {
                        ImageEffects.applyEffect11(this.mainImage);
                        break;
                    }
                    case R.id.ef12: {
                        ImageEffects.applyEffect12(this.mainImage);
                        break;
                    }
                    case R.id.ef13: {
                        ImageEffects.applyEffect13(this.mainImage);
                        break;
                    }
                    case R.id.ef14: {
                        ImageEffects.applyEffect14(this.mainImage);
                        break;
                    }
                    case R.id.ef15: {
                        ImageEffects.applyEffect15(this.mainImage);
                        break;
                    }
                    case R.id.ef16: {
                        ImageEffects.applyEffect16(this.mainImage);
                        break;
                    }
                    case R.id.ef17: {
                        ImageEffects.applyEffect17(this.mainImage);
                        break;
                    }
                    case R.id.ef18: {
                        ImageEffects.applyEffect18(this.mainImage);
                        break;
                    }
                    case R.id.ef19: {
                        ImageEffects.applyEffect19(this.mainImage);
                        break;
                    }
                    case R.id.ef2: {
                        ImageEffects.applyEffect2(this.mainImage);
                        break;
                    }
                    case R.id.ef20: {
                        ImageEffects.applyEffect20(this.mainImage);
                        break;
                    }
                    case R.id.ef21: {
                        ImageEffects.applyEffect21(this.mainImage);
                        break;
                    }
                    case R.id.ef22: {
                        ImageEffects.applyEffect22(this.mainImage);
                        break;
                    }
                    case R.id.ef3: {
                        ImageEffects.applyEffect3(this.mainImage);
                        break;
                    }
                    case R.id.ef4: {
                        ImageEffects.applyEffect4(this.mainImage);
                        break;
                    }
                    case R.id.ef5: {
                        ImageEffects.applyEffect5(this.mainImage);
                        break;
                    }
                    case R.id.ef6: {
                        ImageEffects.applyEffect6(this.mainImage);
                        break;
                    }
                    case R.id.ef7: {
                        ImageEffects.applyEffect7(this.mainImage);
                        break;
                    }
                    case R.id.ef8: {
                        ImageEffects.applyEffect8(this.mainImage);
                        break;
                    }
                    case R.id.ef9: {
                        ImageEffects.applyEffect9(this.mainImage);
                        break;
                    }
                    case R.id.ef_original: {
                        ImageEffects.applyOriginal(this.mainImage);
                        break;
                    }
                    // Toggles the effect panel; opening it hides the frame, animation, sticker and
                    // overlay panels and shows the toolbar.
                    case R.id.effect:
                        if (this.effectPanel.getVisibility() == View.GONE) {
                            this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                            this.effectPanel.setVisibility(View.VISIBLE);
                            this.effectPanel.startAnimation(this.anim);
                            this.toolbarLayout.setVisibility(View.VISIBLE);
                            this.framePanel.setVisibility(View.GONE);
                            this.bottomLayout.setVisibility(View.GONE);
                            this.stickerGallery.setVisibility(View.GONE);
                            this.overlayPanel.setVisibility(View.GONE);
                        } else {
                            this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                            this.effectPanel.setVisibility(View.GONE);
                            this.effectPanel.startAnimation(this.anim);
                        }
                        this.adListener.onAction();
                        break;
                    default:
                        switch (id) {
                            // Toggles bottomLayout, the animation picker. The break inside the if
                            // ends the case after opening, so the lines after it run only when the
                            // layout was already visible.
                            case R.id.live_effect:
                                this.adListener.onAction();
                                if (this.bottomLayout.getVisibility() == View.GONE) {
                                    this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                                    this.effectPanel.setVisibility(View.GONE);
                                    this.bottomLayout.setVisibility(View.VISIBLE);
                                    this.bottomLayout.startAnimation(this.anim);
                                    this.toolbarLayout.setVisibility(View.VISIBLE);
                                    this.framePanel.setVisibility(View.GONE);
                                    this.stickerGallery.setVisibility(View.GONE);
                                    this.overlayPanel.setVisibility(View.GONE);
                                    break;
                                }
                                this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                                this.bottomLayout.setVisibility(View.GONE);
                                this.bottomLayout.startAnimation(this.anim);
                                break;
                            // Snapshots the frame into ImageStore.editedBitmap before
                            // AdjustActivity starts with request code 1, so that screen finds the
                            // current edit; onActivityResult handles code 1 on return.
                            // startActivityForResult only queues the launch, so hiding the panels
                            // afterwards still happens before the new screen shows.
                            case R.id.ll_Adjust:
                                this.adListener.onAction();
                                ImageStore.editedBitmap = this.viewToBitmap(this.mainFrame);
                                this.startActivityForResult(new Intent(this, AdjustActivity.class), 1);
                                this.overlayPanel.setVisibility(View.GONE);
                                this.effectPanel.setVisibility(View.GONE);
                                this.bottomLayout.setVisibility(View.GONE);
                                this.framePanel.setVisibility(View.GONE);
                                this.stickerGallery.setVisibility(View.GONE);
                                break;
                            default:
                                // Unknown ids return here; the break lines after the nested
                                // switches are reached only by matched cases.
                                return;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, interstitialAd must
     * exist before loadAd, mainFrame must be found before initMainViews sets its click listener,
     * and the check-mark icons must be found before removeAllAnimIcons runs at the end.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_edit_activity);
        this.interstitialAd = this.createInterstitialAd();
        this.loadAd();
        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.lineEffectButton = this.findViewById(R.id.line_effect);
        this.lineEffectButton.setOnClickListener(this);
        this.backButton = this.findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit prompt: YES asks to save, NO closes the prompt.
                AlertDialog.Builder builder = new AlertDialog.Builder(Edit_activity.this);
                builder.setTitle("Alert");
                builder.setMessage("Do you want to exit ?");
                ExitYesListener yes = new ExitYesListener();
                yes.activity = Edit_activity.this;
                builder.setPositiveButton("YES", yes);
                builder.setNegativeButton("NO", new ExitNoListener());
                builder.show();
            }
        });
        this.slideUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up);
        this.mainFrame = this.findViewById(R.id.FLmain);
        this.mainImage = this.findViewById(R.id.main_image);
        // The flag is consumed once: clearing it means a later creation of this screen falls back
        // to ImageStore.originalBitmap.
        if (EditActivity.imageSaved) {
            this.mainImage.setImageBitmap(ImageStore.editedBitmap);
            EditActivity.imageSaved = false;
        } else {
            this.mainImage.setImageBitmap(ImageStore.originalBitmap);
        }
        this.watchImageLayout(this.mainImage);
        this.initMainViews();
        this.initExtraViews();
        this.initEffectButtons();
        // Only a hint to the runtime; the steps below do not depend on it.
        System.gc();
        // Paired with the unregister call at the start of onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.adLoadedReceiver, new IntentFilter("AdLoadedNotification"));
        this.dandelionDoneIcon = this.findViewById(R.id.dandelion1btndone);
        this.heartsDoneIcon = this.findViewById(R.id.hearts1btndone);
        this.circlesDoneIcon = this.findViewById(R.id.circles1btndone);
        this.bubblesDoneIcon = this.findViewById(R.id.bubbles1btndone);
        this.umbrellasDoneIcon = this.findViewById(R.id.umberallas1btndone);
        this.starsDoneIcon = this.findViewById(R.id.stars1animbtndone);
        this.flowersDoneIcon = this.findViewById(R.id.flowers1animbtndone);
        this.phonesDoneIcon = this.findViewById(R.id.phones1animbtndone);
        this.ghostsDoneIcon = this.findViewById(R.id.ghosts1animbtndone);
        this.dotsDoneIcon = this.findViewById(R.id.dots1animbtndone);
        this.mainImageView = this.findViewById(R.id.main_image);
        this.mainLayout = this.findViewById(R.id.mainlayoutparent3);
        this.animationLayer = this.findViewById(R.id.aniomationlayouttemp);
        this.resetButton = this.findViewById(R.id.reset4btn);
        this.bottomLayout = this.findViewById(R.id.bottomlayout3);
        this.bottomLayout.setOnClickListener(this);
        this.liveEffectButton = this.findViewById(R.id.live_effect);
        this.liveEffectButton.setOnClickListener(this);
        // Puts ImageStore.originalBitmap back into the main image through mainImageView, the same
        // view as mainImage. Within this one call the button's tint and label go to the highlight
        // color and then back to white.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView imageView = Edit_activity.this.findViewById(R.id.reset4btn);
                TextView textView = Edit_activity.this.findViewById(R.id.reset4btntext);
                imageView.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
                textView.setTextColor(Color.parseColor("#00BCDA"));
                Edit_activity.this.mainImageView.setImageBitmap(ImageStore.originalBitmap);
                imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                textView.setTextColor(Color.WHITE);
            }
        });
        // Touches on the animation layer go to AnimationTouchListener, which is given this
        // activity.
        this.animationLayer.setOnTouchListener(new AnimationTouchListener(this));
        this.setAnimationIcons();
        this.removeAllAnimIcons();
        // Matches the default animationType of 1, so the dandelion mark is the one visible at
        // start.
        this.dandelionDoneIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The receiver is unregistered first, so no ad broadcast is delivered while the rest of the
     * teardown runs. The cache directory is then deleted, with garbage collection and finalization
     * requested around it, before the superclass call.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.adLoadedReceiver);
        Runtime.getRuntime().gc();
        // Any exception is swallowed inside clearAppCache, so a failed delete does not stop
        // destruction.
        clearAppCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Each setter stores the value and returns it, so a caller can assign and use it in one
     * expression; TextDailog.onCreate uses them to bind its views.
     */
    public static ImageView setTextBackColorButton(Edit_activity edit_activity, ImageView view) {
        edit_activity.textBackColorButton = view;
        return view;
    }

    public static ImageView setTextEditIcon(Edit_activity edit_activity, ImageView view) {
        edit_activity.textEditIcon = view;
        return view;
    }

    public static ImageView setConfirmButton(Edit_activity edit_activity, ImageView view) {
        edit_activity.confirmButton = view;
        return view;
    }

    public static ImageView setCloseIcon(Edit_activity edit_activity, ImageView view) {
        edit_activity.closeIcon = view;
        return view;
    }

    public static ImageView setColorPickButton(Edit_activity edit_activity, ImageView view) {
        edit_activity.colorPickButton = view;
        return view;
    }

    /**
     * Looks up the ten animation buttons by id; each must be an ImageView in the layout or the
     * cast throws.
     */
    public void setAnimationIcons() {
        ((ImageView) this.findViewById(R.id.dandelion1btn)).setImageResource(animIconResIds[0]);
        ((ImageView) this.findViewById(R.id.hearts1btn)).setImageResource(animIconResIds[1]);
        ((ImageView) this.findViewById(R.id.circles1btn)).setImageResource(animIconResIds[2]);
        ((ImageView) this.findViewById(R.id.bubbles1btn)).setImageResource(animIconResIds[3]);
        ((ImageView) this.findViewById(R.id.umberallas1btn)).setImageResource(animIconResIds[4]);
        ((ImageView) this.findViewById(R.id.stars1animbtn)).setImageResource(animIconResIds[5]);
        ((ImageView) this.findViewById(R.id.flowers1animbtn)).setImageResource(animIconResIds[6]);
        ((ImageView) this.findViewById(R.id.phones1animbtn)).setImageResource(animIconResIds[7]);
        ((ImageView) this.findViewById(R.id.ghosts1animbtn)).setImageResource(animIconResIds[8]);
        ((ImageView) this.findViewById(R.id.dots1animbtn)).setImageResource(animIconResIds[9]);
    }

    /**
     * INVISIBLE rather than GONE keeps each mark's space, so the buttons do not shift when the
     * selection changes. It needs the mark fields that onCreate finds first.
     */
    @SuppressLint("WrongConstant")
    public void removeAllAnimIcons() {
        this.dandelionDoneIcon.setVisibility(View.INVISIBLE);
        this.heartsDoneIcon.setVisibility(View.INVISIBLE);
        this.circlesDoneIcon.setVisibility(View.INVISIBLE);
        this.bubblesDoneIcon.setVisibility(View.INVISIBLE);
        this.umbrellasDoneIcon.setVisibility(View.INVISIBLE);
        this.starsDoneIcon.setVisibility(View.INVISIBLE);
        this.flowersDoneIcon.setVisibility(View.INVISIBLE);
        this.phonesDoneIcon.setVisibility(View.INVISIBLE);
        this.ghostsDoneIcon.setVisibility(View.INVISIBLE);
        this.dotsDoneIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates a new list on each call, so repeated sticker clicks replace it rather than grow it;
     * the 18 stickers appear in this order.
     */
    public final void loadStickers() {
        this.stickerResIds = new ArrayList<>();
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.stickk_18));
    }

    /**
     * Picks one of four umbrella images, scales it to 80 by 80 pixels with filtering off and emits
     * from the given point. The drawable must be a BitmapDrawable or the cast throws. The add
     * methods share every emitter setting and differ only in image set and size: dandelion 120,
     * soap bubbles and dots 90, umbrellas and stars 80, bubbles 70, hearts, flowers, leaves and
     * ghosts 60.
     */
    public void addUmbrellaAnimation(int x, int y) {
        int randomIndex = randomIndex(4);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(umbrellaResIds[randomIndex])).getBitmap(), 80, 80, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * Same as the umbrella animation, using the four star images at 80 pixels.
     */
    public void addStarAnimation(int x, int y) {
        int randomIndex = randomIndex(4);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(starResIds[randomIndex])).getBitmap(), 80, 80, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * Uses the single flowerResId image, so there is no random pick; scaled to 60 pixels.
     */
    public void addFlowerAnimation(int x, int y) {
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(flowerResId)).getBitmap(), 60, 60, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * Uses the single leafResId image at 60 pixels.
     */
    public void addLeafAnimation(int x, int y) {
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(leafResId)).getBitmap(), 60, 60, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * Uses the single ghostResId image at 60 pixels.
     */
    public void addGhostAnimation(int x, int y) {
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(ghostResId)).getBitmap(), 60, 60, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * Rebuilds the list, the adapter and the click listener each time; StickerItemClickListener
     * receives this activity.
     */
    public final void showStickerGallery() {
        this.loadStickers();
        this.stickerAdapter = new StickerAdapter(this, this.stickerResIds);
        this.stickerGallery.setAdapter(this.stickerAdapter);
        this.stickerGallery.setOnItemClickListener(new StickerItemClickListener(this));
    }

    /**
     * Finds the toolbar buttons and panels and makes this activity their click listener. mainFrame
     * is not looked up here, so it must already be set, as onCreate does.
     */
    public final void initMainViews() {
        this.overlayButton = this.findViewById(R.id.overlay_b);
        this.overlayButton.setOnClickListener(this);
        this.effectButton = this.findViewById(R.id.effect);
        this.effectButton.setOnClickListener(this);
        this.stickerButton = this.findViewById(R.id.sticker);
        this.stickerButton.setOnClickListener(this);
        this.textButton = this.findViewById(R.id.text);
        this.textButton.setOnClickListener(this);
        this.adjustButton = this.findViewById(R.id.ll_Adjust);
        this.adjustButton.setOnClickListener(this);
        this.brightenButton = this.findViewById(R.id.ll_brighten);
        this.brightenButton.setOnClickListener(this);
        this.darkenButton = this.findViewById(R.id.ll_darken);
        this.darkenButton.setOnClickListener(this);
        this.frameImage = this.findViewById(R.id.frame);
        this.framePanel = this.findViewById(R.id.frame_lin);
        this.frameList = this.findViewById(R.id.frame_hl);
        this.overlayImage = this.findViewById(R.id.overlay);
        this.overlayPanel = this.findViewById(R.id.overlay_lin);
        this.overlayList = this.findViewById(R.id.over_hl);
        this.seekBar = this.findViewById(R.id.seek);
        this.effectPanel = this.findViewById(R.id.effect_lin);
        this.mainFrame.setOnClickListener(this);
        this.toolbarLayout = this.findViewById(R.id.mc_tb);
        this.saveButton = this.findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        this.stickerGallery = this.findViewById(R.id.stickergallary);
    }

    /**
     * Binds the 22 effect buttons and the original button to onClick. Each button first gets its
     * ImageEffects call and then the sample picture R.drawable.pic, so the thumbnails and the main
     * image go through the same effect methods.
     */
    public final void initEffectButtons() {
        this.originalEffectButton = this.findViewById(R.id.ef_original);
        this.originalEffectButton.setOnClickListener(this);
        this.effect1Button = this.findViewById(R.id.ef1);
        this.effect1Button.setOnClickListener(this);
        this.effect2Button = this.findViewById(R.id.ef2);
        this.effect2Button.setOnClickListener(this);
        this.effect3Button = this.findViewById(R.id.ef3);
        this.effect3Button.setOnClickListener(this);
        this.effect4Button = this.findViewById(R.id.ef4);
        this.effect4Button.setOnClickListener(this);
        this.effect5Button = this.findViewById(R.id.ef5);
        this.effect5Button.setOnClickListener(this);
        this.effect6Button = this.findViewById(R.id.ef6);
        this.effect6Button.setOnClickListener(this);
        this.effect7Button = this.findViewById(R.id.ef7);
        this.effect7Button.setOnClickListener(this);
        this.effect8Button = this.findViewById(R.id.ef8);
        this.effect8Button.setOnClickListener(this);
        this.effect9Button = this.findViewById(R.id.ef9);
        this.effect9Button.setOnClickListener(this);
        this.effect10Button = this.findViewById(R.id.ef10);
        this.effect10Button.setOnClickListener(this);
        this.effect11Button = this.findViewById(R.id.ef11);
        this.effect11Button.setOnClickListener(this);
        this.effect12Button = this.findViewById(R.id.ef12);
        this.effect12Button.setOnClickListener(this);
        this.effect13Button = this.findViewById(R.id.ef13);
        this.effect13Button.setOnClickListener(this);
        this.effect14Button = this.findViewById(R.id.ef14);
        this.effect14Button.setOnClickListener(this);
        this.effect15Button = this.findViewById(R.id.ef15);
        this.effect15Button.setOnClickListener(this);
        this.effect16Button = this.findViewById(R.id.ef16);
        this.effect16Button.setOnClickListener(this);
        this.effect17Button = this.findViewById(R.id.ef17);
        this.effect17Button.setOnClickListener(this);
        this.effect18Button = this.findViewById(R.id.ef18);
        this.effect18Button.setOnClickListener(this);
        this.effect19Button = this.findViewById(R.id.ef19);
        this.effect19Button.setOnClickListener(this);
        this.effect20Button = this.findViewById(R.id.ef20);
        this.effect20Button.setOnClickListener(this);
        this.effect21Button = this.findViewById(R.id.ef21);
        this.effect21Button.setOnClickListener(this);
        this.effect22Button = this.findViewById(R.id.ef22);
        this.effect22Button.setOnClickListener(this);
        ImageEffects.applyOriginal(this.originalEffectButton);
        ImageEffects.applyEffect1(this.effect1Button);
        ImageEffects.applyEffect2(this.effect2Button);
        ImageEffects.applyEffect3(this.effect3Button);
        ImageEffects.applyEffect4(this.effect4Button);
        ImageEffects.applyEffect5(this.effect5Button);
        ImageEffects.applyEffect6(this.effect6Button);
        ImageEffects.applyEffect7(this.effect7Button);
        ImageEffects.applyEffect8(this.effect8Button);
        ImageEffects.applyEffect9(this.effect9Button);
        ImageEffects.applyEffect10(this.effect10Button);
        ImageEffects.applyEffect11(this.effect11Button);
        ImageEffects.applyEffect12(this.effect12Button);
        ImageEffects.applyEffect13(this.effect13Button);
        ImageEffects.applyEffect14(this.effect14Button);
        ImageEffects.applyEffect15(this.effect15Button);
        ImageEffects.applyEffect16(this.effect16Button);
        ImageEffects.applyEffect17(this.effect17Button);
        ImageEffects.applyEffect18(this.effect18Button);
        ImageEffects.applyEffect19(this.effect19Button);
        ImageEffects.applyEffect20(this.effect20Button);
        ImageEffects.applyEffect21(this.effect21Button);
        ImageEffects.applyEffect22(this.effect22Button);
        this.originalEffectButton.setImageResource(R.drawable.pic);
        this.effect1Button.setImageResource(R.drawable.pic);
        this.effect2Button.setImageResource(R.drawable.pic);
        this.effect3Button.setImageResource(R.drawable.pic);
        this.effect4Button.setImageResource(R.drawable.pic);
        this.effect5Button.setImageResource(R.drawable.pic);
        this.effect6Button.setImageResource(R.drawable.pic);
        this.effect7Button.setImageResource(R.drawable.pic);
        this.effect8Button.setImageResource(R.drawable.pic);
        this.effect9Button.setImageResource(R.drawable.pic);
        this.effect10Button.setImageResource(R.drawable.pic);
        this.effect11Button.setImageResource(R.drawable.pic);
        this.effect12Button.setImageResource(R.drawable.pic);
        this.effect13Button.setImageResource(R.drawable.pic);
        this.effect14Button.setImageResource(R.drawable.pic);
        this.effect15Button.setImageResource(R.drawable.pic);
        this.effect16Button.setImageResource(R.drawable.pic);
        this.effect17Button.setImageResource(R.drawable.pic);
        this.effect18Button.setImageResource(R.drawable.pic);
        this.effect19Button.setImageResource(R.drawable.pic);
        this.effect20Button.setImageResource(R.drawable.pic);
        this.effect21Button.setImageResource(R.drawable.pic);
        this.effect22Button.setImageResource(R.drawable.pic);
    }

    // Returns a copy of the main layout's drawing cache.
    public Bitmap getLayoutSnapshot() {
        View view = this.findViewById(R.id.mainlayoutparent3);
        // The cache is enabled only long enough to copy it; createBitmap makes a copy, so the
        // cache can be released right after.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.draw(new Canvas(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)));
        return bitmap;
    }

    // Draws the main layout into a new bitmap of the drawing cache's size.
    public Bitmap renderLayoutBitmap() {
        View view = this.findViewById(R.id.mainlayoutparent3);
        view.setDrawingCacheEnabled(true);
        // The cache copy is used only for its width and height; the view then draws itself into a
        // fresh ARGB_8888 bitmap. For a 1080 by 1500 layout that is 1080 × 1500 × 4 = 6,480,000
        // bytes for each of the two bitmaps.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap rendered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(rendered));
        return rendered;
    }

    public final void loadAd() {
        // Each call issues a new ad request on the same InterstitialAd.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static RadioGroup setTextRadioGroup(Edit_activity edit_activity, RadioGroup group) {
        edit_activity.textRadioGroup = group;
        return group;
    }

    public static SeekBar setTextSizeSeekBar(Edit_activity edit_activity, SeekBar bar) {
        edit_activity.textSizeSeekBar = bar;
        return bar;
    }

    /**
     * Math.random is in [0, 1), so the product truncates to a value from 0 to bound minus 1. With
     * bound 4, 0.99 × 4 = 3.96 gives 3, and 0.2 × 4 = 0.8 gives 0.
     */
    public static int randomIndex(int bound) {
        return (int) (Math.random() * bound);
    }

    public void addBubbleAnimation(int x, int y) {
        // Sixteen bubble images at 70 pixels.
        int randomIndex = randomIndex(16);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(bubbleResIds[randomIndex])).getBitmap(), 70, 70, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    public void addSoapBubbleAnimation(int x, int y) {
        // Four soap bubble images at 90 pixels.
        int randomIndex = randomIndex(4);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(soapBubbleResIds[randomIndex])).getBitmap(), 90, 90, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    public static FrameLayout setTextFrame(Edit_activity edit_activity, FrameLayout layout) {
        edit_activity.textFrame = layout;
        return layout;
    }

    public static int setTextHeight(Edit_activity edit_activity, int height) {
        edit_activity.textHeight = height;
        return height;
    }

    /**
     * Six heart images at 60 pixels.
     */
    public void addHeartAnimation(int x, int y) {
        int randomIndex = randomIndex(6);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(heartResIds[randomIndex])).getBitmap(), 60, 60, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    public static LinearLayout setTextSettingsPanel(Edit_activity edit_activity, LinearLayout layout) {
        edit_activity.textSettingsPanel = layout;
        return layout;
    }

    public static LinearLayout setEditLayerLayout(Edit_activity edit_activity, LinearLayout layout) {
        edit_activity.editLayerLayout = layout;
        return layout;
    }

    public static SeekBar setOpacitySeekBar(Edit_activity edit_activity, SeekBar opacitySeekBar) {
        edit_activity.opacitySeekBar = opacitySeekBar;
        return opacitySeekBar;
    }

    public static TextView setTextPreview(Edit_activity edit_activity, TextView view) {
        edit_activity.textPreview = view;
        return view;
    }

    public static HorizontalListView setTextureList(Edit_activity edit_activity, HorizontalListView textureList) {
        edit_activity.textureList = textureList;
        return textureList;
    }

    // Writes the bitmap as a timestamped JPEG into the app folder and asks the media scanner to index it.
    // Returns whether the file was written.
    public final boolean saveImageInCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The folder sits under the shared external storage root; mkdirs creates any missing
        // parents and returns false without error when the folder already exists.
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + ImageStore.folderName);
        folder.mkdirs();
        // The stamp is precise to the second, so two saves in the same second get the same name
        // and the later one overwrites the earlier file.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(folder, fileName);
        file.renameTo(file);
        String fileUri = "file://" + externalStorageDirectory.getAbsolutePath() + "/" + ImageStore.folderName + "/" + fileName;
        Log.d("cache uri=", fileUri);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparency is not kept; 100 is the highest quality.
            // A null bitmap or an I/O error throws inside the try: the stream is closed, the user
            // is told, both scan requests are skipped and savedImagePath keeps the last file written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            // Set only after the JPEG was compressed and flushed, so it names a complete file.
            ImageStore.savedImagePath = externalStorageDirectory.getAbsolutePath() + "/" + ImageStore.folderName + "/" + fileName;
            // Two scan requests go out: a broadcast, and MediaScannerConnection, whose completion
            // goes to ImageScanListener. Both return before scanning finishes, so true means
            // written, not yet indexed.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(ImageStore.savedImagePath))));
            MediaScannerConnection.scanFile(this, new String[]{new File(ImageStore.savedImagePath).getPath()}, null, new ImageScanListener(this));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public static TextureAdapter setTextureAdapter(Edit_activity edit_activity, TextureAdapter textureAdapter) {
        edit_activity.textureAdapter = textureAdapter;
        return textureAdapter;
    }

    public static ArrayList setTextureAssetPaths(Edit_activity edit_activity, ArrayList textureAssetPaths) {
        edit_activity.textureAssetPaths = textureAssetPaths;
        return textureAssetPaths;
    }

    public static Integer setSelectedColor(Edit_activity edit_activity, Integer selectedColor) {
        edit_activity.selectedColor = selectedColor;
        return selectedColor;
    }

    public static Spinner setFontSpinner(Edit_activity edit_activity, Spinner spinner) {
        edit_activity.fontSpinner = spinner;
        return spinner;
    }

    public static FontAdapter setFontAdapter(Edit_activity edit_activity, FontAdapter adapter) {
        edit_activity.fontAdapter = adapter;
        return adapter;
    }

    public static int setTextWidth(Edit_activity edit_activity, int width) {
        edit_activity.textWidth = width;
        return width;
    }

    public static TextShaderFactory setTextShaderGenerator(Edit_activity edit_activity, TextShaderFactory generator) {
        edit_activity.textShaderGenerator = generator;
        return generator;
    }

    public static Shader setTextShader(Edit_activity edit_activity, Shader shader) {
        edit_activity.textShader = shader;
        return shader;
    }

    public static TextStickerView setSelectedOverlay(Edit_activity edit_activity, TextStickerView overlay) {
        edit_activity.selectedOverlay = overlay;
        return overlay;
    }

    public static EditText setTextInput(Edit_activity edit_activity, EditText textInput) {
        edit_activity.textInput = textInput;
        return textInput;
    }

    public static TextView setDoneView(Edit_activity edit_activity, TextView view) {
        edit_activity.doneView = view;
        return view;
    }

    public final Bitmap viewToBitmap(View view) {
        // The view must be laid out, since a zero width or height makes createBitmap throw
        // IllegalArgumentException. The draw uses the view's current state, children included,
        // such as text stickers added to it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return this.cropToContent(bitmap);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
    public Bitmap cropToContent(Bitmap bitmap) {
        // Bounds start inverted, left at the width and right at -1, so the first visible pixel
        // sets all four. If none is found, right stays below left and null is returned. Example:
        // in a 4 by 3 bitmap where only (1,1) and (2,2) are visible, left 1, right 2, top 1 and
        // bottom 2 give a 2 by 2 crop from (1,1).
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The top byte of the ARGB int is alpha, and any value above 0 counts, even a
                // nearly transparent pixel. Each pixel is read with getPixel on the calling
                // thread: a 1080 by 1500 bitmap means 1,620,000 reads.
                if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        if (right >= left && bottom >= top) {
            return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        }
        return null;
    }

    public void addDotAnimation(int x, int y) {
        int randomIndex = randomIndex(4);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(dotResIds[randomIndex])).getBitmap(), 90, 90, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * Deletes the app's cache directory and everything in it; any exception is caught and dropped.
     */
    public static void clearAppCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {}
    }

    // Deletes a file or a directory with all its contents.
    public static boolean deleteDir(File file) {
        boolean deleted = false;
        // Children go first because File.delete fails on a non-empty directory. The first child
        // that fails stops the walk with false, leaving the rest in place. A null file, or a path
        // that is neither file nor directory, gives false.
        if (file != null && file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteDir(new File(file, child))) {
                    return false;
                }
            }
            return file.delete();
        }
        return file != null && file.isFile() ? file.delete() : deleted;
    }

    /**
     * Snapshots the frame into ImageStore.editedBitmap, then starts EditActivity with the given
     * string under unique_id; onClick passes line. The launch is not for a result;
     * EditActivity.imageSaved is the flag this activity's onCreate checks.
     */
    public void openEffectEditor(String s) {
        this.adListener.onAction();
        ImageStore.editedBitmap = this.viewToBitmap(this.mainFrame);
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("unique_id", s);
        this.startActivity(intent);
    }

    public void addDandelionAnimation(int x, int y) {
        int randomIndex = randomIndex(5);
        System.out.println("Value obtained is : " + randomIndex);
        this.particleAnimation = new ParticleEmitter(this, 100, Bitmap.createScaledBitmap(((BitmapDrawable) this.getResources().getDrawable(dandelionResIds[randomIndex])).getBitmap(), 120, 120, false), 200000L, R.id.aniomationlayouttemp);
        this.particleAnimation.setAcceleration(1.3e-05F, 270);
        this.particleAnimation.setSpeedRange(0.05F, 0.1F);
        this.particleAnimation.setRotationSpeedRange(10.0F, 18.0F);
        this.particleAnimation.setFadeOut(200L, new AccelerateInterpolator());
        this.particleAnimation.emit(x, y, 10);
    }

    /**
     * One OverlayItem per overlay image, for the overlay panel.
     */
    public void initExtraViews() {
        // Called once from onCreate. The list comes from a field initializer, so a second call
        // would append a second set.
        this.overlayItems.add(new OverlayItem(R.drawable.overlay_1));
        this.overlayItems.add(new OverlayItem(R.drawable.overlay_2));
        this.overlayItems.add(new OverlayItem(R.drawable.overlay_3));
        this.overlayItems.add(new OverlayItem(R.drawable.overlay_4));
    }

    /**
     * A non-static inner dialog that reads and writes the activity's fields through
     * Edit_activity.this and the static accessors. The user types text and taps ed_done to move it
     * into the preview, then styles it with colors, textures, fonts, size, alignment and the
     * random shader on confirm. Tapping dailog_close turns the text frame into a sticker on
     * mainFrame.
     */
    public class TextDailog extends Dialog implements View.OnClickListener
    {
        /**
         * The context for toasts, the input method service and the font adapter; the text button
         * passes the activity itself.
         */
        public Activity activity;

        public TextDailog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        /**
         * Static entry for code that holds a dialog and wants to set a texture bitmap as the
         * preview's shader.
         */
        public static void applyTextureBitmap(TextDailog dailog, Bitmap bitmap) {
            dailog.applyBitmp(bitmap);
        }

        /**
         * Replaces textureAssetPaths with the entries of asset folder s, each stored as s/name. If
         * textture holds a.png and b.png, the list becomes textture/a.png and textture/b.png. An
         * IOException from assets.list comes before any add, so the list stays empty.
         */
        public final void loadTexture(String s) {
            Edit_activity.setTextureAssetPaths(Edit_activity.this, new ArrayList());
            Edit_activity.getTextureAssetPaths(Edit_activity.this).clear();
            AssetManager assets = Edit_activity.this.getResources().getAssets();
            int i = 0;
            try {
                String[] names = assets.list(s);
                if (names != null) {
                    for (; i < names.length; i++) {
                        Edit_activity.getTextureAssetPaths(Edit_activity.this).add(s + "/" + names[i]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Wraps textBitmap in a sticker view sized MATCH_PARENT on mainFrame, so the save
         * path's viewToBitmap(mainFrame) captures it. The sticker is recorded in textViews and
         * becomes the one in edit.
         */
        public final void addtext() {
            TextStickerView textSticker = new TextStickerView(Edit_activity.this);
            // Uses the bitmap captured from the text frame just before; the sticker shows that
            // image, not live text.
            textSticker.setBitmap(Edit_activity.this.textBitmap);
            // The operation listener receives both the dialog and this sticker.
            textSticker.setOperationListener(new TextStickerOperationListener(this, textSticker));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            Edit_activity.this.mainFrame.addView(textSticker, params);
            Edit_activity.getTextViews(Edit_activity.this).add(textSticker);
            // Makes the new sticker the one in edit and switches the previous one off.
            this.selectOverlay(textSticker);
        }

        /**
         * Opens a circular color wheel seeded with pickerInitialColor. On OK, the preview's shader
         * and mask filter are removed first, since a paint shader would otherwise override the
         * chosen text color.
         */
        public final void textColorPicker() {
            ColorPickerBuilder builder = ColorPickerBuilder.with(Edit_activity.this);
            builder.setInitialColor(Edit_activity.getPickerInitialColor(Edit_activity.this));
            builder.setWheelType(ColorWheelView.WheelType.CIRCLE);
            builder.setDensity(12);
            // TextColorSelectedListener handles selections made on the wheel before OK is pressed.
            builder.setOnColorSelectedListener(new TextColorSelectedListener(this));
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int color, Integer[] colors) {
                    TextPaint paint = Edit_activity.getTextPreview(Edit_activity.this).getPaint();
                    StringBuilder colorText = null;
                    paint.setMaskFilter(null);
                    Edit_activity.getTextPreview(Edit_activity.this).getPaint().setShader(null);
                    Edit_activity.getTextPreview(Edit_activity.this).setTextColor(color);
                    if (colors != null) {
                        for (Integer integer : colors) {
                            if (integer != null) {
                                if (colorText == null) {
                                    colorText = new StringBuilder("Color List:");
                                }
                                colorText.append("\r\n#" + Integer.toHexString(integer.intValue()).toUpperCase());
                            }
                        }
                    }
                }
            });
            // Cancel only closes the picker; nothing is changed here.
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {}
            });
            builder.setShowColorEdit(true);
            builder.setColorEditTextColor(Edit_activity.this.getResources().getColor(R.color.colorPrimary));
            builder.build().show();
        }

        /**
         * Uses the same picker setup, but OK sets the preview's background color. It also clears
         * the text's shader and mask filter, so a texture or random shader on the text is removed
         * even though only the background was picked.
         */
        public final void textBackColorPicker() {
            ColorPickerBuilder builder = ColorPickerBuilder.with(Edit_activity.this);
            builder.setInitialColor(Edit_activity.getPickerInitialColor(Edit_activity.this));
            builder.setWheelType(ColorWheelView.WheelType.CIRCLE);
            builder.setDensity(12);
            builder.setOnColorSelectedListener(new BackgroundColorSelectedListener(this));
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int color, Integer[] colors) {
                    TextPaint paint = Edit_activity.getTextPreview(Edit_activity.this).getPaint();
                    StringBuilder colorText = null;
                    paint.setMaskFilter(null);
                    Edit_activity.getTextPreview(Edit_activity.this).getPaint().setShader(null);
                    Edit_activity.getTextPreview(Edit_activity.this).setBackgroundColor(color);
                    if (colors != null) {
                        for (Integer integer : colors) {
                            if (integer != null) {
                                if (colorText == null) {
                                    colorText = new StringBuilder("Color List:");
                                }
                                colorText.append("\r\n#" + Integer.toHexString(integer.intValue()).toUpperCase());
                            }
                        }
                    }
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {}
            });
            builder.setShowColorEdit(true);
            builder.setColorEditTextColor(Edit_activity.this.getResources().getColor(R.color.colorPrimary));
            builder.build().show();
        }

        /**
         * Copies the input into enteredText and the preview, then clears the input so the next
         * edit starts empty. enteredText is what the confirm button puts back into the preview.
         */
        public final void applyText() {
            Edit_activity.this.enteredText = Edit_activity.getTextInput(Edit_activity.this).getText().toString();
            Edit_activity.getTextPreview(Edit_activity.this).setText(Edit_activity.getTextInput(Edit_activity.this).getText().toString());
            Edit_activity.getTextInput(Edit_activity.this).getText().clear();
        }

        /**
         * Builds a new list of 24 typefaces on each dialog creation. The spinner adapter is built
         * from it, so this order is the spinner's order, and position 0 is getFont9.
         */
        public final void loadFont() {
            Edit_activity.this.fontList = new ArrayList<>();
            Edit_activity.this.fontList.add(FontProvider.getFont9(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont20(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont23(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont24(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont1(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont2(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont3(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont4(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont5(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont6(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont7(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont8(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont10(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont11(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont12(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont13(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont14(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont15(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont16(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont17(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont18(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont19(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont21(Edit_activity.this.getApplicationContext()));
            Edit_activity.this.fontList.add(FontProvider.getFont22(Edit_activity.this.getApplicationContext()));
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.colorpic:
                    // Both color pickers need preview text. With none, a long toast is shown instead.
                    if (Edit_activity.getTextPreview(Edit_activity.this).getText().toString().isEmpty()) {
                        Toast.makeText(this.activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        this.textColorPicker();
                    }
                    return;
                case R.id.dailog_close: {
                    // The frame is captured before dismiss, while its views are still laid out; a
                    // zero-size frame would make viewToBitmap throw. The result is cropped to the
                    // visible text, or null if the frame has no visible pixel.
                    Edit_activity.this.textBitmap = this.viewToBitmap(Edit_activity.getTextFrame(Edit_activity.this));
                    this.addtext();
                    this.dismiss();
                    return;
                }
                case R.id.ed_done:
                    // An empty input shows an error on the field and leaves the dialog in editing
                    // mode.
                    if (Edit_activity.getTextInput(Edit_activity.this).getText().toString().isEmpty()) {
                        Edit_activity.getTextInput(Edit_activity.this).setError("Please Enter Text");
                    } else {
                        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(Edit_activity.getDoneView(Edit_activity.this).getWindowToken(), 0);
                        // After the keyboard is hidden with the done view's window token, the
                        // editing layer gives way to the settings panel and the close text, and
                        // the close icon is hidden.
                        Edit_activity.getEditLayerLayout(Edit_activity.this).setVisibility(View.GONE);
                        Edit_activity.this.dialogCloseText.setVisibility(View.VISIBLE);
                        Edit_activity.getCloseIcon(Edit_activity.this).setVisibility(View.GONE);
                        Edit_activity.getTextSettingsPanel(Edit_activity.this).setVisibility(View.VISIBLE);
                        this.applyText();
                    }
                    return;
                case R.id.edittxt:
                    // Returns to editing: shows the editing layer and hides the settings and the
                    // close text. The close icon hidden by ed_done is not shown again here.
                    Edit_activity.getEditLayerLayout(Edit_activity.this).setVisibility(View.VISIBLE);
                    Edit_activity.this.dialogCloseText.setVisibility(View.GONE);
                    Edit_activity.getTextSettingsPanel(Edit_activity.this).setVisibility(View.GONE);
                    return;
                case R.id.text_back_color:
                    if (Edit_activity.getTextPreview(Edit_activity.this).getText().toString().isEmpty()) {
                        Toast.makeText(this.activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        this.textBackColorPicker();
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // It must be requested before setContentView, or the window throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            CompatSettings.setVectorResourcesEnabled(true);
            this.setContentView(R.layout.custom_text_dialog);
            // Each lookup stores a view of this dialog in an activity field, replacing any view
            // from an earlier dialog.
            Edit_activity.setTextInput(Edit_activity.this, this.findViewById(R.id.ET_text));
            Edit_activity.setEditLayerLayout(Edit_activity.this, this.findViewById(R.id.ll_Editlayer));
            Edit_activity.setDoneView(Edit_activity.this, this.findViewById(R.id.ed_done));
            Edit_activity.getDoneView(Edit_activity.this).setOnClickListener(this);
            Edit_activity.setTextPreview(Edit_activity.this, this.findViewById(R.id.TV_Text));
            Edit_activity.this.dialogCloseText = this.findViewById(R.id.dailog_close);
            Edit_activity.setColorPickButton(Edit_activity.this, this.findViewById(R.id.colorpic));
            Edit_activity.setTextBackColorButton(Edit_activity.this, this.findViewById(R.id.text_back_color));
            Edit_activity.this.dialogCloseText.setOnClickListener(this);
            Edit_activity.getColorPickButton(Edit_activity.this).setOnClickListener(this);
            Edit_activity.getTextBackColorButton(Edit_activity.this).setOnClickListener(this);
            Edit_activity.setTextEditIcon(Edit_activity.this, this.findViewById(R.id.edittxt));
            Edit_activity.getTextEditIcon(Edit_activity.this).setOnClickListener(this);
            Edit_activity.setConfirmButton(Edit_activity.this, this.findViewById(R.id.btn));
            Edit_activity.setTextRadioGroup(Edit_activity.this, this.findViewById(R.id.rg));
            Edit_activity.setTextFrame(Edit_activity.this, this.findViewById(R.id.FLText));
            Edit_activity.setTextSettingsPanel(Edit_activity.this, this.findViewById(R.id.setdata));
            Edit_activity.setCloseIcon(Edit_activity.this, this.findViewById(R.id.imageView1));
            Edit_activity.setOpacitySeekBar(Edit_activity.this, this.findViewById(R.id.opacity));
            Edit_activity.setTextureList(Edit_activity.this, this.findViewById(R.id.hlvTexture));
            Edit_activity.this.dialogCloseText.setVisibility(View.VISIBLE);
            // Texture thumbnails come from the textture asset folder; TextureItemClickListener
            // receives this dialog.
            this.loadTexture("textture");
            Edit_activity.setTextureAdapter(Edit_activity.this, new TextureAdapter(Edit_activity.getTextureAssetPaths(Edit_activity.this), Edit_activity.this));
            Edit_activity.getTextureList(Edit_activity.this).setAdapter(Edit_activity.getTextureAdapter(Edit_activity.this));
            Edit_activity.getTextureList(Edit_activity.this).setVisibility(View.VISIBLE);
            Edit_activity.getTextureList(Edit_activity.this).setOnItemClickListener(new TextureItemClickListener(this));
            this.loadFont();
            Edit_activity.setFontSpinner(Edit_activity.this, this.findViewById(R.id.spinnerFont));
            Edit_activity.setFontAdapter(Edit_activity.this, new FontAdapter(this.activity, Edit_activity.this.fontList, "Font"));
            Edit_activity.getFontSpinner(Edit_activity.this).setAdapter(Edit_activity.getFontAdapter(Edit_activity.this));
            Edit_activity.getFontSpinner(Edit_activity.this).setOnItemSelectedListener(new FontSelectedListener(this));
            // Captures the preview's text as inflated, before the user types anything.
            Edit_activity.this.initialText = Edit_activity.getTextPreview(Edit_activity.this).getText().toString();
            Edit_activity.setTextSizeSeekBar(Edit_activity.this, this.findViewById(R.id.size));
            // Size range 0 to 70, starting at 30, the same number as defaultTextSize;
            // TextSizeChangeListener applies changes.
            Edit_activity.getTextSizeSeekBar(Edit_activity.this).setMax(70);
            Edit_activity.getTextSizeSeekBar(Edit_activity.this).setProgress(30);
            Edit_activity.getTextSizeSeekBar(Edit_activity.this).setOnSeekBarChangeListener(new TextSizeChangeListener(this));
            Edit_activity.getConfirmButton(Edit_activity.this).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Measures the preview as laid out now; before layout both sizes are 0.
                    Edit_activity.setTextWidth(Edit_activity.this, Edit_activity.getTextPreview(Edit_activity.this).getWidth());
                    Edit_activity.setTextHeight(Edit_activity.this, Edit_activity.getTextPreview(Edit_activity.this).getHeight());
                    Point point = new Point(Edit_activity.getTextWidth(Edit_activity.this), Edit_activity.getTextHeight(Edit_activity.this));
                    // outerActivity returns the same Edit_activity as Edit_activity.this.
                    Edit_activity.setTextShaderGenerator(TextDailog.this.outerActivity(), new TextShaderFactory(TextDailog.this.activity, point));
                    // nextInt(3) gives 0, 1 or 2 with equal chance, picking style one, two or
                    // three; for example 2 selects shaderStyleThree. Each branch also puts
                    // enteredText back into the preview.
                    int nextInt = Edit_activity.getRan(Edit_activity.this).nextInt(3);
                    if (nextInt == 0) {
                        Edit_activity.setTextShader(Edit_activity.this, Edit_activity.getTextShaderGenerator(Edit_activity.this).shaderStyleOne());
                        Edit_activity.getTextPreview(Edit_activity.this).setText(Edit_activity.this.enteredText);
                    } else if (nextInt == 1) {
                        Edit_activity.setTextShader(Edit_activity.this, Edit_activity.getTextShaderGenerator(Edit_activity.this).shaderStyleTwo());
                        Edit_activity.getTextPreview(Edit_activity.this).setText(Edit_activity.this.enteredText);
                    } else {
                        Edit_activity.setTextShader(Edit_activity.this, Edit_activity.getTextShaderGenerator(Edit_activity.this).shaderStyleThree());
                        Edit_activity.getTextPreview(Edit_activity.this).setText(Edit_activity.this.enteredText);
                    }
                    // The preview is drawn in software while its paint carries the shader.
                    Edit_activity.getTextPreview(Edit_activity.this).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    Edit_activity.getTextPreview(Edit_activity.this).getPaint().setShader(Edit_activity.getTextShader(Edit_activity.this));
                }
            });
            // Alignment changes from the radio group go to AlignmentChangeListener.
            Edit_activity.getTextRadioGroup(Edit_activity.this).setOnCheckedChangeListener(new AlignmentChangeListener(this));
            // The close icon dismisses without capturing the frame, so no sticker is added.
            Edit_activity.getCloseIcon(Edit_activity.this).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextDailog.this.dismiss();
                }
            });
        }

        /**
         * Keeps at most one sticker in edit mode. Passing the current sticker turns edit off and
         * then on again, so it stays selected.
         */
        public final void selectOverlay(TextStickerView overlay) {
            if (Edit_activity.getSelectedOverlay(Edit_activity.this) != null) {
                Edit_activity.getSelectedOverlay(Edit_activity.this).setInEdit(false);
            }
            Edit_activity.setSelectedOverlay(Edit_activity.this, overlay);
            overlay.setInEdit(true);
        }

        // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
        public Bitmap cropToContent(Bitmap bitmap) {
            // Same algorithm as the activity's cropToContent, kept on the dialog for its own
            // viewToBitmap.
            int left = bitmap.getWidth();
            int top = bitmap.getHeight();
            int right = -1;
            int bottom = -1;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                        if (x < left) {
                            left = x;
                        }
                        if (x > right) {
                            right = x;
                        }
                        if (y < top) {
                            top = y;
                        }
                        if (y > bottom) {
                            bottom = y;
                        }
                    }
                }
            }
            if (right >= left && bottom >= top) {
                return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
            }
            return null;
        }

        public final void applyBitmp(Bitmap bitmap) {
            // REPEAT in both directions tiles the texture across the text; a 64-pixel-wide texture
            // repeats about 4.7 times across 300 pixels of text. Setting it replaces any shader
            // set by the confirm button.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The preview is switched to a software layer before the shader is set, as the confirm
            // button also does.
            Edit_activity.getTextPreview(Edit_activity.this).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Edit_activity.getTextPreview(Edit_activity.this).getPaint().setShader(shader);
        }

        /**
         * Same as the activity's viewToBitmap: the view must have a non-zero size, and the result
         * is cropped, or null when nothing is visible.
         */
        public final Bitmap viewToBitmap(View view) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return this.cropToContent(bitmap);
        }

        /**
         * Lets anonymous listeners inside the dialog name the enclosing activity.
         */
        final Edit_activity outerActivity() {
            return Edit_activity.this;
        }
    }
}
