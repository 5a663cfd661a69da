package app.anchor.ui;

import static app.anchor.ui.UiTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.quavotix.anchor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryTest {

    @Test
    public void buyOpensTheStorePageAndContinueCloses() {
        AppCompatActivity activity = activity().get();
        FragmentFactory upgrade = FragmentFactory.newInstance();
        upgrade.show(activity.getSupportFragmentManager(), "upgrade");
        idle();
        upgrade.requireView().findViewById(R.id.buy).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertFalse(upgrade.isAdded());

        FragmentFactory again = FragmentFactory.newInstance();
        again.show(activity.getSupportFragmentManager(), "upgrade");
        idle();
        again.requireView().findViewById(R.id.contlnue).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(again.isAdded());
    }
}
