package com.minovel.Panoramic0x00.activity;

import com.minovel.Panoramic0x00.R;

import org.xutils.view.annotation.ContentView;

/**
 * Shows how to reach the maker's support.
 */
@ContentView(R.layout.activity_contact_us)
public class ContactUsActivity extends BaseActivity {
}
