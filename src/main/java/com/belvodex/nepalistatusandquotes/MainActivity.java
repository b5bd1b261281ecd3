/*
 * Builds the home screen, a two-column grid of sixteen quote categories in which each icon in
 * drawableArr is paired with the title at the same index in quoteList. Tapping a category or the
 * heart icon first goes through the shared InterstrialUtils instance. The next screen opens only
 * from its onAdClosed callback, which starts QuotesActivity with the category's position and
 * title, or FavouriteActivity. The overflow icon opens a small top-right dialog for rating the
 * app, sharing its store link and switching sound, which is saved through Utils.
 */
package com.belvodex.nepalistatusandquotes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.belvodex.nepalistatusandquotes.Ads.InterstrialUtils;
import com.belvodex.nepalistatusandquotes.Base.BaseActivity;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Utils;
import com.belvodex.nepalistatusandquotes.Adaptor.homeviewadaptor;
import com.belvodex.nepalistatusandquotes.Model.DataModel;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    boolean isTest = true;

    homeviewadaptor adapter;

    private RecyclerView recyclerView;

    ArrayList<DataModel> arrayList;
    ArrayList<String> quoteList;

    int index = 0;

    /**
     * Must stay index-aligned with quoteList: the build loop reads drawableArr[i] for every
     * quoteList index, so a title added without an icon throws ArrayIndexOutOfBoundsException.
     */
    int[] drawableArr = {R.drawable.attitude, R.drawable.love, R.drawable.flirty, R.drawable.angry, R.drawable.hearttouching, R.drawable.friendship, R.drawable.sad,
            R.drawable.shayari, R.drawable.alone, R.drawable.cool, R.drawable.breakup, R.drawable.emotional, R.drawable.boys, R.drawable.girls, R.drawable.heart, R.drawable.birthday};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Both ad components are set up here, before any click handler below can ask the shared
        // helper to show an interstitial.
        AudienceNetworkAds.initialize(this); InterstrialUtils.getSharedInstance().init(this);

        // Registers this device as a test device with the Audience Network SDK.
        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");

        TextView actionbar_title = findViewById(R.id.actionbar_title);
        ImageView more_setting = findViewById(R.id.more_setting);
        ImageView like_img = findViewById(R.id.like_img);

        // createFromAsset throws if the font file is missing from assets, which would stop
        // onCreate.
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Medium.ttf");
        actionbar_title.setTypeface(font);


        recyclerView = findViewById(R.id.homeList);
        arrayList = new ArrayList<>();
        quoteList = new ArrayList<>();


        //initialize
        quoteList.add("Attitude");
        quoteList.add("Love");
        quoteList.add("Flirty");
        quoteList.add("Angry");
        quoteList.add("Heart Touching");
        quoteList.add("Friendship");
        quoteList.add("Sad");
        quoteList.add("Shayari");
        quoteList.add("Alone");
        quoteList.add("Cool");
        quoteList.add("Breakup");
        quoteList.add("Emotional");
        quoteList.add("Boys");
        quoteList.add("Girls");
        quoteList.add("Hearts");
        quoteList.add("Birthday");

        // A span count of 2 lays the sixteen categories out as eight rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Only pos is used. The title is read again from quoteList, which is correct because the
        // adapter items are built from quoteList in the same order.
        adapter = new homeviewadaptor(getActivity(), new homeviewadaptor.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(String strCategory, int pos) {
                // Navigation lives inside onAdClosed, so the next screen opens only when the
                // helper calls this callback.
                InterstrialUtils.getSharedInstance().showInterstrialAd(MainActivity.this, true, new InterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(MainActivity.this, QuotesActivity.class);
                        // QuotesActivity receives the category index and its display title under
                        // these two extra keys.
                        i.putExtra("cat_position", pos);
                        i.putExtra("cat_title", quoteList.get(pos));
                        startActivity(i);
                    }
                });

            }
        });
        // The adapter is attached while still empty and is filled by addAll once the models exist.
        recyclerView.setAdapter(adapter);

        // Each category becomes one DataModel with its icon and title, marked as a normal item
        // rather than an ad slot.
        for (int i = 0; i < quoteList.size(); i++) {
            DataModel model = new DataModel();
            model.setDrawable(drawableArr[i]);
            model.setText(quoteList.get(i));
            model.setAds(false);
            arrayList.add(model);
        }

        adapter.addAll(arrayList);


        more_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettingPage();
            }
        });

        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstrialUtils.getSharedInstance().showInterstrialAd(MainActivity.this, true, new InterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(MainActivity.this, FavouriteActivity.class);
                        i.putExtra("cat_title", "Favorites");
                        startActivity(i);
                    }
                });

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);


    }

    private void openSettingPage() {
        // Builds a fresh dialog on every tap. Nothing is kept between openings, so the checkbox
        // state is reloaded each time.
        final Dialog dialog = new Dialog(MainActivity.this);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchors the dialog at the top-right corner, under the overflow icon.
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Must run before setContentView; requesting a window feature after content is set throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.moresettingdialoge);
        dialog.setCanceledOnTouchOutside(true);

        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Width is half the screen plus 100; for a screen width of 1080 this gives 540 + 100 =
        // 640, which is passed to setLayout in pixels.
        int value = (Utils.getscreenwidth(this) / 2) + 100;

        dialog.getWindow().setLayout(value, WindowManager.LayoutParams.WRAP_CONTENT);

        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/Montserrat-Regular.ttf");

        TextView rate_txt = window.findViewById(R.id.rate_txt);
        TextView share_txt = window.findViewById(R.id.share_txt);
        CheckBox sound_txt = window.findViewById(R.id.sound_txt);

        LinearLayout rate_linear = window.findViewById(R.id.rate_linear);
        LinearLayout share_linear = window.findViewById(R.id.share_linear);


        rate_txt.setTypeface(font);
        share_txt.setTypeface(font);
        sound_txt.setTypeface(font);

        rate_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market scheme opens the installed store app. If no activity handles it,
                    // the catch falls back to the same listing on the web.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        share_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // A plain-text ACTION_SEND with the app name as subject, shown through a
                    // chooser so the user picks the target app.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The recommendation text is followed directly by the store listing link built
                    // from this package name.
                    String shareMessage = "\nWant to donwload best status and quotes ? \nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + appPackageName;
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });


        // The checkbox is set from the saved preference before its listener is attached, so this
        // setChecked does not write the value back.
        if(Utils.isSoundOn(this))
            sound_txt.setChecked(true);
        else sound_txt.setChecked(false);

        sound_txt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sound preference is stored as the string "1" for on and "0" for off under
                // Constant.soundsavvalue.
                if( isChecked){
                    Utils.save(MainActivity.this, Constant.soundsavvalue, "1");
                }else{
                    Utils.save(MainActivity.this, Constant.soundsavvalue, "0");
                }

            }
        });

        // Shown only after all views are wired, so no control is live without its handler.
        dialog.show();
    }


}
