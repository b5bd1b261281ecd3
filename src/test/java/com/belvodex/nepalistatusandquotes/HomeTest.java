/*
 * Tests of MainActivity: the grid's sixteen category titles in order and the Intent a tap sends,
 * the like icon that opens favourites, and the settings popup's sound checkbox, rate row and share
 * row. grid() is static so that AdGateTest can reach row holders the same way.
 */
package com.belvodex.nepalistatusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.belvodex.nepalistatusandquotes.Util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {
    /**
     * The titles in adapter order. A title's index is the cat_position that a tap on it sends.
     */
    private static final String[] CATEGORIES = {"Attitude", "Love", "Flirty", "Angry", "Heart Touching", "Friendship",
            "Sad", "Shayari", "Alone", "Cool", "Breakup", "Emotional", "Boys", "Girls", "Hearts", "Birthday"};

    static RecyclerView grid(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.homeList);
        // Measuring and then laying the list out at 1080x8000 gives room for all sixteen rows.
        // That way findViewHolderForAdapterPosition returns a holder for each row; a shorter
        // layout would leave off-screen rows with none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    @Test
    public void gridShowsCategoriesAndTapOpensQuotes() {
        RecyclerView list = grid(open(MainActivity.class, null));

        assertEquals(16, list.getAdapter().getItemCount());
        for (int i = 0; i < 16; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.home_txt);
            assertEquals(CATEGORIES[i], title.getText().toString());
        }
        // No ad id is stored in this test, so the tap starts QuotesActivity without an idle. Row 2
        // sends "Flirty" with position 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = next();
        assertEquals(QuotesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("cat_position", -1));
        assertEquals("Flirty", intent.getStringExtra("cat_title"));
    }

    @Test
    public void likeIconOpensFavourites() {
        open(MainActivity.class, null).findViewById(R.id.like_img).performClick();
        Intent intent = next();
        assertEquals(FavouriteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Favorites", intent.getStringExtra("cat_title"));
    }

    @Test
    public void settingsPopupRatesSharesAndSwitchesSound() {
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.more_setting).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        CheckBox sound = popup.findViewById(R.id.sound_txt);
        // Checked at first because isSoundOn counts a never-stored setting as on.
        assertTrue(sound.isChecked());
        sound.performClick();
        // Each click flips the stored value between "0" and "1", which isSoundOn then reads.
        assertEquals("0", Utils.read(home, Constant.soundsavvalue, ""));
        assertFalse(Utils.isSoundOn(home));
        sound.performClick();
        assertEquals("1", Utils.read(home, Constant.soundsavvalue, ""));
        assertTrue(Utils.isSoundOn(home));

        popup.findViewById(R.id.rate_linear).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), next().getDataString());

        // A fresh popup is opened to reach the share row.
        home.findViewById(R.id.more_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_linear).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share Intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
    }
}
