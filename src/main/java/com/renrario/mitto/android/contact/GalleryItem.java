/*
 * Holds one gallery entry's image file path and display timestamp.
 */
package com.renrario.mitto.android.contact;

public final class GalleryItem {
    String path;
    String timestamp;

    public GalleryItem(String path, String timestamp) {
        this.path = path;
        this.timestamp = timestamp;
    }
}
