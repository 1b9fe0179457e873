package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connection callbacks of the Play services client that checks the location settings. The check
 * itself is answered through LocationSettingsResultCallback; these only log the connection.
 */
public class GpsConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    public final Context context;

    public GpsConnectionCallbacks(Context context) {
        this.context = context;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d("GPS", "Location services connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("GPS", "Location services suspended: " + cause);
    }
}
