// Stand-in for Utils of the ExpandableLayout library (com.github.aakira.expandablelayout): the
// interpolator for the one constant the app passes (8 = linear).
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public final class Utils {

    private Utils() {
    }

    public static TimeInterpolator createInterpolator(int type) {
        return new LinearInterpolator();
    }
}
