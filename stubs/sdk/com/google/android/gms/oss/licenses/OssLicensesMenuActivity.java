// Stand-in for the open-source licences screen of play-services-oss-licenses, which no registry
// serves here: only setActivityTitle, as the legal list calls it before starting the screen. The
// screen shows the title it was given; no licence list is bundled here.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String activityTitle;

    /**
     * The title of the next screens started; set before startActivity.
     */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
    }
}
