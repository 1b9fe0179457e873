package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.activity.MainActivity;

/**
 * "Okay" of the all-villages-done dialog: closes the dialog and the adjacent village screen, and
 * returns to MainActivity with clear-top.
 */
public class FinishSurveyListener implements DialogInterface.OnClickListener {

    public final AdjacentVillageActivity activity;

    public FinishSurveyListener(AdjacentVillageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
