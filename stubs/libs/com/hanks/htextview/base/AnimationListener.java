// Stand-in for the com.hanks.htextview library, which no registry serves: only the members that
// the app calls, written from its callers.
package com.hanks.htextview.base;

/**
 * Told when an HTextView has finished animating its text.
 */
public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
