/*
 * Entry screen that gates the app on stored consent. onCreate reads a boolean from ConsentStoreKt;
 * if it is false or absent it shows PrivacyDialog, otherwise it calls launchMain directly.
 * Agreeing stores the flag as true and launches, while refusing finishes the activity.
 */
package com.ralrobex.tooscustomproject.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.ActivityIds;
import app.ids.StyleIds;
import app.ids.WidgetIds;

import com.gyf.immersionbar.ImmersionBar;
import com.ralterix.bc.main.DriveSplashActivity;

public class SplashActivity extends AppCompatActivity {

    FrameLayout splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityIds.activity_splash);
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();
        splashView = findViewById(WidgetIds.splashView);

        // The read here and the write in onAgree use the identical key string, so changing one
        // breaks the check.
        if (!ConsentStoreKt.get(this).getPrefs().getBoolean("isAgressment", false)) {
            showPrivacyDialog();
        } else {
            launchMain();
        }
    }

    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this, StyleIds.dialog);
        privacyDialog.show();
        // Setting the listener after show works because the dialog reads it only on a button tap.
        privacyDialog.setAgreementListener(new PrivacyDialog.AgreementListener() {
            @Override
            public void onAgree() {
                ConsentStoreKt.get(SplashActivity.this).getPrefs().putBoolean("isAgressment", true);
                launchMain();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }

    private void launchMain() {
        // After 1000 ms, DriveSplashActivity starts and this activity finishes, so back does not
        // return to the splash screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, DriveSplashActivity.class));
                finish();
            }
        }, 1000);
    }

    /**
     * The empty body keeps back presses from leaving this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽掉
    }

}
