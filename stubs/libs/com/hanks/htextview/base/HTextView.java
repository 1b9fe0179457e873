// Stand-in for the com.hanks.htextview library, which no registry serves: only the members that
// the app calls, written from its callers.
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows new text through an animation, then tells its listener.
 */
public abstract class HTextView extends TextView {

    public AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public abstract void animateText(CharSequence text);
}
