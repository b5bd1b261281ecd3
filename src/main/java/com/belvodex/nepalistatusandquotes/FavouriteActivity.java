/*
 * Shows the user's liked quotes one at a time over a background picture and lets them restyle,
 * save, share, copy or unlike the current one. onCreate loads three parallel lists from
 * DatabaseAccess, and the shared index statusCount selects the same entry in each. Swipes on the
 * status area move that index with wrap-around and refresh the text and like state, while taps
 * cycle bundled backgrounds. The more menu leads to font style, font color and a gallery
 * pick-and-crop flow that finishes in onActivityResult. Save and share both render main_relative
 * to a watermarked bitmap after a Dexter storage permission check.
 */
package com.belvodex.nepalistatusandquotes;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.belvodex.nepalistatusandquotes.Adaptor.fontstyleadaptor;
import com.belvodex.nepalistatusandquotes.Adaptor.newcolorpickeradaptor;
import com.belvodex.nepalistatusandquotes.Base.BaseActivity;
import com.belvodex.nepalistatusandquotes.Sqlite.DatabaseAccess;
import com.belvodex.nepalistatusandquotes.Util.RecyclerItemClickListener;
import com.belvodex.nepalistatusandquotes.Util.Utils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the touch listener of main_relative in onCreate, so onTouch receives every gesture
 * on the status area and turns it into a swipe or a tap.
 */
