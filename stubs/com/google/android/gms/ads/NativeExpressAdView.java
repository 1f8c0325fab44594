// Stand-in for the ad library's native ad view: ad services are not rebuilt here. It shows the
// same plain box as the AdView stand-in.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) { super(context, attrs); }
}
