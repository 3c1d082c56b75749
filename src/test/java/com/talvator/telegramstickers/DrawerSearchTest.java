/*
 * Drives the search field that MainActivity puts in the action bar. Typed text must suggest every
 * stored name that contains it, ignoring case. The search action must open a sticker only when the
 * text equals a stored name exactly.
 */
package com.talvator.telegramstickers;

import static com.talvator.telegramstickers.TestSupport.sticker;
import static com.talvator.telegramstickers.TestSupport.startWith;
import static com.talvator.telegramstickers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerSearchTest {

    @Test
    public void searchOffersNamesContainingTheTextAndOpensAnExactName() throws Exception {
        MainActivity activity = startWith(sticker(7, "Happy Cats", "animals"), sticker(8, "Dog Days", "animals"),
                sticker(9, "Catwalk", "faces"));
        AutoCompleteTextView field = (AutoCompleteTextView) activity.getSupportActionBar().getCustomView();

        field.setText("cAT");
        // Filtering runs off the main thread, so the test polls until the two matches, ids 9 and
        // 7, appear. "Dog Days" does not contain the text and is not offered.
        waitFor(() -> field.getAdapter().getCount() == 2);
        assertEquals("Catwalk", field.getAdapter().getItem(0));
        assertEquals("Happy Cats", field.getAdapter().getItem(1));

        field.setText("Dog");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "Dog" is only part of a name, so no activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        field.setText("Happy Cats");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerInfoActivity.class.getName(), started.getComponent().getClassName());
        // The exact name starts StickerInfoActivity with id 7 as its "sticker" extra.
        assertEquals(7, started.getIntExtra("sticker", 0));
    }
}
