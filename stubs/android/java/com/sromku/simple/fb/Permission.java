// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: the permissions the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    USER_PHOTOS,
    EMAIL,
    PUBLISH_ACTION
}
