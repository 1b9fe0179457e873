// Stand-in for the maes.tech.intentanim library, which no registry serves: only the member that
// the app calls, written from its callers, with the platform's own animations.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

/**
 * Plays a named transition as an activity opens: "left-to-right" slides in from the left, any
 * other name fades.
 */
public class CustomIntent {

    public static void customType(Context context, String animationType) {
        if ("left-to-right".equals(animationType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
