package com.brarevo.shiyuan.impl;

import com.aries.library.fast.i.ActivityDispatchEventControl;
import com.aries.library.fast.i.ActivityFragmentControl;
import com.aries.library.fast.i.ActivityKeyEventControl;

/**
 * The app's activity controls, registered with FastManager in App.onCreate. The app keeps the
 * library's default behaviour for all three roles.
 */
public class ActivityControlImpl implements ActivityFragmentControl, ActivityKeyEventControl,
        ActivityDispatchEventControl {
}
