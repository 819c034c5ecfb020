/*
 * Startup activity that opens PrivacyActivity or MainActivity, chosen by a saved privacy-consent
 * flag, or finishes at once when MainActivity.EnterUnityDone is already set.
 */
package com.elnotro.learncolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class LaunchActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //如果是还没进入游戏呢。就进入游戏

        if(!MainActivity.EnterUnityDone)
        {
            // PRIVACY_SAVE_KEY names both the preferences file and the key inside it; a missing
            // value reads as false, so a first launch goes to PrivacyActivity.
            SharedPreferences sharedPref =
                    getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE);
            boolean agreedPrivacy = sharedPref.getBoolean(Constants.PRIVACY_SAVE_KEY, false);

            if (!agreedPrivacy) {
                Intent intent = new Intent(LaunchActivity.this, PrivacyActivity.class);
                startActivity(intent);
                // This activity is not finished here; it is kept in MainActivity.LaunchAct and
                // stays open beneath the started screen.
                MainActivity.LaunchAct = LaunchActivity.this;
            } else {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                MainActivity.LaunchAct = LaunchActivity.this;
            }
        }
        else
        {
            finish();
        }
    }
}
