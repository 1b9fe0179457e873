package unnamed;

import android.content.DialogInterface;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;

/**
 * "Okay" of the all-villages-done dialog: closes the dialog and the adjacent village screen.
 */
public class FinishSurveyListener implements DialogInterface.OnClickListener {

    public final AdjacentVillageActivity activity;

    public FinishSurveyListener(AdjacentVillageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
