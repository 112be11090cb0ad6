/*
 * Stand-in for the ads library's start-up call, which no reachable registry serves. It only starts
 * the ads service stand-in; no ads are loaded or shown.
 */
package com.flower.daisy.utility;

import android.content.Context;
import android.content.Intent;

import com.flower.daisy.flyservice.AdsRewardService;

public class InitialAction {

    public static void startAppNow(Context context) {
        context.startService(new Intent(context, AdsRewardService.class));
    }
}
