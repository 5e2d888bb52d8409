package com.minovel.Panoramic0x00.model;

/**
 * One file on the camera's SD card as listed over FTP. isdown is 0 when not downloaded, 1 while
 * downloading and 2 once the file is in the phone's Panoramic0x00 folder.
 */
public class PathModel {
    private String path;
    private String name;
    private long size;
    private int isdown = 0;
    private boolean selected = false;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getIsdown() {
        return isdown;
    }

    public void setIsdown(int isdown) {
        this.isdown = isdown;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
