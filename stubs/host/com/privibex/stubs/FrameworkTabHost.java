package com.privibex.stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host fix: Robolectric's own TabHost shadow replaces the framework's tab logic (it reports a tab change
 * even for an index that a device ignores, such as setCurrentTab(-3)). This shadow takes its place and
 * implements nothing, so the framework's real TabHost code runs, as on a device.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
}
