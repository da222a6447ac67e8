// Stand-in for Crashlytics (com.crashlytics.android), a crash-reporting service not used here: a kit
// that does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
