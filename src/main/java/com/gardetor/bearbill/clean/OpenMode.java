package com.gardetor.bearbill.clean;

public enum OpenMode {

    VIDEO,

    IMAGE,

    CLEAN;

    public static OpenMode getOpenMode(int id) {
        // id is the ordinal: 0 VIDEO, 1 IMAGE, 2 CLEAN. Other values throw, and reordering the
        // constants changes the mapping.
        return values()[id];
    }
}
