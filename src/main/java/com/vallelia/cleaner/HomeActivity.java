/*
 * Shows FileManagerFragment as the whole content of the screen.
 */
package com.vallelia.cleaner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vallelia.cleaner.fragment.FileManagerFragment;

public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileManagerFragment page = new FileManagerFragment();
        // commitNow runs at once, so the page is attached before it is marked visible on the next
        // line.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
    }
}
