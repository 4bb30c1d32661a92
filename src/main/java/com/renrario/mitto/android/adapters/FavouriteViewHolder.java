/*
 * Holds a favourite tile's name and icon views, kept as the tag of the reused row.
 */
package com.renrario.mitto.android.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class FavouriteViewHolder {
    public TextView nameView;
    public ImageView iconView;
}
