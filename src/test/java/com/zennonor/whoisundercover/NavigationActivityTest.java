/*
 * Robolectric tests for the new-game screen and its three number pickers for players, undercovers
 * and whiteboards. They check how the player count bounds the other two pickers and how Next hands
 * the split counts to CheckWordFragment as fragment arguments.
 */
package com.zennonor.whoisundercover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts from a freshly
     * created activity with default picker values.
     */
    private final NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);

    private NumberPicker picker(int id) {
        return (NumberPicker) activity.findViewById(id);
    }

    /**
     * NumberPicker.setValue does not notify the listener, so the registered OnValueChangeListener
     * is invoked by hand with the old and new values, as a user scroll would do.
     */
    private void choose(int id, int value) {
        NumberPicker picker = picker(id);
        int oldValue = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, oldValue, value);
    }

    @Test
    public void startShowsNewGameScreenWithDefaults() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof NewGameFragment);
        // With the minimum of 4 players, the undercover picker is capped at 1 and the whiteboard
        // picker at 0.
        assertEquals(4, picker(R.id.number_picker_players).getValue());
        assertEquals(4, picker(R.id.number_picker_players).getMinValue());
        assertEquals(100, picker(R.id.number_picker_players).getMaxValue());
        assertEquals(1, picker(R.id.number_picker_undercovers).getValue());
        assertEquals(1, picker(R.id.number_picker_undercovers).getMaxValue());
        assertEquals(0, picker(R.id.number_picker_whiteboards).getValue());
        assertEquals(0, picker(R.id.number_picker_whiteboards).getMaxValue());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void playerCountSetsMaximaAndResetsOthers() {
        // With 12 players, the undercover maximum reaches 3 and the whiteboard maximum reaches 2.
        choose(R.id.number_picker_players, 12);
        choose(R.id.number_picker_undercovers, 3);
        choose(R.id.number_picker_whiteboards, 2);
        assertEquals(3, picker(R.id.number_picker_undercovers).getMaxValue());
        assertEquals(2, picker(R.id.number_picker_whiteboards).getMaxValue());

        // Dropping to 5 players caps undercovers at 1 and whiteboards at 0, and resets both values
        // even though 3 and 2 had been chosen.
        choose(R.id.number_picker_players, 5);
        assertEquals(1, picker(R.id.number_picker_undercovers).getValue());
        assertEquals(1, picker(R.id.number_picker_undercovers).getMaxValue());
        assertEquals(0, picker(R.id.number_picker_whiteboards).getValue());
        assertEquals(0, picker(R.id.number_picker_whiteboards).getMaxValue());
    }

    @Test
    public void nextHandsCountsToCheckWordScreen() {
        choose(R.id.number_picker_players, 12);
        choose(R.id.number_picker_undercovers, 2);
        choose(R.id.number_picker_whiteboards, 1);
        activity.findViewById(R.id.bottom_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(fragment instanceof CheckWordFragment);
        Bundle arguments = fragment.getArguments();
        // Citizens are the players left after undercovers and whiteboards: 12 - 2 - 1 = 9.
        assertEquals(9, arguments.getInt(Constants.CITIZENS));
        assertEquals(2, arguments.getInt(Constants.UNDERCOVERS));
        assertEquals(1, arguments.getInt(Constants.WHITEBOARDS));
        TableLayout table = (TableLayout) activity.findViewById(R.id.table_player_cards);
        // The 12 cards fill 4 table rows with 3 in the last one; checking the last row tests the
        // point where the cards are split into rows.
        assertEquals(4, table.getChildCount());
        assertEquals(3, ((TableRow) table.getChildAt(3)).getChildCount());
        // The banner is hidden until loadAd is called, so a visible banner shows the fragment
        // requested an ad.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.adView).getVisibility());
    }
}
