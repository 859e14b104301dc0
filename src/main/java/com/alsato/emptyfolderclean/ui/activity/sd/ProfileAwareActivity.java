/*
 * Base activity that ties each screen to a profile id carried in the "profile_id" long extra. The
 * id is read from the launching intent in onCreate. Each intent passed through the four start
 * overrides gets the id added when it has none, so the id follows the user from screen to screen.
 * A local broadcast receiver is registered in onCreate and removed in onDestroy. It finishes the
 * activity when a "profile_id_changed" broadcast arrives.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

public abstract class ProfileAwareActivity<P extends BasePresenter> extends BasePresenterActivity<P> {

    private static final ThLog logger = ThLog.getLogger(ProfileAwareActivity.class);

    private long profileId;

    /**
     * The broadcast's contents are ignored; any intent with the registered action finishes this
     * activity.
     */
    private BroadcastReceiver profileChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before super.onCreate, so the field is already set while the base class runs. A
            // missing extra leaves 0, which applyProfileId treats as no profile.
            profileId = getIntent().getLongExtra("profile_id", 0);
        }
        super.onCreate(savedInstanceState);

        // Uses the application context, so onDestroy unregisters from the same
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(profileChangedReceiver, new IntentFilter("profile_id_changed"));
    }

    @Override
    public void onDestroy() {
        // Unregisters the profile receiver from the local broadcast manager
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(profileChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void startActivity(Intent intent) {
        applyProfileId(intent);
        super.startActivity(intent);
    }

    @TargetApi(16)
    @Override
    public void startActivity(Intent intent, Bundle options) {
        applyProfileId(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        applyProfileId(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @TargetApi(16)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        applyProfileId(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * An explicit 0 in the outgoing intent counts as missing. Example: with profileId 5, an intent
     * without the extra gets 5 and one carrying 7 keeps 7. With profileId 0, nothing is added.
     */
    private void applyProfileId(Intent intent) {
        long profileIdInIntent = intent.getLongExtra("profile_id", 0);
        if (profileIdInIntent == 0 && profileId != 0) {
            intent.putExtra("profile_id", profileId);
        }
    }
}
