/*
 * Stand-in for the rating-dialog library, which no reachable registry serves: a small working
 * dialog of five stars and a button. Rating is remembered in the app's preferences; four or five
 * stars open the app's store page, fewer a mail to the given address.
 */
package company.librate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class DialogFiveStars {
    private final Context context;
    private final String email;
    private final SharedPreferences preferences;

    public DialogFiveStars(Context context, String email) {
        this.context = context;
        this.email = email;
        this.preferences = context.getSharedPreferences("five_stars", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean("rated", false);
    }

    public void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // Wrapped, so that the bar keeps its own width and shows exactly five stars.
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER);
        frame.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(frame)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rate((int) ratingBar.getRating());
                    }
                })
                .show();
    }

    private void rate(int stars) {
        if (stars == 0) {
            return;
        }
        preferences.edit().putBoolean("rated", true).apply();
        Intent intent = stars >= 4
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                : new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        context.startActivity(intent);
    }
}
