/*
 * Checks what a plain start of MainActivity gives: the drawer's twelve titles in order, with the
 * latest-stickers fragment shown first. It also checks the confirmation dialog on back, and the
 * rate prompt once its stored counters meet its conditions.
 */
package com.talvator.telegramstickers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.talvator.telegramstickers.Fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheDrawerAndTheLatestStickers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView drawer = activity.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        // Each title is the item's toString, which is also the text ArrayAdapter shows in the row.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) titles.add(drawer.getAdapter().getItem(i).toString());
        assertEquals(Arrays.asList("Latest stickers", "Categories", "Animals", "Cartoon", "Faces", "Movies", "Games",
                "Memes", "Messages", "Other", "Privacy policy", "Help & feedback"), titles);
        // With no saved state the drawer selects its default item at creation, and that item's
        // fragment must be MainFragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatePromptShowsOnceItsCriteriaAreMet() {
        // Seeds the RateThisApp preferences with 20 starts and a first start at time 0 before the
        // activity exists. commit writes at once, so the prompt must already show on this start.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0).edit()
                .putInt("starts", 20).putLong("first_start", 0).commit();

        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt is a framework AlertDialog, unlike the appcompat one used for back, so it is
        // cast to android.app.AlertDialog to read its title through the shadow.
        assertEquals("Rate this app", shadowOf((android.app.AlertDialog) prompt).getTitle());
    }
}
