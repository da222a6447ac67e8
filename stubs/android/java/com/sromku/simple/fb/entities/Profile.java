// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: a profile and the properties to ask for.
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.PictureAttributes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Profile {
    private String id;
    private String email;
    private String name;
    private String picture;

    public Profile() {
    }

    public Profile(String id, String email, String name, String picture) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.picture = picture;
    }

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
        private final List<String> names;

        private Properties(List<String> names) {
            this.names = Collections.unmodifiableList(new ArrayList<>(names));
        }

        public List<String> getNames() {
            return names;
        }

        public static class Builder {
            private final List<String> names = new ArrayList<>();

            public Builder add(String property) {
                names.add(property);
                return this;
            }

            public Builder add(String property, PictureAttributes attributes) {
                names.add(property);
                return this;
            }

            public Properties build() {
                return new Properties(names);
            }
        }
    }
}
