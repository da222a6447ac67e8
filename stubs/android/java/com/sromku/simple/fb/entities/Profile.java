// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: a profile and the properties to ask for.
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.PictureAttributes;

public class Profile {
    private String id;
    private String email;
    private String name;
    private String picture;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public static class Properties {

        public static class Builder {
            public Builder add(String property) {
                return this;
            }

            public Builder add(String property, PictureAttributes attributes) {
                return this;
            }

            public Properties build() {
                return new Properties();
            }
        }
    }
}
