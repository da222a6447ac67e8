// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: the picture size and type asked for.
package com.sromku.simple.fb.utils;

public class PictureAttributes {
    public enum PictureType {
        SMALL, NORMAL, LARGE, SQUARE
    }

    private int height;
    private int width;
    private PictureType type;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setType(PictureType type) {
        this.type = type;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public PictureType getType() {
        return type;
    }
}
