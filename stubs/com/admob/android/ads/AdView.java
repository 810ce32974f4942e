/*
 * Stand-in for the AdMob SDK's banner view: ad services are not rebuilt here. It is a plain view
 * that main.xml inflates, so the activity can find it and show or hide it.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
