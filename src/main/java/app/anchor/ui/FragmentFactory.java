/*
 * Dialog without a title that offers the paid version: the buy view opens the store listing
 * through a market URI and then dismisses the dialog.
 */
package app.anchor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.quavotix.anchor.R;

public class FragmentFactory extends DialogFragment {

    View view;

    /**
     * Builds the dialog with a "num" argument of 1 in its arguments bundle.
     */
    public static FragmentFactory newInstance()
    {
        FragmentFactory factoryFragment = new FragmentFactory();

        Bundle args = new Bundle();
        args.putInt("num", 1);
        factoryFragment.setArguments(args);

        return factoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, and the Holo light dialog theme is
        // applied.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.buy_pro_dialog, container, false);

        View buyImageView = view.findViewById(R.id.buy);
        buyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws ActivityNotFoundException when no installed app handles
                // market URIs, and in that case dismiss is not reached.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.anchorpro"));
                startActivity(intent);
                dismiss();
            }
        });

        // The contlnue button only calls dismiss(), without opening the store.
        view.findViewById(R.id.contlnue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

}
