/*
 * Stand-in for the ads library's service, which no reachable registry serves. It runs while
 * started and shows no ads.
 */
package com.flower.daisy.flyservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdsRewardService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
