package unnamed;

import android.os.AsyncTask;

import com.telmetor.calculatefibrebihar.activity.AdjacentVillageActivity;
import com.telmetor.calculatefibrebihar.database.PoleSurveyDB.DataBaseClient_PoleSurvey;

/**
 * Another village was chosen for the pole survey: empties the pole table off the main thread,
 * then starts the pole survey of the chosen village.
 */
public class SubmitPoleSurveyTask extends AsyncTask<Void, Void, Void> {

    public final AdjacentVillageActivity activity;

    public SubmitPoleSurveyTask(AdjacentVillageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DataBaseClient_PoleSurvey.getInstance(activity).getAppDatabase().save_pole_dao().nukeTable();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.progressDialog.dismiss();
        activity.startPoleSurvey();
    }
}
