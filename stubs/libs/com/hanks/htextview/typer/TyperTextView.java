// Stand-in for the com.hanks.htextview library, which no registry serves: only the members that
// the app calls, written from its callers.
package com.hanks.htextview.typer;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

/**
 * Types its text out one character at a time, then tells the animation listener.
 */
public class TyperTextView extends HTextView {

    public static final long CHARACTER_DELAY_MS = 100;

    public CharSequence targetText = "";
    public int typed;

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateText(CharSequence text) {
        removeCallbacks(typeNext);
        targetText = text;
        typed = 0;
        setText("");
        post(typeNext);
    }

    public final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typed < targetText.length()) {
                typed++;
                setText(targetText.subSequence(0, typed));
                postDelayed(this, CHARACTER_DELAY_MS);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd(TyperTextView.this);
            }
        }
    };
}
