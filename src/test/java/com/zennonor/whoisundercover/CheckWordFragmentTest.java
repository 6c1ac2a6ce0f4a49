/*
 * Robolectric tests for the word-checking screen, reached from the launcher by clicking Next. Each
 * player card shows its word once in a dialog, and Play stays disabled until every card has been
 * checked. Play then starts PlayGameActivity with a serialized GameState, whose players' words
 * must equal the words read from the dialogs. A second test recreates the activity to show that
 * the drawn words and checked cards survive it.
 */
package com.zennonor.whoisundercover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckWordFragmentTest {

    /**
     * Reads the colour the fragment set as the background; the cast throws ClassCastException if
     * the background is not a plain ColorDrawable.
     */
    private static int colorOf(Button button) {
        return ((ColorDrawable) button.getBackground()).getColor();
    }

    @Test
    public void eachPlayerSeesTheirWordOnceThenPlayStartsTheGame() {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        activity.findViewById(R.id.bottom_button_next).performClick();
        // The fragment replacement is committed asynchronously, so the main looper must be drained
        // before the check-word views exist.
        shadowOf(Looper.getMainLooper()).idle();
        Button play = (Button) activity.findViewById(R.id.button_play);
        // There is one slot per card, sized by the default player count, so this test relies on
        // the launcher's pickers staying untouched.
        String[] words = new String[Constants.PLAYERS_DEFAULT];

        for (int i = 0; i < words.length; i++) {
            assertFalse(play.isEnabled());
            assertEquals(activity.getResources().getColor(R.color.colorButtonDisabled), colorOf(play));
            // Card ids run consecutively from PLAYER_CARD_ID_BASE in player order, and labels are
            // 1-based, so player 0 shows "1".
            Button card = (Button) activity.findViewById(Constants.PLAYER_CARD_ID_BASE + i);
            assertEquals(String.valueOf(i + 1), card.getText().toString());

            card.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            words[i] = shadowOf(dialog).getMessage().toString();
            assertEquals(activity.getString(R.string.button_label_remember),
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals(activity.getResources().getColor(R.color.colorPlayerCardChecked), colorOf(card));
            dialog.dismiss();

            // Clearing the shadow's record of the latest dialog lets the assertNull below prove
            // that a second click on a checked card opens no dialog at all.
            ShadowAlertDialog.reset();
            card.performClick();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // Play was asserted disabled before each card, including the last, so this proves it is
        // enabled only by checking the final card.
        assertTrue(play.isEnabled());
        assertEquals(activity.getResources().getColor(R.color.colorButtonEnabled), colorOf(play));

        play.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), intent.getComponent().getClassName());
        GameState gameState = (GameState) intent.getSerializableExtra(Constants.GAME_STATE);
        assertEquals(GameStage.STARTED, gameState.stage);
        // The dialogs were opened in player index order, so words[i] must be the word dealt to
        // players[i].
        for (int i = 0; i < words.length; i++) {
            assertEquals(gameState.players[i].word, words[i]);
        }
    }

    @Test
    public void rotationKeepsTheDrawnWordsAndTheCheckedCards() {
        ActivityController<NavigationActivity> controller =
                Robolectric.buildActivity(NavigationActivity.class).setup();
        controller.get().findViewById(R.id.bottom_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] words = new String[Constants.PLAYERS_DEFAULT];
        for (int i = 0; i < words.length; i++) {
            controller.get().findViewById(Constants.PLAYER_CARD_ID_BASE + i).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            words[i] = shadowOf(dialog).getMessage().toString();
            dialog.dismiss();
        }

        // recreate() destroys the activity and rebuilds it from its saved state; the fragment must
        // restore the game it already drew rather than draw a new one, or the words compared at
        // the end would differ.
        NavigationActivity activity = controller.recreate().get();
        Button play = (Button) activity.findViewById(R.id.button_play);
        assertTrue(play.isEnabled());
        assertEquals(activity.getResources().getColor(R.color.colorButtonEnabled), colorOf(play));
        // Resetting before the clicks means that any dialog found afterwards can only have come
        // from a restored checked card reopening.
        ShadowAlertDialog.reset();
        for (int i = 0; i < words.length; i++) {
            Button card = (Button) activity.findViewById(Constants.PLAYER_CARD_ID_BASE + i);
            assertEquals(activity.getResources().getColor(R.color.colorPlayerCardChecked), colorOf(card));
            card.performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        play.performClick();
        GameState gameState = (GameState) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(Constants.GAME_STATE);
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], gameState.players[i].word);
        }
    }
}
