/*
 * Shows nothing but a black view, built in code without a layout resource, sized to fill whatever
 * container the fragment is put in.
 */
package settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A plain dark view over the whole main pane. */
public class ScreensaverFragment extends Fragment {

    /**
     * A fresh view is made on each call, so nothing is kept from one view lifecycle to the next.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.BLACK);
        return view;
    }
}
