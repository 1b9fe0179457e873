package unnamed;

import com.google.gson.reflect.TypeToken;
import com.telmetor.calculatefibrebihar.activity.ONTLocActivity;
import com.telmetor.calculatefibrebihar.model.ListGetSet;

import java.util.List;

/**
 * Gson type of the building list stored under BUILDING_LIST.
 */
public class BuildingListTypeToken extends TypeToken<List<ListGetSet>> {

    public BuildingListTypeToken(ONTLocActivity activity) {
    }
}
