package com.tv.core.main;

import androidx.fragment.app.FragmentActivity;

/** Base of the other shell's screens: a fragment activity, for their dialog fragments. */
public class BaseActivity extends FragmentActivity {
}
