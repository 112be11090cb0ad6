/*
 * Runs a keyboard look editor: five tab labels choose a color grid, a gallery-image panel, a
 * shared asset grid that shows either background images or prebuilt styles, or a font grid.
 * onItemClick works out which grid was tapped from visibility and the selected field. It then
 * edits the ObjectTheme that ShareThemeSave holds, saves it, and sends the local "custom_name"
 * broadcast. A font tap also sends "setFonts". Picking a gallery image goes through Crop, then
 * onActivityResult, beginCrop and handleCrop, which saves the cropped file path the same way. The
 * background list loads on the main thread in findViews, while the style and font lists load in an
 * AsyncTask that builds their adapters.
 */
package com.lantavel.styleos10.pro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lantavel.styleos10.pro.adapter.AdapterGridView;
import com.lantavel.styleos10.pro.adapter.BackgroundFromAssetsAdapter;
import com.lantavel.styleos10.pro.adapter.ListFontAdapters;
import com.lantavel.styleos10.pro.item.ItemTheme;
import com.lantavel.styleos10.pro.item.ObjectTheme;
import com.lantavel.styleos10.pro.views.MethodUltilts;
import com.lantavel.styleos10.pro.views.RobotoRegularTextView;
import com.lantavel.styleos10.pro.views.ShareThemeSave;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityTheme extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private RelativeLayout rlTheme;
    private LinearLayout llCustomPhone;
    private MethodUltilts methodUltilts;
    private RobotoRegularTextView tvChoosebackgroundColor;
    private RobotoRegularTextView tvChoosebackgroundFromGalery;
    private RobotoRegularTextView tvChooseBackgroundFromAssets;
    private RobotoRegularTextView tvChooseFont;
    private RobotoRegularTextView tvChooseStyle;
    private ImageView imgAddImage;
    private EditText edtTest;
    /**
     * The five tab labels, in the order changesStateView walks them to highlight exactly one tab.
     */
    private List<TextView> listView;
    private RelativeLayout llBackgroundGallery;
    private GridView gvColor;
    private GridView gvBackgroundFromAssets;
    private GridView gvFont;
    private AdapterGridView adapterGridView;
    /**
     * The color choices shown in gvColor, in the order that onItemClick and the style presets
     * index into, for example index 10 is bg_clay_midnight.
     */
    private ArrayList<ItemTheme> arrChooseTheme;
    /**
     * The toast shown last, kept so it can be cancelled before the next one rather than letting
     * toasts queue up.
     */
    private Toast toast;
    private static final int SELECT_PICTURE = 12312;
    /**
     * Filled by the AsyncTask off the main thread, so it stays null until doInBackground has
     * finished.
     */
    private List<String> listStyle;
    private List<String> listFonts;
    private BackgroundFromAssetsAdapter backgroundFromAssetsAdapter;
    /**
     * Asset backgrounds from the "bg_theme" folder; loaded in findViews, before the AsyncTask's
     * onPostExecute can read it.
     */
    private List<String> listBackground;
    private ListFontAdapters listFontAdapters;
    /**
     * Either "style" or "background". Only the style and asset-background tabs set it, and it
     * tells onItemClick, the delayed style swap and onPostExecute which list the shared asset grid
     * holds.
     */
    private String selected = "style";

    /**
     * Binds views and listeners and fills the color grid. The order matters: listView and gvColor
     * must be set before activeColorTab, which highlights through listView and shows gvColor.
     */
    private void findViews() {

        methodUltilts = new MethodUltilts(this);

        rlTheme = findViewById(R.id.rlTheme);


        llCustomPhone = findViewById(R.id.llCustomPhone);


        tvChoosebackgroundColor = findViewById(R.id.tvChoosebackgroundColor);


        tvChoosebackgroundFromGalery = findViewById(R.id.tvChoosebackgroundFromGalery);


        tvChooseBackgroundFromAssets = findViewById(R.id.tvChooseBackgroundFromAssets);


        tvChooseFont = findViewById(R.id.tvChooseFont);


        tvChooseStyle = findViewById(R.id.tvChooseStyle);


        imgAddImage = findViewById(R.id.imgAddImage);

        llBackgroundGallery = findViewById(R.id.llBackgroundGallery);

        gvFont = findViewById(R.id.gvFont);
        // The task's onPostExecute is delivered on the main thread, so it cannot run before this
        // method and onCreate return; by then gvBackgroundFromAssets, gvFont and listBackground
        // are all assigned.
        new getBackgroundFromAssets().execute();

        listView = new ArrayList<>();
        listView.add(tvChoosebackgroundColor);
        listView.add(tvChoosebackgroundFromGalery);
        listView.add(tvChooseBackgroundFromAssets);
        listView.add(tvChooseStyle);
        listView.add(tvChooseFont);

        tvChoosebackgroundColor.setOnClickListener(this);
        tvChoosebackgroundFromGalery.setOnClickListener(this);
        tvChooseBackgroundFromAssets.setOnClickListener(this);
        tvChooseFont.setOnClickListener(this);
        tvChooseStyle.setOnClickListener(this);
        imgAddImage.setOnClickListener(this);

        edtTest = findViewById(R.id.edtTest);


        gvColor = findViewById(R.id.gvColor);
        gvColor.setOnItemClickListener(this);
        gvFont.setOnItemClickListener(this);

        gvBackgroundFromAssets = findViewById(R.id.gvBackgroundFromAssets);
        gvBackgroundFromAssets.setOnItemClickListener(this);
        setUpGridViewBackground();

        activeColorTab();

        // Read synchronously here, so listBackground is ready both for the background tab and for
        // onPostExecute's choice of list.
        listBackground = methodUltilts.getAllBackground(this, "bg_theme");
        // The asset grid starts hidden because the color tab is the one shown first.
        gvBackgroundFromAssets.setVisibility(View.GONE);
    }

    /**
     * Resolves a media URI to a file path in two queries: it reads column 0 of the first row as a
     * document id, then looks up that id in the external images table and returns its DATA column.
     */
    public String getImagePath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        // Keeps only the text after the last colon, so "image:42" becomes "42"; an id with no
        // colon is kept whole because lastIndexOf returns -1 and the substring starts at 0.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, since every findViewById there looks up views
        // in it.
        setContentView(R.layout.activity_theme);
        findViews();

    }

    /**
     * Only switches between the color grid and the gallery panel and moves the highlight; onClick
     * hides the asset and font grids before calling this.
     */
    public void activeGalleryTab() {
        gvColor.setVisibility(View.GONE);
        llBackgroundGallery.setVisibility(View.VISIBLE);
        changesStateView(tvChoosebackgroundFromGalery);
    }


    /**
     * Asks for the soft keyboard on the preview field so the new theme can be seen, then shows the
     * success toast. handleCrop calls this after a delay.
     */
    public void showkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
        // Cancelling the previous toast makes quick repeated choices replace the message rather
        // than stack it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, R.string.Successfulinstallations,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public void activeColorTab() {
        gvColor.setVisibility(View.VISIBLE);
        llBackgroundGallery.setVisibility(View.GONE);
        changesStateView(tvChoosebackgroundColor);
    }

    /**
     * Only moves the highlight; onClick sets the grid visibility for this tab.
     */
    public void activeBackgroundFromAssets() {
        changesStateView(tvChooseBackgroundFromAssets);
    }

    /**
     * Fills the color grid with 36 color resources; the text of each item is a single space.
     */
    private void setUpGridViewBackground() {

        arrChooseTheme = new ArrayList<>();
        arrChooseTheme.add(new ItemTheme(R.color.theme_default, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_red, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_black, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_blue, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_golde, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_lime, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_pink, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_seafoam, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_orange_cream, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_grape, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_midnight, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bg_clay_rose, " "));
        arrChooseTheme.add(new ItemTheme(R.color.turquoise, " "));
        arrChooseTheme.add(new ItemTheme(R.color.blue_stone, " "));
        arrChooseTheme.add(new ItemTheme(R.color.coral, " "));
        arrChooseTheme.add(new ItemTheme(R.color.peach, " "));
        arrChooseTheme.add(new ItemTheme(R.color.bamboo, " "));
        arrChooseTheme.add(new ItemTheme(R.color.camel, " "));
        arrChooseTheme.add(new ItemTheme(R.color.cotton_candy, " "));
        arrChooseTheme.add(new ItemTheme(R.color.coco, " "));
        arrChooseTheme.add(new ItemTheme(R.color.spring, " "));
        arrChooseTheme.add(new ItemTheme(R.color.rust, " "));
        arrChooseTheme.add(new ItemTheme(R.color.violet, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color546E7A, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFF6D00, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFFAB00, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFFD600, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorAEEA00, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color64DD17, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color00C853, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorff5252, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorFF4081, " "));
        arrChooseTheme.add(new ItemTheme(R.color.colorE040FB, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color7C4DFF, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color536DFE, " "));
        arrChooseTheme.add(new ItemTheme(R.color.color448AFF, " "));

        adapterGridView = new AdapterGridView(this,
                R.layout.item_theme, arrChooseTheme, 30);
        gvColor.setAdapter(adapterGridView);
    }

    /**
     * Applies a tap to the saved theme. The branch is chosen by which grid is visible, not by the
     * adapterView that fired, so each tab must keep exactly one of these grids visible. Every
     * branch reads the theme, changes it, saves it, and then the code after the branches shows the
     * keyboard, a toast and the broadcast.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int position, long id) {
        // Color branch: clears the image, asset and drawable flags so the plain color takes
        // effect.
        if (gvColor.getVisibility() == View.VISIBLE) {
            ObjectTheme objectTheme = ShareThemeSave.getmIntance(this).getObjectTheme();
            objectTheme.getBackgroundKeyboard().setBackground(false);
            objectTheme.getBackgroundKeyboard().setIsAssets(false);
            objectTheme.getBackgroundKeyboard().setIsDrawable(false);
            // Stores the color resource's value read as a string, not its resource id; for example
            // position 1 stores the value of bg_clay_red.
            objectTheme.getBackgroundKeyboard().setmColor_bg(getResources().getString(arrChooseTheme.get(position).getIdTheme()));
            ShareThemeSave.getmIntance(this).saveData(objectTheme);
            adapterGridView.setPositionSelected(position);
        } else if(gvFont.getVisibility() == View.VISIBLE){
            String name = (String)adapterView.getItemAtPosition(position);
            ObjectTheme objectTheme = ShareThemeSave.getmIntance(this).getObjectTheme();
            objectTheme.getBackgroundKeyboard().setIsSetFont(true);
            ShareThemeSave.getmIntance(this).saveData(objectTheme);
            sendFont(name, position);
        } else if (selected.equalsIgnoreCase("background")) {
            ObjectTheme objectTheme = ShareThemeSave.getmIntance(this).getObjectTheme();
            objectTheme.getBackgroundKeyboard().setIsAssets(true);
            objectTheme.getBackgroundKeyboard().setBackground(false);
            objectTheme.getBackgroundKeyboard().setIsDrawable(false);
            // Writes back the current font flag, so choosing a background keeps any font the user
            // set.
            objectTheme.getBackgroundKeyboard().setIsSetFont(objectTheme.getBackgroundKeyboard().isSetFont());
            // Stores the asset entry at the tapped position as the background path, so the index
            // must match listBackground, the list this tab puts into the grid.
            objectTheme.getBackgroundKeyboard().setmPath_bg(listBackground.get(position));
            ShareThemeSave.getmIntance(this).saveData(objectTheme);
            backgroundFromAssetsAdapter.setPositionSelected(position);
        } else {
            // Style branch: each position from 0 to 13 sets a style name and clears the image,
            // asset and font flags. A higher position leaves the theme unchanged but still saves
            // it and moves the highlight.
            ObjectTheme objectTheme = ShareThemeSave.getmIntance(this).getObjectTheme();
            // The first two styles turn the drawable flag off and give a plain color: position 0
            // uses color index 0 and position 1 uses index 10.
            if (position == 0) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_ios_default");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(false);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
                objectTheme.getBackgroundKeyboard().setmColor_bg(getResources().getString(arrChooseTheme.get(0).getIdTheme()));
            } else if (position == 1) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_green_medium");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(false);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
                objectTheme.getBackgroundKeyboard().setmColor_bg(getResources().getString(arrChooseTheme.get(10).getIdTheme()));
            } else if (position == 2) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_galexy");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                // From position 2 onward the drawable flag is set to true, and mColor_bg is left
                // as it was.
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            }  else if (position == 3) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_4");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 4) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_5");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 5) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_6");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 6) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_7");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 7) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_8");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 8) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_9");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 9) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_10");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 10) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_11");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 11) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_12");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 12) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_13");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            } else if (position == 13) {
                objectTheme.getBackgroundKeyboard().setmStyleKeyboard("theme_14");
                objectTheme.getBackgroundKeyboard().setBackground(false);
                objectTheme.getBackgroundKeyboard().setIsAssets(false);
                objectTheme.getBackgroundKeyboard().setIsDrawable(true);
                objectTheme.getBackgroundKeyboard().setIsSetFont(false);
            }
            ShareThemeSave.getmIntance(this).saveData(objectTheme);
            // The style and background branches share one adapter, because both lists are shown in
            // gvBackgroundFromAssets.
            backgroundFromAssetsAdapter.setPositionSelected(position);
        }

        // Runs after every branch: it shows the keyboard on the preview field and replaces any
        // toast still showing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtTest, InputMethodManager.SHOW_IMPLICIT);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, R.string.Successfulinstallations,
                Toast.LENGTH_SHORT);
        toast.show();
        // Tells local listeners that the saved theme changed; the message text itself carries no
        // data.
        sendMessage();
    }
    /**
     * Sends the font name and its grid position as a local broadcast with action "setFonts";
     * LocalBroadcastManager delivers it only to receivers in this process.
     */
    private void sendFont(String nameFonts,int po) {
        Intent intent = new Intent("setFonts");
        intent.putExtra("nameFont",nameFonts);
        intent.putExtra("Position",po);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * Sends the "custom_name" broadcast that follows every saved change, from a grid tap or from a
     * crop.
     */
    private void sendMessage() {
        Intent intent = new Intent("custom_name");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Switches tabs by comparing the clicked view with each field. Each branch hides the panels of
     * the other tabs, so at most one of the color grid, gallery panel, asset grid and font grid
     * stays visible.
     */
    @Override
    public void onClick(View view) {
        if (view == tvChooseBackgroundFromAssets) {

            selected = "background";
            activeBackgroundFromAssets();
            // Switches the shared grid to the asset backgrounds loaded in findViews. Before the
            // lists have loaded there is no adapter yet, and onPostExecute picks the list.
            if (backgroundFromAssetsAdapter != null) {
                backgroundFromAssetsAdapter.updateDataChanges(listBackground);
            }
            gvBackgroundFromAssets.setVisibility(View.VISIBLE);
            llBackgroundGallery.setVisibility(View.GONE);
            gvColor.setVisibility(View.GONE);
            gvFont.setVisibility(View.GONE);
        } else if (view == tvChoosebackgroundColor) {
            gvBackgroundFromAssets.setVisibility(View.GONE);
            gvFont.setVisibility(View.GONE);
            activeColorTab();
        } else if (view == tvChoosebackgroundFromGalery) {
            gvBackgroundFromAssets.setVisibility(View.GONE);
            gvFont.setVisibility(View.GONE);
            activeGalleryTab();
        } else if (view == imgAddImage) {
            // Starts the system picker with Crop's pick request code; the chosen image comes back
            // in onActivityResult.
            Crop.pickImage(this);
            gvFont.setVisibility(View.GONE);

        } else if (view == tvChooseStyle) {
            selected = "style";
            styleSelected();
        } else if (view == tvChooseFont) {
            // The font tab does not change selected, so a later switch to the style or background
            // tab still finds the value that tab set.
            changesStateView(tvChooseFont);
            gvBackgroundFromAssets.setVisibility(View.GONE);
            llBackgroundGallery.setVisibility(View.GONE);
            gvColor.setVisibility(View.GONE);
            gvFont.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Two-step flow: a successful pick starts the crop. Every crop result, including a cancel,
     * goes to handleCrop, which tells them apart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent resultData) {
        if (requestCode == Crop.REQUEST_PICK
                && resultCode == RESULT_OK) {
            // getData is the URI of the picked image and is handed on as the crop source.
            beginCrop(resultData.getData(), this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, resultData);
        }

    }

    /**
     * On success, loads the cropped image as a bitmap. setResource, which Glide calls when the
     * bitmap is ready, does the save and the broadcast, so the theme only changes after the file
     * has loaded. Any result other than OK or RESULT_ERROR, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, final Intent result) {
        if (resultCode == RESULT_OK) {
            Glide.with(this)
                    .load(Crop.getOutput(result))
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imgAddImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            Uri pathUri = Crop.getOutput(result);
                            String path = pathUri.getPath();
                            Glide.with(ActivityTheme.this).load(path).into(imgAddImage);
                            ObjectTheme objectTheme = ShareThemeSave.getmIntance(ActivityTheme.this).getObjectTheme();
                            // Marks the background as a user image and clears the asset flag; the
                            // drawable flag is left as it was.
                            objectTheme.getBackgroundKeyboard().setBackground(true);
                            objectTheme.getBackgroundKeyboard().setIsAssets(false);
                            objectTheme.getBackgroundKeyboard().setmPath_bg(path);
                            ShareThemeSave.getmIntance(ActivityTheme.this).saveData(objectTheme);
                            sendMessage();
                            // Waits one second after the broadcast before showing the keyboard and
                            // the toast.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showkeyboard();
                                }
                            }, 1000);
                        }
                    });
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop puts the error into the result intent, and its message is shown as is.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the shared grid for styles. The list is swapped in one second later, so until then the
     * grid can still show the previous list. The swap is skipped when the background tab has been
     * chosen in that second, or when the lists have not loaded yet (onPostExecute then picks it).
     */
    private void styleSelected() {

        changesStateView(tvChooseStyle);
        gvBackgroundFromAssets.setVisibility(View.VISIBLE);
        llBackgroundGallery.setVisibility(View.GONE);
        gvColor.setVisibility(View.GONE);
        gvFont.setVisibility(View.GONE);
        // Created on the main thread, so the delayed swap runs on the main thread, where the
        // adapter and selected are read.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (selected.equals("style") && backgroundFromAssetsAdapter != null) {
                    backgroundFromAssetsAdapter.updateDataChanges(listStyle);
                }
            }
        }, 1000);
    }

    /**
     * The parameter shadows the String field selected, so inside this loop selected is the tab to
     * highlight. That tab gets the accent background with white text, and every other tab gets
     * white with black text.
     */
    private void changesStateView(TextView selected) {

        for (int i = 0; i < listView.size(); i++) {
            if (selected == listView.get(i)) {
                selected.setBackgroundColor(getResources().getColor(
                        R.color.color5ee2ee));
                selected.setTextColor(getResources().getColor(R.color.white));
            } else {
                listView.get(i).setBackgroundColor(getResources().getColor(
                        R.color.white));
                listView.get(i).setTextColor(
                        getResources().getColor(R.color.black));
            }
        }

    }

    /**
     * Builds a crop target in the app's folder under external storage, creating the folder if
     * needed. Each crop gets a new file named "cropped_" plus the current time in milliseconds, so
     * earlier crops are not overwritten.
     */
    private void beginCrop(Uri source, Activity activity) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/" + activity.getApplicationContext().getPackageName()
                + "/Files");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        Uri destination = Uri.fromFile(new File(mediaStorageDir, "cropped_" + Calendar.getInstance().getTime().getTime()));
        // Fixes the crop frame at a 3:2 ratio, for example 300 by 200 pixels, and starts the crop
        // screen, whose result arrives with Crop's crop request code.
        Crop.of(source, destination).withAspect(3, 2).start(activity);
    }

    /**
     * Returns the DATA column of the first row for a content URI. When the query returns no
     * cursor, it falls back to the URI's own path, as with a file URI.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }
    }

    /**
     * Reads the font and style lists off the main thread, then builds the adapters for the font
     * grid and the shared asset grid.
     */
    class getBackgroundFromAssets extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Both lists are written here on the worker thread; AsyncTask makes these writes
            // visible to onPostExecute on the main thread.
            listFonts = methodUltilts.getFont(ActivityTheme.this, "fonts");
            listStyle = methodUltilts.getAllBackground(ActivityTheme.this, "style_demo");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The asset grid starts with the list of the selected tab, the style list unless the
            // background tab was tapped first. Later the background tab swaps in listBackground in
            // onClick.
            backgroundFromAssetsAdapter = new BackgroundFromAssetsAdapter(
                    selected.equalsIgnoreCase("background") ? listBackground : listStyle,
                    ActivityTheme.this, 20);
            gvBackgroundFromAssets.setAdapter(backgroundFromAssetsAdapter);
            // The font grid gets its adapter only here, so tapping the font tab before this point
            // shows an empty grid.
            listFontAdapters = new ListFontAdapters(ActivityTheme.this, listFonts);
            gvFont.setAdapter(listFontAdapters);
            super.onPostExecute(aVoid);
        }
    }
}
