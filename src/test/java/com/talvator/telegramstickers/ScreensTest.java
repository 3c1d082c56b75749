/*
 * Walks the app's screens: a category grid, the latest-stickers grid and its detail activity, the
 * privacy page, the feedback activity and the start-up hint. Each test starts MainActivity through
 * TestSupport.startWith, so no download runs. Started intents are read from the activity's shadow
 * and used to build the next activity.
 */
package com.talvator.telegramstickers;

import static com.talvator.telegramstickers.TestSupport.sticker;
import static com.talvator.telegramstickers.TestSupport.startWith;
import static com.talvator.telegramstickers.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talvator.telegramstickers.Fragments.FeedbackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Reads the id of the Sticker that the grid's adapter holds at that position.
     */
    private static int id(GridView grid, int position) {
        return ((Sticker) grid.getAdapter().getItem(position)).getId();
    }

    @Test
    public void aCategoryShowsOnlyItsStickersAndATapOpensOne() {
        MainActivity activity = startWith(sticker(1, "A", "games"), sticker(2, "B", "movies"), sticker(3, "C", "movies"));

        // Drawer position 5 is Movies, counting Latest stickers as 0 and the Categories header as
        // 1.
        tap(activity.findViewById(android.R.id.list), 5); // Movies
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // The category grid is shuffled, so the ids are checked by their sum. 2 + 3 = 5 means
        // exactly the two movies stickers are shown and the games sticker, id 1, is not.
        assertEquals(5, id(grid, 0) + id(grid, 1));

        tap(grid, 0);
        // The tap must open the sticker at that cell, whatever order the shuffle gave.
        assertEquals(id(grid, 0), shadowOf(activity).getNextStartedActivity().getIntExtra("sticker", 0));
    }

    @Test
    public void latestShowsNewestFirstAndItsDetailShowsThePack() {
        MainActivity activity = startWith(sticker(1, "A", "movies"), sticker(3, "C", "games"), sticker(2, "B", "memes"));
        GridView grid = activity.findViewById(R.id.gridView);
        // Inserted as ids 1, 3, 2, the latest grid shows 3 first and 1 last. It orders by id,
        // highest first, not by insertion order.
        assertEquals(3, id(grid, 0));
        assertEquals(1, id(grid, 2));

        tap(grid, 0);
        Activity detail = Robolectric.buildActivity(StickerInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // TestSupport.sticker gives id 3 the name "C", the author "author3" and three images,
        // which the detail's text views and image grid must show.
        assertEquals("C", ((TextView) detail.findViewById(R.id.info_name)).getText().toString());
        assertEquals("author3", ((TextView) detail.findViewById(R.id.info_author)).getText().toString());
        assertEquals(3, ((GridView) detail.findViewById(R.id.info_images)).getAdapter().getCount());

        // The add button opens the sticker's link with ACTION_VIEW. The expected link is the one
        // TestSupport.sticker builds for id 3.
        detail.findViewById(R.id.info_add).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://t.me/addstickers/set3", open.getDataString());
    }

    @Test
    public void privacyShowsItsText() {
        MainActivity activity = startWith(sticker(1, "A", "movies"));
        // Position 10 is Privacy policy. The fragment transaction runs during tap's looper idle,
        // so the fragment at index 0 is already the privacy page.
        tap(activity.findViewById(android.R.id.list), 10);
        ViewGroup privacy = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(activity.getString(R.string.privacy_policy), ((TextView) privacy.getChildAt(0)).getText().toString());
    }

    @Test
    public void feedbackNeedsAMessageThenOpensTheMailApp() {
        MainActivity activity = startWith(sticker(1, "A", "movies"));
        // Position 11 starts the feedback activity by intent rather than showing a fragment, so
        // the test builds that activity from the started intent.
        tap(activity.findViewById(android.R.id.list), 11);
        Activity feedback = Robolectric.buildActivity(FeedbackFragment.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText message = feedback.findViewById(R.id.feedback_message);

        // Sending with an empty field sets the feedback_empty error and starts nothing.
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), message.getError());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        message.setText("Great app");
        feedback.findViewById(R.id.feedback_send).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theHintSnackbarShowsOnStart() {
        MainActivity activity = startWith(sticker(1, "A", "movies"));
        // The hint snackbar appears only after work posted to the main looper runs, hence the
        // idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView hint = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.snackbar_hint), hint.getText().toString());
    }
}
