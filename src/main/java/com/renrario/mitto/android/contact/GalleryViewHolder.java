/*
 * Caches a gallery row's image and timestamp views as the row's tag.
 */
package com.renrario.mitto.android.contact;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryViewHolder {
    ImageView image;
    TextView timestamp;
}
