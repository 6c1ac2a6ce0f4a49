/*
 * Sets up the launcher screen from its layout and puts the first fragment into the frame.
 */
package com.zennonor.whoisundercover;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher activity. Its frame holds NewGameFragment, which replaces itself with
 * CheckWordFragment.
 */
public class NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_navigation);
        // After a recreation the fragment manager restores the fragment already in the frame, so
        // adding one only on a fresh start keeps a second NewGameFragment from being stacked on
        // top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new NewGameFragment()).commit();
        }
    }
}
