/*
 * Title and integer image ID for one row, set in the constructor and changeable through setters;
 * toString gives the bare title.
 */
package com.welriren.videocond2h.viewmodel;

public class RowItem {
    private int ImageId;
    private String Title;

    public RowItem(String title, int imageId) {
        super();
        this.Title = title;
        this.ImageId = imageId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    @Override
    public String toString() {
        // Returns the title itself, so an item built with a null title returns null here.
        return Title;
    }
}
