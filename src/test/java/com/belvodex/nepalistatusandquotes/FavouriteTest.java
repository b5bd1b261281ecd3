/*
 * Tests of FavouriteActivity against likes stored through DatabaseAccess. They cover the title
 * count, paging by swipe, unliking the quote on screen, the empty state, and a save that cannot
 * write its file. Likes are written before the screen is opened.
 */
package com.belvodex.nepalistatusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvodex.nepalistatusandquotes.Sqlite.DatabaseAccess;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * DeviceBitmap makes a full-size copy of the view's drawing cache a separate bitmap, so the
 * captured card is not recycled with the cache.
 */
@Config(shadows = DeviceBitmap.class)
public class FavouriteTest extends AppTest {

    private FavouriteActivity openFavourites() {
        // The screen builds its title from this extra plus the liked count, giving "Favorites (2)"
        // below.
        return open(FavouriteActivity.class, new Intent(app, FavouriteActivity.class).putExtra("cat_title", "Favorites"));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void likedQuotesAreListedAndCanBeUnliked() {
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.open();
        // Stored order is by cat_id and then quote_id, so (2,3) is shown first and (5,2) second.
        db.insertLike(5, 2, 1);
        db.insertLike(2, 3, 1);

        FavouriteActivity screen = openFavourites();
        View root = screen.findViewById(android.R.id.content);
        assertEquals("Favorites (2)", text(root, R.id.actionbar_title));
        assertEquals("Love is two hearts that choose each other daily.", text(root, R.id.status_txt));
        assertTrue(screen.findViewById(R.id.like_btn).isSelected());

        // Pressing at x 400 and releasing at x 100 swipes left, which moves to the next liked
        // quote, (5,2).
        touch(screen.findViewById(R.id.main_relative), 400, 100);
        assertEquals("A kind word can warm three winter months.", text(root, R.id.status_txt));
        // The like button acts only on the quote on screen. (5,2) drops to 0 and (2,3) stays 1.
        screen.findViewById(R.id.like_linear).performClick();
        assertEquals(0, db.getLike(5, 2));
        assertEquals(1, db.getLike(2, 3));
    }

    @Test
    public void nothingLikedShowsTheEmptyView() {
        FavouriteActivity screen = openFavourites();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_status_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.main_relative).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_linear).getVisibility());
    }

    @Test
    public void saveThatCannotWriteClosesTheDialogAndSaysSo() throws Exception {
        DatabaseAccess db = DatabaseAccess.getInstance(app);
        db.open();
        db.insertLike(5, 2, 1);
        // A plain file takes the save folder's path, so the folder cannot be made and writing the
        // card fails.
        savedCards().getParentFile().mkdirs();
        assertTrue(savedCards().createNewFile());
        FavouriteActivity screen = openFavourites();
        screen.findViewById(R.id.save_linear).performClick();
        // Saving asks for storage permission through Dexter. Granting it lets the save run on its
        // own thread.
        grantRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Polls until the dialog closes. If waitFor times out, the following assertFalse fails.
        waitFor(() -> !screen.dialog.isShowing());
        assertFalse(screen.dialog.isShowing());
        assertEquals("Image could not be saved!", ShadowToast.getTextOfLatestToast());
    }
}
