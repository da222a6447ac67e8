// Stand-in for Utils of the ExpandableLayout library (com.github.aakira.expandablelayout): the
// interpolator for the one constant the app passes (LINEAR_INTERPOLATOR).
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public final class Utils {

    public static final int LINEAR_INTERPOLATOR = 8;

    private Utils() {
    }

    public static TimeInterpolator createInterpolator(int type) {
        return new LinearInterpolator();
    }
}
