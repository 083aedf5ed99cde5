// Stand-in for the maker's photo picker library: one picked photo, known by its file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;
}