public class FavouriteActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Bundled backgrounds cycled in array order by taps in onTouch. imgbgcount indexes this array
     * and wraps to 0 at IMAGES.length, so with 22 entries a tap at index 21 shows index 0 again.
     */
    private static final int[] IMAGES = {
            R.drawable.bg1,R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg11,
            R.drawable.bg12,R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20, R.drawable.bg21,
            R.drawable.bg23, R.drawable.bg24
    };
    /**
     * Typefaces offered in the font style dialog, filled in onCreate. A tapped adapter row
     * position is used directly as the index here, so the list order is the order shown to the
     * user.
     */
    private ArrayList<Typeface> fontStyleArr;
    DatabaseAccess databaseAccess;
    /**
     * The 20 text colors shown in the color strip; a tapped row position is used directly as the
     * index into this list.
     */
    private ArrayList<Integer> colorPickerColors;

    /**
     * Inline color strip. While it is visible, a tap on the status area only hides it instead of
     * changing the background. Save and share also hide it before the view is captured.
     */
    RelativeLayout add_text_color_picker_relative_layout;
    ImageView background_img, leftquote, rightquotes;
    TextView status_txt;
    public AlertDialog dialog;
    Button like_btn;
    /**
     * Current position shared by statusLikeArr, statusPrimaryIdArr and statusSecondaryIdArr. It
     * must stay within 0 to size minus 1, and the three lists are assumed to have the same length
     * and order.
     */
    int statusCount;
    List<String> statusLikeArr;
    /**
     * Primary and secondary ids of each liked quote, passed as a pair to getLike and insertLike to
     * find its stored like flag.
     */
    List<Integer> statusPrimaryIdArr, statusSecondaryIdArr;
    String pagetitle;
    RelativeLayout main_relative,no_status_view;
    LinearLayout bottom_linear;
    /**
     * mp plays on a background-cycling tap, mp2 on a swipe and mp3 when a quote is liked. All
     * three are created in onCreate and released in onDestroy.
     */
    MediaPlayer mp,mp2,mp3;
    /**
     * Horizontal touch positions in pixels, recorded at ACTION_DOWN and ACTION_UP to measure a
     * swipe.
     */
    float x1 = 0, x2 = 0;
    /**
     * Smallest horizontal travel in pixels that counts as a swipe. For example, down at 300 and up
     * at 120 gives deltaX of -180; its absolute value 180 exceeds 150, so it is a right-to-left
     * swipe to the next quote. A travel of 100 counts as a tap.
     */
    float MIN_DISTANCE = 150;
    /**
     * Request code that onActivityResult uses to tell the gallery result apart from
     * Crop.REQUEST_CROP.
     */
    private static final int SELECT_PICTURE = 1;
    /**
     * Index into IMAGES of the background last chosen by a tap; starts at 0 and is advanced before
     * each load.
     */
    int imgbgcount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_layout);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        loadBannerAds(bannerContainer);


        imgbgcount = 0;
        statusCount = 0;
        // Title passed in by the caller under the "cat_title" extra. It is shown as the action bar
        // title and, when quotes exist, gets the count appended.
        pagetitle = getIntent().getStringExtra("cat_title");

        TextView actionbarTitleTv = findViewById(R.id.actionbar_title);
        main_relative = findViewById(R.id.main_relative);
        no_status_view = findViewById(R.id.no_status_view);
        bottom_linear = findViewById(R.id.bottom_linear);
        status_txt = findViewById(R.id.status_txt);
        like_btn = findViewById(R.id.like_btn);
        background_img = findViewById(R.id.background_img);
        add_text_color_picker_relative_layout = findViewById(R.id.add_text_color_picker_relative_layout);

        TextView liketxt = findViewById(R.id.like_txt);
        TextView copytxt = findViewById(R.id.copy_txt);
        TextView savetxt = findViewById(R.id.save_txt);
        TextView no_status_txt = findViewById(R.id.no_status);
        ImageView back_btn = findViewById(R.id.back_id);
        ImageView share_btn = findViewById(R.id.share_id);
        ImageView more_btn = findViewById(R.id.more_id);
        leftquote = findViewById(R.id.leftquote);
        rightquotes = findViewById(R.id.rightquotes);

        // Swipe and tap handling depends on this listener. When the list is empty, main_relative
        // is GONE, so onTouch never indexes the empty lists.
        main_relative.setOnTouchListener(this);

        // Each MediaPlayer is created once and reused. Every play restarts from 0 if the player is
        // already playing.
        mp = MediaPlayer.create(this, R.raw.sound1);
        mp2 = MediaPlayer.create(this, R.raw.sound2);
        mp3 = MediaPlayer.create(this, R.raw.likesound);

        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        actionbarTitleTv.setTypeface(mediumTypeface);
        actionbarTitleTv.setText(pagetitle);
        status_txt.setTypeface(regularTypeface);
        liketxt.setTypeface(regularTypeface);
        copytxt.setTypeface(regularTypeface);
        savetxt.setTypeface(regularTypeface);
        no_status_txt.setTypeface(regularTypeface);

        // Opened here and closed in onBackPressed, so every database call in this activity happens
        // between those two points.
        databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        statusLikeArr = databaseAccess.getLikeQuotes();
        statusPrimaryIdArr = databaseAccess.getLikePrimaryId();
        statusSecondaryIdArr = databaseAccess.getLikeSecondaryId();

        // Only with at least one liked quote are share, more, the status area and the bottom bar
        // shown; otherwise the empty-state view replaces them.
        if (statusLikeArr.size() > 0) {
            share_btn.setVisibility(View.VISIBLE);
            more_btn.setVisibility(View.VISIBLE);
            main_relative.setVisibility(View.VISIBLE);
            bottom_linear.setVisibility(View.VISIBLE);
            no_status_view.setVisibility(View.GONE);

            // Appends the count to the title, so with five liked quotes a title "Favourites"
            // becomes "Favourites (5)".
            actionbarTitleTv.setText(pagetitle + " (" + statusLikeArr.size() + ")");
            status_txt.setText(statusLikeArr.get(statusCount));

            // A stored flag of 1 marks the quote as liked, and like_btn's selected state mirrors
            // it. like_toggle reads the button state back to decide which way to toggle.
            if (databaseAccess.getLike(statusPrimaryIdArr.get(statusCount), statusSecondaryIdArr.get(statusCount)) == 1) {
                like_btn.setSelected(true);
            } else {
                like_btn.setSelected(false);
            }
        } else {
            // Hiding share and more here keeps save, share and restyling from running with no
            // quote to index.
            share_btn.setVisibility(View.GONE);
            more_btn.setVisibility(View.GONE);
            main_relative.setVisibility(View.GONE);
            bottom_linear.setVisibility(View.GONE);
            no_status_view.setVisibility(View.VISIBLE);
        }

        // Order here sets the order of the color strip, and the tapped position picks the color
        // from this list.
        colorPickerColors = new ArrayList<>();
        colorPickerColors.add(getResources().getColor(R.color.font_color_1));
        colorPickerColors.add(getResources().getColor(R.color.font_color_2));
        colorPickerColors.add(getResources().getColor(R.color.font_color_3));
        colorPickerColors.add(getResources().getColor(R.color.font_color_4));
        colorPickerColors.add(getResources().getColor(R.color.font_color_5));
        colorPickerColors.add(getResources().getColor(R.color.font_color_6));
        colorPickerColors.add(getResources().getColor(R.color.font_color_7));
        colorPickerColors.add(getResources().getColor(R.color.font_color_8));
        colorPickerColors.add(getResources().getColor(R.color.font_color_9));
        colorPickerColors.add(getResources().getColor(R.color.font_color_10));
        colorPickerColors.add(getResources().getColor(R.color.font_color_11));
        colorPickerColors.add(getResources().getColor(R.color.font_color_12));
        colorPickerColors.add(getResources().getColor(R.color.font_color_13));
        colorPickerColors.add(getResources().getColor(R.color.font_color_14));
        colorPickerColors.add(getResources().getColor(R.color.font_color_15));
        colorPickerColors.add(getResources().getColor(R.color.font_color_16));
        colorPickerColors.add(getResources().getColor(R.color.font_color_17));
        colorPickerColors.add(getResources().getColor(R.color.font_color_18));
        colorPickerColors.add(getResources().getColor(R.color.font_color_19));
        colorPickerColors.add(getResources().getColor(R.color.font_color_20));

        fontStyleArr = new ArrayList<>();
        // Row 0 reuses the Medium typeface already loaded for the title instead of loading it from
        // assets again.
        fontStyleArr.add(mediumTypeface);
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font7.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font1.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font2.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font3.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font4.otf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font5.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font6.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font8.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font9.ttf"));
        fontStyleArr.add(Typeface.createFromAsset(getAssets(), "fonts/font10.ttf"));


        LinearLayout save_linear = findViewById(R.id.save_linear);
        LinearLayout copy_linear = findViewById(R.id.copy_linear);
        LinearLayout like_linear = findViewById(R.id.like_linear);

        // Both save and share go through requestStoragePermission: savetype 0 writes a PNG and any
        // other value shares the image.
        save_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(0);
            }
        });

        copy_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is the quote, a blank line, then the store link from Utils. Its
                // source is the view's current text, so any font or color changes are not part of
                // it.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String copyText = status_txt.getText().toString() + "\n\n" + Utils.getPlaystoreLink(FavouriteActivity.this);
                clipboard.setText(copyText);
                Toast.makeText(FavouriteActivity.this, "Status Copied!", Toast.LENGTH_LONG).show();
            }
        });

        like_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like_toggle();
            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(1);
            }
        });

        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the onBackPressed override below, which closes the database.
                onBackPressed();
            }
        });

    }

    /**
     * Builds the small options dialog from the more button. Each of its three rows dismisses the
     * dialog before opening the next step, so only one dialog is on screen at a time.
     */
    private void moreClick() {

        final Dialog moreDialog = new Dialog(FavouriteActivity.this);
        final Window window = moreDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Gravity is set on the window's own attributes object, which pins the dialog near the
        // top-right corner of the screen.
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreDialog.setContentView(R.layout.fontsettingdialoge);
        moreDialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width is half the screen plus 20 pixels, so a 1080-pixel-wide screen gives a 560-pixel
        // menu; height follows the content.
        window.setLayout(((Utils.getscreenwidth(FavouriteActivity.this) / 2) + 20), WindowManager.LayoutParams.WRAP_CONTENT);
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        TextView fontstyletv = window.findViewById(R.id.fontstyle_txt);
        TextView fontcolortv = window.findViewById(R.id.fontcolor_txt);
        TextView editbgtv = window.findViewById(R.id.editbg_txt);
        LinearLayout text_linear = window.findViewById(R.id.text_linear);
        LinearLayout font_linear = window.findViewById(R.id.font_linear);
        LinearLayout bg_linear = window.findViewById(R.id.bg_linear);

        fontstyletv.setTypeface(regularTypeface);
        fontcolortv.setTypeface(regularTypeface);
        editbgtv.setTypeface(regularTypeface);

        text_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                openFontStyleDialoge();
            }
        });
        bg_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                // Background editing starts with the read permission check, which on grant opens
                // the gallery picker; the crop result later lands in onActivityResult.
                requestReadStoragePermission(0);
            }
        });
        font_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                // Passes the current value of colorCodeTextView, which is -1 until a call stores
                // something else, and openfontcolorDialoge writes it back.
                openfontcolorDialoge(colorCodeTextView);
            }
        });
        moreDialog.show();
    }

    /**
     * Lists fontStyleArr in a vertical dialog with dividers. Tapping a row closes the dialog and
     * applies that typeface to the quote text only.
     */
    private void openFontStyleDialoge() {

        final Dialog fontDialog = new Dialog(FavouriteActivity.this);
        final Window window = fontDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setContentView(R.layout.fontstyledialoge);
        fontDialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView fontrecycle = window.findViewById(R.id.fontrecycle);
        fontrecycle.setAdapter(new fontstyleadaptor(FavouriteActivity.this, fontStyleArr));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(FavouriteActivity.this, LinearLayoutManager.VERTICAL, false);
        fontrecycle.setLayoutManager(mLayoutManager);
        fontrecycle.addItemDecoration(new DividerItemDecoration(FavouriteActivity.this, mLayoutManager.getOrientation()));
        fontrecycle.addOnItemTouchListener(new RecyclerItemClickListener(FavouriteActivity.this, fontrecycle, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                fontDialog.dismiss();
                status_txt.setTypeface(fontStyleArr.get(position));
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        fontDialog.show();

    }

    private int colorCodeTextView = -1;

    /**
     * Shows the inline color strip rather than a dialog. A tapped position tints the quote text
     * and both quote-mark images with the same color.
     */
    private void openfontcolorDialoge(final int colorCode) {

        add_text_color_picker_relative_layout.setVisibility(View.VISIBLE);
        colorCodeTextView = colorCode;
        RecyclerView recyclerView = findViewById(R.id.add_text_color_picker_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(FavouriteActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // A new adapter and a new item touch listener are attached to the same RecyclerView on
        // each call.
        recyclerView.setAdapter(new newcolorpickeradaptor(FavouriteActivity.this, colorPickerColors));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(FavouriteActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                status_txt.setTextColor(colorPickerColors.get(position));
                // SRC_IN replaces every opaque pixel of the quote-mark image with the color while
                // keeping its transparency, so the mark shape stays and only its color changes.
                leftquote.setColorFilter(colorPickerColors.get(position), PorterDuff.Mode.SRC_IN);
                rightquotes.setColorFilter(colorPickerColors.get(position), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sends the rendered status image with the store link as text through the system chooser. The
     * image is turned into a Uri by Utils.convertbitmaptoUri from the bitmap built by
     * getfinalBitmap.
     */
    private void shareApp() {
        if (add_text_color_picker_relative_layout.getVisibility() == View.VISIBLE) {
            add_text_color_picker_relative_layout.setVisibility(View.GONE);
        }
        String shareBody = Utils.getPlaystoreLink(FavouriteActivity.this);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, Utils.convertbitmaptoUri(FavouriteActivity.this,getfinalBitmap()));
        startActivity(Intent.createChooser(intent, "Share via"));

    }

    /**
     * Opens the gallery picker once read access is granted. A permanent denial shows
     * showSettingsDialog, and a plain denial does nothing.
     */
    private void requestReadStoragePermission(final int savetype) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing the request makes the system permission prompt appear again
                        // instead of stopping the flow.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Single entry point for the save button (savetype 0) and the share button (any other value).
     * Both run only after write access is granted, and a permanent denial leads to the settings
     * dialog.
     */
    private void requestStoragePermission(final int savetype) {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        if (savetype == 0) {
                            if (add_text_color_picker_relative_layout.getVisibility() == View.VISIBLE) {
                                add_text_color_picker_relative_layout.setVisibility(View.GONE);
                            }
                            // The file name is the current time in milliseconds plus ".png", so
                            // saves made at different moments do not overwrite each other.
                            String fileName = System.currentTimeMillis() + ".png";
                            // The folder under Pictures is named after the app_name string
                            // resource.
                            new FavouriteActivity.SaveTask(getResources().getString(R.string.app_name), fileName, null).execute();
                        } else {
                            shareApp();
                        }

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Renders the whole status area, including background, quote marks and styled text, into a
     * bitmap and adds the watermark. It reads view drawing state, so it runs on the UI thread.
     */
    private Bitmap getfinalBitmap() {
        main_relative.setDrawingCacheEnabled(true);
        main_relative.buildDrawingCache();
        Bitmap b = main_relative.getDrawingCache();
        // The drawing cache bitmap belongs to the view and is freed by destroyDrawingCache, so a
        // copy is taken first and used from here on.
        Bitmap finalBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
        main_relative.destroyDrawingCache();
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(finalBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        return Utils.addWatermark(getResources(), finalBitmap);
    }

    /**
     * Shown only after a permanent denial, when the system no longer prompts. The positive button
     * opens this app's settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteActivity.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // onActivityResult only acts on SELECT_PICTURE and Crop.REQUEST_CROP, so returning from
        // settings with request code 101 changes nothing; the user must tap the feature again.
        startActivityForResult(intent, 101);
    }

    /**
     * Flips the stored like flag of the current quote (1 to 0 or 0 to 1) and updates the button to
     * match. statusLikeArr is not changed here, so an unliked quote can still be reached by
     * swiping, and its button then shows the stored flag.
     */
    private void like_toggle() {
        if (like_btn.isSelected()) {
            databaseAccess.insertLike(statusPrimaryIdArr.get(statusCount), statusSecondaryIdArr.get(statusCount), 0);
            Toast.makeText(FavouriteActivity.this, "Remove from favorite list!", Toast.LENGTH_SHORT).show();
            like_btn.setSelected(false);

        } else {
            if (Utils.isSoundOn(this)) {
                // Rewinding a player that is still playing makes a quick second like restart the
                // sound from the start.
                if (mp3.isPlaying()) {
                    mp3.seekTo(0);
                }
                mp3.start();
            }

            databaseAccess.insertLike(statusPrimaryIdArr.get(statusCount), statusSecondaryIdArr.get(statusCount), 1);
            Toast.makeText(FavouriteActivity.this, "Added to favorite list!", Toast.LENGTH_SHORT).show();
            like_btn.setSelected(true);
            Utils.btnClkAnim(FavouriteActivity.this, like_btn);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks or crops (any result other than RESULT_OK) leave the background
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                // A picked image is cropped first rather than shown directly; the crop result
                // comes back through this same method with Crop.REQUEST_CROP.
                beginCrop(selectedImageUri);
            } else if (requestCode == Crop.REQUEST_CROP) {
                final Uri croppedImageUri = Crop.getOutput(data);
                Picasso.get().load(croppedImageUri).into(background_img);
                // A cropped user picture is shown at 0.4 alpha. The next tap that loads a bundled
                // background sets the alpha back to 1.0.
                if (background_img.getAlpha() != 0.4f) {
                    background_img.setAlpha(0.4f);
                }
            }
        }
    }

    private void beginCrop(Uri source) {
        // The crop output goes to a new millisecond-named file in the app cache directory, so each
        // crop gets a fresh Uri for Picasso to load.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
        // An aspect of 960 by 1280 is a 3:4 portrait ratio, since both numbers divide by 320 to
        // give 3 and 4.
        Crop.of(source, destination).withAspect(960, 1280).start(this);
    }

    /**
     * Stores x1 on ACTION_DOWN and decides on ACTION_UP. A horizontal travel over MIN_DISTANCE
     * moves between quotes; anything shorter is treated as a tap.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = ev.getX();
                float deltaX = x2 - x1;

                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // Left to Right swipe action
                    if (x2 > x1) {
                        // Wraps backwards: with three quotes, swiping right at index 0 gives -1,
                        // which becomes 2.
                        statusCount = statusCount - 1;
                        if (statusCount < 0) {
                            statusCount = statusLikeArr.size() - 1;
                        }
                        status_txt.setText(statusLikeArr.get(statusCount));

                    }
                    // Right to left swipe action
                    else {
                        // Wraps forwards: with three quotes, swiping left at index 2 gives 3,
                        // which becomes 0.
                        statusCount = statusCount + 1;
                        if (statusCount >= statusLikeArr.size()) {
                            statusCount = 0;
                        }
                        status_txt.setText(statusLikeArr.get(statusCount));
                    }

                    if (Utils.isSoundOn(this)) {
                        if (mp2.isPlaying()) {
                            mp2.seekTo(0);
                        }
                        mp2.start();
                    }
                    // The like state is read again from the database for the new index, so a quote
                    // unliked earlier in this visit shows as unselected.
                    if (databaseAccess.getLike(statusPrimaryIdArr.get(statusCount), statusSecondaryIdArr.get(statusCount)) == 1) {
                        like_btn.setSelected(true);
                    } else {
                        like_btn.setSelected(false);
                    }
                } else {
                    // A tap first closes the color picker; otherwise it cycles the background
                    if (add_text_color_picker_relative_layout.getVisibility() == View.VISIBLE) {
                        add_text_color_picker_relative_layout.setVisibility(View.GONE);
                        // Returning here skips the background change, so closing the strip and
                        // cycling the background never happen on the same tap.
                        return false;
                    } else {
                        if (Utils.isSoundOn(this)) {
                            if (mp.isPlaying()) {
                                mp.seekTo(0);
                            }
                            mp.start();
                        }

                        // Advances before loading, so the first tap shows IMAGES[1] rather than
                        // the first entry.
                        imgbgcount++;
                        if (imgbgcount >= IMAGES.length) {
                            imgbgcount = 0;
                        }
                        // thumbnail(0.5f) first shows a half-size version while the full image
                        // loads, and dontAnimate skips the fade between backgrounds.
                        Glide.with(FavouriteActivity.this).load(IMAGES[imgbgcount]).thumbnail(0.5f).dontAnimate().into(background_img);
                        if (background_img.getAlpha() != 1.0f) {
                            background_img.setAlpha(1.0f);
                        }
                    }

                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Frees the three MediaPlayers created in onCreate and clears the background image.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        background_img.setImageDrawable(null);
        mp.release();
        mp2.release();
        mp3.release();
    }

    /**
     * Shows the blocking progress dialog for a save and stores it in the dialog field.
     * dismissDialog uses that field, so showDialog must run first.
     */
    public void showDialog() {
        View customLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.progress_dialog, null);
        TextView loadtext = customLayout.findViewById(R.id.loadtext);
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        loadtext.setTypeface(regularTypeface);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(customLayout);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the user cannot close it while the save runs; it is dismissed from
        // the scan callback or the failure path.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The database is closed on this path, which the back icon takes too.
        databaseAccess.close();
    }

    /**
     * Saves the rendered quote as a PNG without blocking the UI. Capture happens in onPreExecute
     * on the UI thread and the file write in doInBackground, and the outcome is reported through
     * mHandler.
     */
    private class SaveTask extends AsyncTask<Void, Void, Integer> {
        private Bitmap finalbm;
        private final String mFolderName;
        private final String mFileName;
        /**
         * Created in the constructor, so it posts to the looper of the thread that built the task.
         * The result toast and dialog dismissal run there.
         */
        private final Handler mHandler;

        @Override
        protected void onPreExecute() {
            showDialog();
            // Views are drawn on the UI thread only, so the status area is captured here.
            finalbm = getfinalBitmap();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final Integer messageId) {
            super.onPostExecute(messageId);

        }

        /**
         * Delegates to the full constructor with width and height 0.
         */
        public SaveTask(final String folderName, final String fileName, final Bitmap bitmap) {
            this(folderName, fileName, 0, 0, bitmap);
        }

        public SaveTask(final String folderName, final String fileName, final int width, final int height, final Bitmap bitmap) {
            mFolderName = folderName;
            mFileName = fileName;
            mHandler = new Handler();
        }

        @Override
        protected Integer doInBackground(final Void... params) {
            // The task captured the view in onPreExecute, so the bitmap passed to the constructor
            // is not used.
            saveImage(mFolderName, mFileName, finalbm);
            // The return value carries no result. Success and failure are both reported from
            // saveImage through mHandler rather than onPostExecute.
            return 0;
        }

        private void saveImage(final String folerName, final String fileName, final Bitmap image) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(path, folerName + "/" + fileName);
            try {
                // mkdirs creates the app folder on the first save and does nothing once it exists.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 does not change the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The media scan makes the new file appear in the gallery. The success toast and
                // the dialog dismissal run from its completion callback, or when the write fails.
                MediaScannerConnection.scanFile(FavouriteActivity.this, new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(final String path, final Uri uri) {
                                // The scan completion callback does not run on the UI thread, so
                                // the toast and dismissal are posted to mHandler.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getBaseContext(), "Image saved successfully!", Toast.LENGTH_LONG).show();
                                        dismissDialog();
                                    }
                                });

                            }
                        });
            } catch (IOException e) {

                e.printStackTrace();
                // On a failed write the failure toast and dismissal are posted the same way, so
                // the progress dialog also closes in this case.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "Image could not be saved!", Toast.LENGTH_LONG).show();
                        dismissDialog();
                    }
                });
            }
        }
    }
}
