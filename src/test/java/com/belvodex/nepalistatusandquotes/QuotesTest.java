/*
 * Robolectric tests of the quote screen, QuotesActivity, each opening it afresh and acting on it
 * as a user would: drags and taps on the quote card, clicks on its action buttons, and answers to
 * the permission, picker and crop screens it starts. The open, touch, idle, next, grantRequested,
 * waitFor and savedCards helpers and the app context come from AppTest. Results are read back from
 * views, the quote database, the clipboard, toasts, the saved-cards folder, started intents and
 * the three sound players.
 */
package com.belvodex.nepalistatusandquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvodex.nepalistatusandquotes.Sqlite.DatabaseAccess;
import com.belvodex.nepalistatusandquotes.Util.Utils;
import com.karumi.dexter.DexterActivity;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@Config(shadows = DeviceBitmap.class)
public class QuotesTest extends AppTest {

    /**
     * Saves "is_firsttime" as "1", the value tutorialSavesFirstTimeAfterSecondStep sees written
     * once the tutorial is done, so these tests start past it; the title stays "Flirty" whatever
     * the position.
     */
    private QuotesActivity openCategory(int position) {
        Utils.save(app, "is_firsttime", "1");
        Intent intent = new Intent(app, QuotesActivity.class).putExtra("cat_position", position).putExtra("cat_title", "Flirty");
        return open(QuotesActivity.class, intent);
    }

    private static String quote(Activity screen) {
        return ((TextView) screen.findViewById(R.id.status_txt)).getText().toString();
    }

    @Test
    public void opensOnFirstQuoteAndSwipesWithWrap() {
        QuotesActivity screen = openCategory(2);
        View card = screen.findViewById(R.id.main_relative);
        assertEquals("Is it hot in here, or is it just your smile?", quote(screen));

        // A drag from x 400 to x 100 steps forward one quote, here from the first to the second.
        touch(card, 400, 100);
        assertEquals("You must be tired, you ran through my mind all day.", quote(screen));
        // Two more forward drags pass the third quote and wrap to the first, so this category
        // holds three quotes.
        touch(card, 400, 100);
        touch(card, 400, 100);
        assertEquals("Is it hot in here, or is it just your smile?", quote(screen));
        // A drag the other way, from x 100 to x 400, steps back; from the first quote that wraps
        // to the last.
        touch(card, 100, 400);
        assertEquals("I lost my number, may I have yours?", quote(screen));
    }

    @Test
    public void likeStoresOneAndUnlikeZero() {
        QuotesActivity screen = openCategory(2);
        // One forward drag puts the second quote of category 2 on the card; getLike(3, 2) is the
        // stored value the like clicks are expected to change.
        touch(screen.findViewById(R.id.main_relative), 400, 100);
        View like = screen.findViewById(R.id.like_linear);

        // The like button toggles: the first click stores 1, selects like_btn and shows the toast;
        // the second stores 0 and clears the selection.
        like.performClick();
        assertEquals(1, DatabaseAccess.getInstance(app).getLike(3, 2));
        assertTrue(screen.findViewById(R.id.like_btn).isSelected());
        assertEquals("Added to favorite list!", ShadowToast.getTextOfLatestToast());

        like.performClick();
        assertEquals(0, DatabaseAccess.getInstance(app).getLike(3, 2));
        assertFalse(screen.findViewById(R.id.like_btn).isSelected());
    }

    @Test
    public void copyPutsQuoteAndStoreLinkOnClipboard() {
        QuotesActivity screen = openCategory(0);
        screen.findViewById(R.id.copy_linear).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the quote, then a blank line, then the store link, in that
        // order.
        assertEquals(quote(screen) + "\n\n" + Utils.getPlaystoreLink(app), clipboard.getText().toString());
    }

