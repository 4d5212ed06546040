// Stand-in for lzyzsd circleprogress (local modified copy): the ring used on review records, text given by the caller.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

public class ReviewDonutProgress extends DonutProgress {

    public ReviewDonutProgress(Context context) {
        this(context, null);
    }

    public ReviewDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
