/*
 * Re-filters VillageSummaryActivity each time the search text changes, passing it the whole
 * current text. Only afterTextChanged acts; the other two callbacks are empty, so each edit
 * produces exactly one filter call.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.telmetor.calculatefibrebihar.activity.VillageSummaryActivity;

/**
 * Filters the village summary as the search text changes.
 */
public class SearchWatcher implements TextWatcher {

    public final VillageSummaryActivity activity;

    public SearchWatcher(VillageSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterVillages(s.toString());
    }
}
