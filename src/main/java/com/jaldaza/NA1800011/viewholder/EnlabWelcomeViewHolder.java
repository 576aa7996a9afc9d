/*
 * Finds the welcome image and the first-time and device-change texts in an activity whose content
 * view must already be set, since findViewById finds nothing before that.
 */
package com.jaldaza.NA1800011.viewholder;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

public class EnlabWelcomeViewHolder {
    public ImageView welcome;
    public TextView first_time;
    public TextView device_change;

    public EnlabWelcomeViewHolder(Activity activity) {
        welcome = activity.findViewById(R.id.welcome);
        first_time = activity.findViewById(R.id.first_time);
        device_change = activity.findViewById(R.id.device_change);
    }
}