    @Test
    public void saveWithPermissionWritesTheCard() throws Exception {
        QuotesActivity screen = openCategory(0);
        screen.findViewById(R.id.save_linear).performClick();
        // The click asks for the write permission, and granting it lets the save go on.
        grantRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File folder = savedCards();
        // The file appears some time after the grant, so waitFor polls until the folder lists an
        // entry; then exactly one entry, a .png, is expected.
        waitFor(() -> folder.list() != null && folder.list().length > 0);
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".png"));
    }

    @Test
    public void saveThatCannotWriteClosesTheDialogAndSaysSo() throws Exception {
        // A plain file made at the saved-cards path sits where the folder should be, so the save
        // cannot write into it; createNewFile returning true also shows nothing was there before.
        savedCards().getParentFile().mkdirs();
        assertTrue(savedCards().createNewFile());
        QuotesActivity screen = openCategory(0);
        screen.findViewById(R.id.save_linear).performClick();
        grantRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // On that failure the activity's dialog must close and a toast report it; waitFor gives
        // the failing write time to finish first.
        waitFor(() -> !screen.dialog.isShowing());
        assertFalse(screen.dialog.isShowing());
        assertEquals("Image could not be saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundsStartAgainWhilePlayingAndAreReleasedOnDestroy() {
        // Built through a controller rather than open so the same activity can later be paused,
        // stopped and destroyed; no category extras are given.
        Utils.save(app, "is_firsttime", "1");
        ActivityController<QuotesActivity> controller = Robolectric.buildActivity(QuotesActivity.class,
                new Intent(app, QuotesActivity.class)).setup();
        QuotesActivity screen = controller.get();
        View card = screen.findViewById(R.id.main_relative);
        View like = screen.findViewById(R.id.like_linear);
        MediaPlayer[] sounds = {screen.mp, screen.mp2, screen.mp3};
        for (MediaPlayer sound : sounds) {
            // As on a device: a call in the wrong state puts the player in its error state.
            shadowOf(sound).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        }
        // Three likes, two forward drags and two taps (drags of only 10 px, from 200 to 210)
        // repeat the sounds' triggers while they play; under EMULATE a call in a wrong state
        // leaves a player in error, which isPlaying would show.
        like.performClick();
        like.performClick();
        like.performClick();
        touch(card, 400, 100);
        touch(card, 400, 100);
        touch(card, 200, 210);
        touch(card, 200, 210);
        for (MediaPlayer sound : sounds) {
            assertTrue(sound.isPlaying());
        }

        // Destroying the activity must release all three players, which puts each in the END
        // state.
        controller.pause().stop().destroy();
        for (MediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    @Test
    public void shareSendsTheCardImageAndStoreLink() {
        QuotesActivity screen = openCategory(0);
        screen.findViewById(R.id.share_id).performClick();
        // Sharing asks for the write permission too before anything is sent.
        grantRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The started intent is a chooser; the send intent it wraps sits in EXTRA_INTENT and
        // carries the card as a JPEG stream plus the store link as text.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(Utils.getPlaystoreLink(app), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void permanentlyDeniedPermissionOffersAppSettings() {
        QuotesActivity screen = openCategory(0);
        screen.findViewById(R.id.save_linear).performClick();
        // The save click starts Dexter's permission screen; the test builds that screen itself
        // from the started intent so it can answer the request by hand.
        DexterActivity permissionScreen = Robolectric.buildActivity(DexterActivity.class, next()).setup().get();
        idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(permissionScreen).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
        // A denial is fed back for the requested permission, after which the app's "Need
        // Permissions" dialog must appear.
        permissionScreen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The dialog's positive button must open this app's details page in system settings,
        // addressed by a package: URI.
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void moreOptionsChangeFontColourAndBackground() {
        QuotesActivity screen = openCategory(0);
        TextView status = screen.findViewById(R.id.status_txt);
        View card = screen.findViewById(R.id.main_relative);

        screen.findViewById(R.id.more_id).performClick();
        // The font entry shows the colour strip; tapping row 2 must set the quote's colour to
        // font_color_3.
        ShadowDialog.getLatestDialog().findViewById(R.id.font_linear).performClick();
        View strip = screen.findViewById(R.id.add_text_color_picker_relative_layout);
        assertEquals(View.VISIBLE, strip.getVisibility());
        tapRow(screen.findViewById(R.id.add_text_color_picker_recycler_view), 2);
        assertEquals(screen.getResources().getColor(R.color.font_color_3), status.getCurrentTextColor());

        screen.findViewById(R.id.more_id).performClick();
        // The text entry opens a font list dialog; picking row 1 must close it and give the quote
        // another typeface.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_linear).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        Typeface before = status.getTypeface();
        tapRow(fonts.findViewById(R.id.fontrecycle), 1);
        assertFalse(fonts.isShowing());
        assertNotSame(before, status.getTypeface());

        screen.findViewById(R.id.more_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bg_linear).performClick();
        // The background entry asks for the read permission, then starts a chooser around a
        // GET_CONTENT picker.
        grantRequested(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent picker = next();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picked image is handed back directly with request code 1 and a made-up content URI;
        // the activity answers by starting the crop screen, whose output URI is then returned as
        // the crop result.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures/7")));
        Intent crop = next();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra("output");
        // Registers Picasso's provider so Picasso.get() has a context when the cropped image is
        // loaded.
        Robolectric.setupContentProvider(PicassoProvider.class);
        screen.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("output", output));
        View background = screen.findViewById(R.id.background_img);
        // With a picked background in place, background_img is dimmed to alpha 0.4.
        assertEquals(0.4f, background.getAlpha(), 0.001f);

        // The first tap only closes the open colour strip and leaves the alpha at 0.4; the second
        // tap sets it to 1.
        touch(card, 200, 210);
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(0.4f, background.getAlpha(), 0.001f);
        touch(card, 200, 210);
        assertEquals(1f, background.getAlpha(), 0.001f);
    }

    private static void tapRow(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is measured and laid out, so it is measured
        // unbounded and placed in a 1080 by 2000 box first; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        // Starting and ending at the same x makes the touch a tap on the row's centre.
        touch(list, x, x, row.getTop() + row.getHeight() / 2f);
    }

    @Test
    public void tutorialSavesFirstTimeAfterSecondStep() {
        // Unlike openCategory, nothing is saved first, so "is_firsttime" reads as its default "0".
        Intent intent = new Intent(app, QuotesActivity.class).putExtra("cat_position", 0);
        QuotesActivity screen = open(QuotesActivity.class, intent);
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Child count before the overlay goes in: the overlay added later becomes the child at
        // this index.
        int views = decor.getChildCount();

        // After 800 ms of main-looper time the first overlay is in place; tapping it leaves the
        // preference at "0".
        idle(800);
        decor.getChildAt(views).performClick();
        assertEquals("0", Utils.read(app, "is_firsttime", "0"));
        // Another 1000 ms brings the second overlay to the same index; tapping it saves "1" and
        // hides dummyview.
        idle(1000);
        decor.getChildAt(views).performClick();
        assertEquals("1", Utils.read(app, "is_firsttime", "0"));
        assertEquals(View.GONE, screen.findViewById(R.id.dummyview).getVisibility());
    }
}
