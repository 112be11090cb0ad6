/*
 * Robolectric tests of the theme screen: which grid each tab shows and how the tab is highlighted,
 * and what picking a colour, an asset background, a style, a font or a gallery image saves and
 * broadcasts. Every test clears the saved theme and the broadcast manager's singleton, builds the
 * activity and records each "custom_name" and "setFonts" broadcast in sent. The helper choose
 * picks a grid cell and expects the success toast, with a "custom_name" broadcast as the last one
 * sent.
 */
package com.lantavel.styleos10.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lantavel.styleos10.pro.item.BackgroundKeyboard;
import com.lantavel.styleos10.pro.views.ShareThemeSave;
import com.soundcloud.android.crop.Crop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityThemeTest {
    private ActivityTheme activity;
    private final List<Intent> sent = new ArrayList<>();

    @Before
    public void open() {
        // Clearing both singletons keeps one test's saved theme and registered receivers from
        // leaking into the next test.
        ShareThemeSave.mIntance = null;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        activity = Robolectric.setupActivity(ActivityTheme.class);
        IntentFilter filter = new IntentFilter("custom_name");
        filter.addAction("setFonts");
        // Registered after the activity is set up, so only broadcasts sent from here on are
        // recorded, in the order they arrive.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, filter);
        idle(Duration.ZERO);
    }

    /** Runs the main looper, with time for background work (the asset lists, Glide) to post back. */
    private void idle(Duration time) {
        // Twenty rounds, each advancing the looper by time and then sleeping 20 ms of real time.
        // For 100 ms, that is 2 s of looper time and about 0.4 s of wall time; the last idle runs
        // whatever the final sleep let post.
        for (int i = 0; i < 20; i++) {
            shadowOf(activity.getMainLooper()).idleFor(time);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(activity.getMainLooper()).idle();
    }

    private GridView grid(int id) {
        return activity.findViewById(id);
    }

    private BackgroundKeyboard saved() {
        return ShareThemeSave.getmIntance(activity).getObjectTheme().getBackgroundKeyboard();
    }

    private void tap(int tabId) {
        activity.findViewById(tabId).performClick();
        idle(Duration.ofMillis(100));
    }

    private void choose(int gridId, int position) {
        // No view is passed, and the position serves as both the position and the id.
        grid(gridId).performItemClick(null, position, position);
        idle(Duration.ZERO);
        // Each choice must show the success toast and end with a "custom_name" broadcast.
        assertEquals(activity.getString(R.string.Successfulinstallations), ShadowToast.getTextOfLatestToast());
        assertEquals("custom_name", sent.get(sent.size() - 1).getAction());
    }

    private void assertShown(int tabId, int panelId) {
        // Five tabs share four panels, because the style tab reuses the asset-background grid;
        // exactly one panel is visible for any tab.
        int[] tabs = {R.id.tvChoosebackgroundColor, R.id.tvChoosebackgroundFromGalery,
                R.id.tvChooseBackgroundFromAssets, R.id.tvChooseStyle, R.id.tvChooseFont};
        for (int tab : tabs) {
            int colour = ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor();
            // The chosen tab has the highlight colour and every other tab is white.
            assertEquals(activity.getResources().getColor(tab == tabId ? R.color.color5ee2ee : R.color.white), colour);
        }
        int[] panels = {R.id.gvColor, R.id.llBackgroundGallery, R.id.gvBackgroundFromAssets, R.id.gvFont};
        for (int panel : panels) {
            assertEquals(panel == panelId ? View.VISIBLE : View.GONE, activity.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void tabsSwitchPanelsAndHighlight() {
        assertShown(R.id.tvChoosebackgroundColor, R.id.gvColor);
        tap(R.id.tvChoosebackgroundFromGalery);
        assertShown(R.id.tvChoosebackgroundFromGalery, R.id.llBackgroundGallery);
        tap(R.id.tvChooseBackgroundFromAssets);
        assertShown(R.id.tvChooseBackgroundFromAssets, R.id.gvBackgroundFromAssets);
        // The asset grid's items are paths inside the assets, the first being "bg_theme/bg_1.png".
        assertEquals("bg_theme/bg_1.png", grid(R.id.gvBackgroundFromAssets).getItemAtPosition(0));
        tap(R.id.tvChooseStyle);
        // The style list gets an extra second of looper time to load before its count is checked.
        idle(Duration.ofSeconds(1));
        assertShown(R.id.tvChooseStyle, R.id.gvBackgroundFromAssets);
        // Fourteen styles fill the shared grid once the style tab is shown.
        assertEquals(14, grid(R.id.gvBackgroundFromAssets).getCount());
        tap(R.id.tvChooseFont);
        assertShown(R.id.tvChooseFont, R.id.gvFont);
        assertTrue(grid(R.id.gvFont).getCount() > 1);
        tap(R.id.tvChoosebackgroundColor);
        assertShown(R.id.tvChoosebackgroundColor, R.id.gvColor);
    }

    @Test
    public void aTabTappedEarlyGetsItsOwnList() {
        // The asset-background tab, tapped before the lists have loaded.
        List<Runnable> loading = new ArrayList<>();
        // AsyncTask work is queued here instead of run, so the tab is tapped while no list has
        // loaded yet.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        activity = Robolectric.setupActivity(ActivityTheme.class);
        tap(R.id.tvChooseBackgroundFromAssets);
        // Running the queued loads only after the tap checks that late loads still fill the grid
        // with the tapped tab's list: four asset backgrounds.
        for (Runnable load : loading) {
            load.run();
        }
        idle(Duration.ZERO);
        assertEquals(4, grid(R.id.gvBackgroundFromAssets).getCount());

        // The style tab, then the asset-background tab within a second.
        activity.findViewById(R.id.tvChooseStyle).performClick();
        // There is no idle between the two taps, so the style list is still loading when the asset
        // tab takes over; the grid must then show asset paths, not styles.
        tap(R.id.tvChooseBackgroundFromAssets);
        assertEquals("bg_theme/bg_1.png", grid(R.id.gvBackgroundFromAssets).getItemAtPosition(0));
    }

    @Test
    public void colourAndBackgroundChoicesAreSaved() {
        // Colour position 3 is bg_clay_blue, and a plain colour clears all three image flags.
        choose(R.id.gvColor, 3);
        assertEquals(activity.getString(R.color.bg_clay_blue), saved().getmColor_bg());
        assertFalse(saved().isBackground() || saved().isAssets() || saved().isDrawable());

        tap(R.id.tvChooseBackgroundFromAssets);
        // Position 1 of the asset grid saves its path and sets only isAssets.
        choose(R.id.gvBackgroundFromAssets, 1);
        assertEquals("bg_theme/bg_2.png", saved().getmPath_bg());
        assertTrue(saved().isAssets());
        assertFalse(saved().isBackground() || saved().isDrawable());
    }

    @Test
    public void styleChoicesSaveTheirNameAndFlags() {
        tap(R.id.tvChooseStyle);
        idle(Duration.ofSeconds(1));
        // Style position 2 is a drawable theme, saved by name with isDrawable set.
        choose(R.id.gvBackgroundFromAssets, 2);
        assertEquals("theme_galexy", saved().getmStyleKeyboard());
        assertTrue(saved().isDrawable());

        // Position 1 is a colour-only style: its name and colour are saved, and every flag is
        // cleared, the font flag included.
        choose(R.id.gvBackgroundFromAssets, 1);
        assertEquals("theme_green_medium", saved().getmStyleKeyboard());
        assertEquals(activity.getString(R.color.bg_clay_midnight), saved().getmColor_bg());
        assertFalse(saved().isDrawable() || saved().isAssets() || saved().isBackground() || saved().isSetFont());

        // Position 0 saves the default colour together with its name.
        choose(R.id.gvBackgroundFromAssets, 0);
        assertEquals("theme_ios_default", saved().getmStyleKeyboard());
        assertEquals(activity.getString(R.color.theme_default), saved().getmColor_bg());
    }

    @Test
    public void fontChoiceSetsTheFlagAndTellsTheKeyboard() {
        tap(R.id.tvChooseFont);
        GridView fonts = grid(R.id.gvFont);
        choose(R.id.gvFont, 1);
        assertTrue(saved().isSetFont());
        // choose has already checked that the last broadcast is "custom_name", so "setFonts" is
        // the one before it, carrying the font's file name and its grid position.
        Intent font = sent.get(sent.size() - 2);
        assertEquals("setFonts", font.getAction());
        assertEquals(fonts.getItemAtPosition(1), font.getStringExtra("nameFont"));
        assertEquals(1, font.getIntExtra("Position", -1));
    }

    @Test
    public void galleryImageIsPickedCroppedAndSaved() throws Exception {
        tap(R.id.tvChoosebackgroundFromGalery);
        activity.findViewById(R.id.imgAddImage).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Adding an image first opens the picker with Crop's pick request code.
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);

        // A picked image leads straight to the crop screen, with a 3:2 aspect and its output under
        // a cropped_ name in the app's external files folder.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(3, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(2, crop.intent.getIntExtra("aspect_y", 0));
        Uri output = crop.intent.getParcelableExtra("output");
        assertTrue(output.getPath().contains("/Android/data/" + activity.getPackageName() + "/Files/cropped_"));

        // A 30 by 20 PNG, which is also 3:2, is written to the crop's output path so that the
        // finished crop has a file to load.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", output));
        idle(Duration.ofMillis(100));
        ImageView shown = activity.findViewById(R.id.imgAddImage);
        // Once the cropped file is loaded, the preview no longer shows the gallery placeholder
        // icon.
        assertNotEquals(android.R.drawable.ic_menu_gallery, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // The file path is saved with isBackground set and isAssets cleared, and the keyboard is
        // told through "custom_name".
        assertEquals(output.getPath(), saved().getmPath_bg());
        assertTrue(saved().isBackground());
        assertFalse(saved().isAssets());
        assertEquals("custom_name", sent.get(sent.size() - 1).getAction());
        // The success toast is checked after a further second of looper time.
        idle(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.Successfulinstallations), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropErrorShowsItsMessage() {
        // An error result from the crop screen shows the message of the Throwable in its "error"
        // extra.
        shadowOf(activity).callOnActivityResult(Crop.REQUEST_CROP, Crop.RESULT_ERROR,
                new Intent().putExtra("error", new RuntimeException("Image too large")));
        assertEquals("Image too large", ShadowToast.getTextOfLatestToast());
    }
}
