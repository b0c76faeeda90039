package com.privibex.stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host fix that goes with FrameworkTabHost: Robolectric's TabSpec shadow keeps the indicator and content
 * to itself; this empty shadow takes its place, so the framework's real TabSpec code runs.
 */
@Implements(TabHost.TabSpec.class)
public class FrameworkTabSpec {
}
