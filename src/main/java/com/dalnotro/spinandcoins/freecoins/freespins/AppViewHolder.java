package com.dalnotro.spinandcoins.freecoins.freespins;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the title and icon views found once in an inflated row, so the adapter can bind each app
 * without searching the row again.
 */
class AppViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView titleView;
    AppViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.skyimpex_app_name);
        iconView = v.findViewById(R.id.skyimpex_aapp_icon);

    }
}
