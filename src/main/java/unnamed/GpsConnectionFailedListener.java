package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Tells the user that Play services could not be reached to check the location settings.
 */
public class GpsConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    public final Context context;

    public GpsConnectionFailedListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(context, "Location error " + connectionResult.getErrorCode(), Toast.LENGTH_SHORT).show();
    }
}
