// Stand-in for the Facebook Audience Network SDK (no ad service): the AdChoices icon (an empty view).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, k ad, boolean expandable) {
        super(context);
    }
}
