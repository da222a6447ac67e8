// Stand-in for Kit of Fabric (io.fabric.sdk.android), a crash-reporting service not used here: a kit does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
