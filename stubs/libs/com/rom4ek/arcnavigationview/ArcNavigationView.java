// Stand-in for the com.rom4ek.arcnavigationview library, which no registry serves: a plain
// material NavigationView under the name the app's layout uses (no arc shape is drawn).
package com.rom4ek.arcnavigationview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

public class ArcNavigationView extends NavigationView {

    public ArcNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
