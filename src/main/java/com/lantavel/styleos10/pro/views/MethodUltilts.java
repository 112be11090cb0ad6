package com.lantavel.styleos10.pro.views;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the app's asset folders for the theme screen.
 */
public class MethodUltilts {

    /**
     * The context is not kept, so each method takes its own.
     */
    public MethodUltilts(Context context) {
    }

    /**
     * Paths inside the assets, such as "bg_theme/bg_1.png", so that "file:///android_asset/" plus
     * an entry loads it.
     */
    public List<String> getAllBackground(Context context, String folder) {
        // A missing or empty folder gives an empty list.
        List<String> paths = new ArrayList<>();
        for (String name : getFont(context, folder)) {
            paths.add(folder + "/" + name);
        }
        return paths;
    }

    /**
     * The file names in an assets folder; for "fonts", the names that "fonts/" + name loads.
     */
    public List<String> getFont(Context context, String folder) {
        try {
            // The names carry no folder prefix. A list that cannot be read gives an empty list,
            // and the copy can be changed by callers.
            return new ArrayList<>(Arrays.asList(context.getAssets().list(folder)));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
