/*
 * Shows the quotes of one category one at a time on a card that the user swipes through, restyles,
 * likes, copies, saves or shares as an image. onCreate opens DatabaseAccess and loads the
 * category's quote list, and onTouch on the card moves the shared index statusCount through that
 * list on horizontal swipes and cycles bundled backgrounds on taps. The like button always mirrors
 * the database value for the current category and quote index, read after every move and written
 * by like_toggle. Saving and sharing both request storage write permission first, then capture the
 * card through getfinalBitmap; saving writes a PNG on a SaveTask while a progress dialog is shown.
 * The database opened in onCreate is closed in onBackPressed.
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
import com.github.florent37.tutoshowcase.TutoShowcase;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnTouchListener so that onTouch below receives the card's touches; onCreate registers
 * it on main_relative.
 */
public class QuotesActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * main_relative is both the swipe and tap surface and the view captured into the saved or
     * shared image; dummyview is made visible only while the tutorial runs.
     */
    RelativeLayout main_relative, dummyview;
    TextView status_txt;
    Button like_btn;
    ImageView background_img;
    ImageView leftquote,rightquotes;
    DatabaseAccess databaseAccess;
    /**
     * Request code for the gallery chooser, matched in onActivityResult to start cropping.
     */
    private static final int SELECT_PICTURE = 1;
    private static final String INTRO_CARD = "status_intro";
    /**
     * Bundled backgrounds cycled by taps on the card; imgbgcount indexes this 22-entry array and
     * wraps from 21 back to 0.
     */
    private static final int[] IMAGES = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20, R.drawable.bg21, R.drawable.bg23, R.drawable.bg24};
    /**
     * Quotes of the current category in database order; statusCount is the index of the one on
     * screen.
     */
    List<String> statusArr;
    RelativeLayout add_text_color_picker_relative_layout;
    private int colorCodeTextView = -1;
    /**
     * imgbgcount and statusCount both start at 0 in onCreate; statusCount + 1 is the quote key
     * used for likes.
     */
    int imgbgcount, statusCount,adCount;
    /**
     * mp plays on taps, mp2 on swipes and mp3 on likes; each is created once in onCreate, reused,
     * and released in onDestroy.
     */
    MediaPlayer mp, mp2, mp3;
    private ArrayList<Integer> colorPickerColors;
    private ArrayList<Typeface> fontStyleArr;
    int position;
    String pagetitle;
    public AlertDialog dialog;
    /**
     * x1 is the touch's x on ACTION_DOWN and x2 on ACTION_UP, both in view pixels; a horizontal
     * movement longer than MIN_DISTANCE counts as a swipe, anything shorter as a tap.
     */
    float x1, x2;
    float MIN_DISTANCE = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_layout);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        loadBannerAds(bannerContainer);
        adCount = 0;
        imgbgcount = 0;
        statusCount = 0;
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; every database call uses position + 1 as the
        // category key.
        position = intent.getIntExtra("cat_position", 0);
        pagetitle = intent.getStringExtra("cat_title");
        TextView pagetitletxt = findViewById(R.id.actionbar_title);
        main_relative = findViewById(R.id.main_relative);
        dummyview = findViewById(R.id.dummyview);
        status_txt = findViewById(R.id.status_txt);
        like_btn = findViewById(R.id.like_btn);
        background_img = findViewById(R.id.background_img);
        add_text_color_picker_relative_layout = findViewById(R.id.add_text_color_picker_relative_layout);

        // The preference defaults to "0" when unset, so the tutorial runs until displayTapTuto
        // stores "1" after its second step is dismissed.
        if (Utils.read(this, "is_firsttime", "0").equals("0")) {
            displayTuto(status_txt);
        }

        TextView liketxt = findViewById(R.id.like_txt);
        TextView copytxt = findViewById(R.id.copy_txt);
        TextView savetxt = findViewById(R.id.save_txt);
        ImageView backicon = findViewById(R.id.back_id);
        ImageView shareimg = findViewById(R.id.share_id);
        ImageView moreoption = findViewById(R.id.more_id);

        leftquote = findViewById(R.id.leftquote);
        rightquotes = findViewById(R.id.rightquotes);

        main_relative.setOnTouchListener(this);
        // MediaPlayer.create returns players that are already prepared, so start can be called on
        // them directly later.
        mp = MediaPlayer.create(QuotesActivity.this, R.raw.sound1);
        mp2 = MediaPlayer.create(QuotesActivity.this, R.raw.sound2);
        mp3 = MediaPlayer.create(QuotesActivity.this, R.raw.likesound);

        // Semibold holds the Montserrat-Medium face; it styles the title and is also entry 0 of
        // the font list built below.
        Typeface Semibold = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface Regular = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

        pagetitletxt.setTypeface(Semibold);
        pagetitletxt.setText(pagetitle);
        status_txt.setTypeface(Regular);
        liketxt.setTypeface(Regular);
        copytxt.setTypeface(Regular);
        savetxt.setTypeface(Regular);
        databaseAccess = DatabaseAccess.getInstance(QuotesActivity.this);
        // Opened once here for the activity's lifetime; every getQuotes, getLike and insertLike
        // call below depends on it staying open.
        databaseAccess.open();
        // get(0) on the next line needs the category to have at least one quote; an empty list
        // throws IndexOutOfBoundsException.
        statusArr = databaseAccess.getQuotes(position + 1);
        status_txt.setText(statusArr.get(0));
        // Sets the like button for the first quote: with statusCount 0 this asks for quote key 1.
        // Only a stored value of 1 selects the button; any other value leaves it unselected.
        if (databaseAccess.getLike(position + 1, statusCount + 1) == 1) {
            like_btn.setSelected(true);
        } else {
            like_btn.setSelected(false);
        }

        //arraylist for colorpicker
        colorPickerColors = new ArrayList<>();
        // The order of this list is the order of swatches in the colour strip, and a clicked strip
        // position indexes it directly.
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

        //arraylist for fontstyle
        fontStyleArr = new ArrayList<>();
        // Positions in the font dialog map straight to this list, so font choice 0 restores the
        // default Semibold face.
        fontStyleArr.add(Semibold);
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


        LinearLayout savelinear = findViewById(R.id.save_linear);
        LinearLayout copylinear = findViewById(R.id.copy_linear);
        LinearLayout likelineat = findViewById(R.id.like_linear);
        savelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Argument 0 means save to storage; requestStoragePermission treats any other
                // value, such as the share icon's 1, as share.
                requestStoragePermission(0);
            }
        });

        copylinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAppoInterAds(false);
                final ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text is the quote, a blank line, then the store link from Utils.
                String copyText = status_txt.getText().toString() + "\n\n" + Utils.getPlaystoreLink(QuotesActivity.this);
                myClipboard.setText(copyText);
                Toast.makeText(QuotesActivity.this, "Status Copied!", Toast.LENGTH_LONG).show();
            }
        });


        likelineat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAppoInterAds(false);
                // like_toggle decides between liking and unliking from the button's current
                // selected state, not from the database.
                like_toggle();

            }
        });

        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(1);
            }
        });

        moreoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreClick();
            }
        });

        backicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the override below, so the database is closed on this path too.
                onBackPressed();
            }
        });

    }

    /**
     * First of two chained tutorial steps: it shows dummyview as an extra target, highlights the
     * given view and the dummy with a swipe-left hint after 800 ms, and starts displayTapTuto when
     * dismissed.
     */
    protected void displayTuto(final View view) {

        dummyview.setVisibility(View.VISIBLE);
        TutoShowcase tutoShowcase = TutoShowcase.from(this);
        tutoShowcase.setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                displayTapTuto(view);
            }
        })
                .setBackgroundColor(getResources().getColor(R.color.light_black))
                .setContentView(R.layout.tuto_showcase_tuto_sample)
                .setFitsSystemWindows(true)
                .on(view).on(dummyview)
                .displaySwipableLeft()
                .delayed(800)
                .animated(true)
                .show();

    }


    /**
     * Second tutorial step with a tap hint after 1000 ms. Only its dismissal hides dummyview and
     * stores the "1" flag, so leaving the screen before dismissing it makes the whole tutorial run
     * again next time.
     */
    protected void displayTapTuto(View view) {

        TutoShowcase tutoShowcase = TutoShowcase.from(this);
        tutoShowcase.setListener(new TutoShowcase.Listener() {
            @Override
            public void onDismissed() {
                dummyview.setVisibility(View.GONE);
                Utils.save(QuotesActivity.this, "is_firsttime", "1");
            }
        })
                .setBackgroundColor(getResources().getColor(R.color.light_black))
                .setContentView(R.layout.tuto_showcase_tap_tuto_sample)
                .setFitsSystemWindows(true)
                .on(view).on(dummyview)
                .displayScrollable()
                .delayed(1000)
                .animated(false)
                .show();

    }


    /**
     * Small menu dialog anchored to the top right whose three options each dismiss it before
     * opening the next step: the font list, the gallery pick for a background, or the inline
     * colour strip.
     */
    private void moreClick() {

        final Dialog dialog = new Dialog(QuotesActivity.this);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fontsettingdialoge);
        dialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width is half the screen plus 100 pixels; on a 1080-pixel-wide screen that is 540 + 100
        // = 640.
        window.setLayout((Utils.getscreenwidth(this) / 2) + 100, LinearLayout.LayoutParams.WRAP_CONTENT);

        Typeface Regular = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        final TextView fontstyletxt = window.findViewById(R.id.fontstyle_txt);
        final TextView fontColortxt = window.findViewById(R.id.fontcolor_txt);
        final TextView editBGtxt = window.findViewById(R.id.editbg_txt);
        final LinearLayout textLinear = window.findViewById(R.id.text_linear);
        final LinearLayout fontLinear = window.findViewById(R.id.font_linear);
        final LinearLayout BGLinear = window.findViewById(R.id.bg_linear);


        fontstyletxt.setTypeface(Regular);
        fontColortxt.setTypeface(Regular);
        editBGtxt.setTypeface(Regular);

        textLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openFontStyleDialoge();
            }
        });

        BGLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The argument is not read by requestReadStoragePermission; granting read access
                // opens the image chooser.
                requestReadStoragePermission(0);
            }
        });

        fontLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openfontcolorDialoge(colorCodeTextView);
            }
        });

        dialog.show();
    }


    /**
     * Centred dialog listing the typefaces of fontStyleArr; a click closes it and applies the
     * chosen face to status_txt only. The choice is not stored, so it lasts only while this
     * activity lives.
     */
    private void openFontStyleDialoge() {
        final Dialog dialog = new Dialog(QuotesActivity.this);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fontstyledialoge);
        dialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView font_recyclerview = window.findViewById(R.id.fontrecycle);

        fontstyleadaptor fontadaptor = new fontstyleadaptor(this, fontStyleArr);
        font_recyclerview.setAdapter(fontadaptor);

        LinearLayoutManager layoutManager = new LinearLayoutManager(QuotesActivity.this, LinearLayoutManager.VERTICAL, false);
        font_recyclerview.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        font_recyclerview.addItemDecoration(dividerItemDecoration);
        // Long presses are ignored; only a normal click picks a font.
        font_recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, font_recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                Typeface tf = fontStyleArr.get(position);
                status_txt.setTypeface(tf);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        dialog.show();

    }


    /**
     * Shows the colour strip inline on the card rather than in a dialog, and builds its list from
     * colorPickerColors. The strip stays open until a short tap on the card, a save, a share or a
     * capture hides it.
     */
    private void openfontcolorDialoge(int colorCode) {
        add_text_color_picker_relative_layout.setVisibility(View.VISIBLE);
        colorCodeTextView = colorCode;
        RecyclerView add_text_color_picker_recycler_view = findViewById(R.id.add_text_color_picker_recycler_view);
        add_text_color_picker_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        add_text_color_picker_recycler_view.setHasFixedSize(true);
        add_text_color_picker_recycler_view.setAdapter(new newcolorpickeradaptor(this, colorPickerColors));
        add_text_color_picker_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, add_text_color_picker_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // SRC_IN replaces the colour of the quote-mark images with the chosen one wherever
                // they are opaque, so text and marks always match.
                status_txt.setTextColor(colorPickerColors.get(position));
                leftquote.setColorFilter(colorPickerColors.get(position), PorterDuff.Mode.SRC_IN);
                rightquotes.setColorFilter(colorPickerColors.get(position), PorterDuff.Mode.SRC_IN);
                showAppoInterAds(false);


            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }


    /**
     * Each crop writes to a new cache file named "cropped" plus the current time in milliseconds,
     * so earlier results are not overwritten. The 960 by 1280 aspect is 3:4, and Crop reports back
     * through onActivityResult with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + System.currentTimeMillis()));
        Crop.of(source, destination).withAspect(960, 1280).start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Hides the colour strip so it is not captured, then sends the captured card as an image
     * stream with the store link as text through a system chooser.
     */
    private void shareApp() {

        if (add_text_color_picker_relative_layout.getVisibility() == View.VISIBLE) {
            add_text_color_picker_relative_layout.setVisibility(View.GONE);
        }

        String shareBody = Utils.getPlaystoreLink(this);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sendIntent.putExtra(Intent.EXTRA_STREAM, Utils.convertbitmaptoUri(this, getfinalBitmap()));
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * On grant, opens a chooser for any image type with the result code SELECT_PICTURE. On a
     * permanent denial it offers the settings screen; an ordinary denial does nothing, and the
     * rationale case simply continues the request.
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
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Write permission guards both actions: savetype 0 saves the card as a PNG, and any other
     * value shares it.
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
                            // The name is the current time in milliseconds plus ".png"; the folder
                            // is the app_name string under the public Pictures directory.
                            String imgfilename = System.currentTimeMillis() + ".png";
                            new SaveTask(getResources().getString(R.string.app_name), imgfilename, null).execute();
                        } else {
                            shareApp();
                        }

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Captures the card as a bitmap with the watermark from Utils.addWatermark applied.
     */
    private Bitmap getfinalBitmap() {
        // View visibility may only be changed on the UI thread; called there, as by shareApp and
        // SaveTask.onPreExecute, this runs at once, before the capture.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (add_text_color_picker_relative_layout.getVisibility() == View.VISIBLE) {
                    add_text_color_picker_relative_layout.setVisibility(View.GONE);
                }

            }
        });

        main_relative.setDrawingCacheEnabled(true);
        main_relative.buildDrawingCache();
        Bitmap b = main_relative.getDrawingCache();
        // The drawing cache is copied before destroyDrawingCache, because destroying the cache
        // frees the bitmap it returned.
        Bitmap b1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());

        main_relative.destroyDrawingCache();
        Canvas canvas = new Canvas(b1);
        canvas.drawBitmap(b1, 0, 0, null);

        canvas.save();
        canvas.restore();

        return Utils.addWatermark(getResources(), b1);
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        // Shown only after a permanent permission denial. The positive button leads to the system
        // details screen for this app.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    /**
     * Saves the captured card as a PNG: it captures on the UI thread before the background step
     * and reports the outcome back through mHandler.
     */
    private class SaveTask extends AsyncTask<Void, Void, Integer> {
        /**
         * Handler() binds to the looper of the thread that constructs the task; the toasts and
         * dialog calls posted through it need that to be the UI thread.
         */
        private final Handler mHandler;
        private final String mFolderName;
        private final String mFileName;
        private Bitmap finalbm;

        public SaveTask(final String folderName, final String fileName, final Bitmap bitmap) {
            // The width and height passed on are 0. The constructor below ignores them and the
            // bitmap argument; the bitmap is captured later in onPreExecute.
            this(folderName, fileName, 0, 0, bitmap);
        }

        /**
         * Only the folder and file names are kept; the size arguments and the bitmap are not
         * stored.
         */
        public SaveTask(final String folderName, final String fileName, int reqWidth, int reqHeight, final Bitmap bitmap) {
            mFolderName = folderName;
            mFileName = fileName;
            mHandler = new Handler();
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is dismissed from the media-scan callback in saveImage, or when
            // the write fails.
            showDialog();
            // Views are drawn on the UI thread only, so the card is captured here.
            finalbm = getfinalBitmap();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }

        @Override
        protected Integer doInBackground(final Void... params) {
            // The compress and file write run off the UI thread, so they do not block the screen.
            saveImage(mFolderName, mFileName, finalbm);
            // The result is not used, since onPostExecute only calls super and success or failure
            // is reported from saveImage.
            return 0;
        }

        private void saveImage(final String folderName, final String fileName, final Bitmap image) {
            File modified;
            // The target path is Pictures/<folderName>/<fileName> in shared external storage.
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            modified = new File(root, folderName + "/" + fileName);
            try {
                // The result of mkdirs is not checked; if the folder is still missing, opening the
                // stream throws FileNotFoundException, which leads to saveFailed.
                modified.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(modified);
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The scan makes the new file visible to gallery apps. Its callback can arrive on
                // another thread, which is why the success steps are posted through mHandler.
                MediaScannerConnection.scanFile(QuotesActivity.this, new String[]{modified.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getBaseContext(), "Image saved successfully!", Toast.LENGTH_LONG).show();
                                // The dialog is closed and the ad shown only after the scan
                                // completes.
                                dismissDialog();
                                showAppoInterAds(true);
                            }
                        });
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                saveFailed();
            } catch (IOException e) {
                e.printStackTrace();
                saveFailed();
            }
        }

        /**
         * Reports a failed write on the UI thread and closes the progress dialog; unlike success,
         * it shows no interstitial ad.
         */
        private void saveFailed() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), "Image could not be saved!", Toast.LENGTH_LONG).show();
                    dismissDialog();
                }
            });
        }
    }

    // navigating user to app settings
    private void openSettings() {
        // Opens the system details screen for this package. Request code 101 matches neither
        // branch of onActivityResult, so coming back from settings changes nothing here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Likes are keyed by category position + 1 and quote index statusCount + 1; for example,
     * liking the third quote of the first category stores insertLike(1, 3, 1), and unliking it
     * stores insertLike(1, 3, 0).
     */
    private void like_toggle() {
        if (like_btn.isSelected()) {
            //Removed From Favorite
            databaseAccess.insertLike(position + 1, statusCount + 1, 0);

            Toast.makeText(QuotesActivity.this, "Remove from favorite list!", Toast.LENGTH_SHORT).show();
            like_btn.setSelected(false);
        } else {
            //Added To Favorite
            if (Utils.isSoundOn(this)) {
                // A click while the like sound is still playing rewinds it before start is called
                // again.
                if (mp3.isPlaying()) {
                    mp3.seekTo(0);
                }
                mp3.start();
            }
            databaseAccess.insertLike(position + 1, statusCount + 1, 1);

            Toast.makeText(QuotesActivity.this, "Added to favorite list!", Toast.LENGTH_SHORT).show();
            like_btn.setSelected(true);
            Utils.btnClkAnim(this, like_btn);
        }

    }

    /**
     * Results other than RESULT_OK, such as a cancelled pick or crop, are ignored. A picked image
     * goes to beginCrop, and the cropped file is loaded as the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                beginCrop(data.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                Picasso.get().load(Crop.getOutput(data)).into(background_img);
                if (background_img.getAlpha() != 0.4) {
                    // A cropped photo is shown at 0.4 alpha to dim it behind the text; tapping
                    // back to a bundled background restores full alpha.
                    background_img.setAlpha(0.4f);
                }
                showAppoInterAds(false);
            }
        }
    }


    /**
     * Short taps and swipes are told apart only at ACTION_UP, using the x recorded at ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = motionEvent.getX();
                float deltaX = x2 - x1;
                adCount++;

                // Example: down at x = 600 and up at x = 300 gives deltaX = -300, larger than 150
                // in size, so it is a right-to-left swipe to the next quote. Up at x = 650 gives
                // 50, which counts as a tap.
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // Left to Right swipe action
                    if (x2 > x1) {
                        statusCount = statusCount - 1;
                        if (statusCount < 0) {
                            // Going back from the first quote wraps to the last one, size - 1.
                            statusCount = statusArr.size() - 1;
                        }
                        status_txt.setText(statusArr.get(statusCount));

                        // Right to left swipe action
                    } else {
                        statusCount = statusCount + 1;
                        if (statusCount >= statusArr.size()) {
                            // Going forward from the last quote wraps to index 0.
                            statusCount = 0;
                        }
                        status_txt.setText(statusArr.get(statusCount));

                    }
                    if (Utils.isSoundOn(this)) {
                        if (mp2.isPlaying()) {
                            mp2.seekTo(0);
                        }
                        mp2.start();
                    }
                    // The like button is refreshed after every index change so that it reflects
                    // the quote now on screen.
                    if (databaseAccess.getLike(position + 1, statusCount + 1) == 1) {
                        like_btn.setSelected(true);
                    } else {
                        like_btn.setSelected(false);
                    }

                } else {
                    // While the colour strip is open, a tap only closes it and returns at once,
                    // without a sound, a background change or an ad.
                    if (add_text_color_picker_relative_layout.getVisibility() == View.VISIBLE) {
                        add_text_color_picker_relative_layout.setVisibility(View.GONE);
                        return false;
                    }

                    if (Utils.isSoundOn(this)) {
                        if (mp.isPlaying()) {
                            mp.seekTo(0);
                        }
                        mp.start();
                    }

                    // The index advances before loading, so the first tap after onCreate shows
                    // IMAGES[1], not IMAGES[0].
                    imgbgcount = imgbgcount + 1;
                    if (imgbgcount >= IMAGES.length) {
                        imgbgcount = 0;
                    }

                    // Click action
                    Glide.with(this)
                            .load(IMAGES[imgbgcount])
                            .thumbnail(.5f)
                            .dontAnimate()
                            .into(background_img);
                    showAppoInterAds(false);
                    if (background_img.getAlpha() != 1.0) {
                        background_img.setAlpha(1.0f);
                    }

                }
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * Releases the three players; they cannot be started again afterwards, which is fine because
     * this only runs when the activity is going away.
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
     * Non-cancelable progress dialog used while SaveTask runs. It is stored in the dialog field so
     * that dismissDialog can close it, and each call replaces the previous reference.
     */
    public void showDialog() {
        LayoutInflater factory = LayoutInflater.from(getApplicationContext());
        final View progressDialogView = factory.inflate(R.layout.progress_dialog, null);
        TextView loadtext = progressDialogView.findViewById(R.id.loadtext);
        Typeface Regular = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        loadtext.setTypeface(Regular);
        dialog = new AlertDialog.Builder(this).setView(progressDialogView).create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * dialog is null until showDialog has run once, so this is only called from SaveTask, after
     * its onPreExecute.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The database is closed when leaving through the system back action or the back icon.
        databaseAccess.close();
    }
}
