/*
 * Robolectric tests for the play screen, which reads a GameState from its intent extra and shows
 * one card per player plus an alive count per role. startGame builds that intent from a fresh game
 * of 3 citizens and 1 undercover. The test keeps the Game so that card can map a role to the card
 * id the activity assigns. Tests that start the activity without the extra cover the error dialog
 * and the New game button.
 */
package com.zennonor.whoisundercover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {

    private Game game;
    private PlayGameActivity activity;

    /** Starts the play screen as CheckWordFragment does, with 3 citizens and 1 undercover. */
    private void startGame() {
        Thesaurus thesaurus = Thesaurus.getInstance();
        // The thesaurus is a process-wide singleton, so it is filled from the app's resource array
        // only when no earlier test has filled it.
        if (!thesaurus.isInitialized()) {
            thesaurus.initialize(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.thesaurus));
        }
        // With 3 citizens against 1 undercover, one citizen kill leaves 2 against 1 and a second
        // leaves 1 against 1, which the undercovers win.
        game = Game.createGame(3, 1, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class);
        intent.putExtra(Constants.GAME_STATE, game.getGameState());
        activity = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
    }

    private Button card(Role role, int nth) {
        for (int i = 0; i < game.getTotalPlayers(); i++) {
            // nth counts down only on role matches, so nth = 1 returns the second player of that
            // role in index order.
            if (game.getRoleByPlayer(i) == role && nth-- == 0) {
                return (Button) activity.findViewById(Constants.PLAYER_CARD_ID_BASE + i);
            }
        }
        throw new AssertionError("no such player");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String alive(int count) {
        // Builds the expected status text: the count, a space, then the status label string.
        return count + " " + activity.getString(R.string.label_player_status);
    }

    @Test
    public void killingPlayersUpdatesCountsUntilUndercoversWin() {
        startGame();
        assertEquals(alive(3), text(R.id.label_status_citizens));
        assertEquals(alive(1), text(R.id.label_status_undercovers));
        assertEquals(alive(0), text(R.id.label_status_whiteboards));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        Button citizen = card(Role.CITIZEN, 0);
        // Clicking the card a second time must not kill the player again, so the citizen count
        // below is 2, not 1.
        citizen.performClick();
        citizen.performClick();
        // A killed card gets a left compound drawable and the killed colour.
        assertNotNull(citizen.getCompoundDrawables()[0]);
        assertEquals(activity.getResources().getColor(R.color.colorPlayerCardKilled),
                ((ColorDrawable) citizen.getBackground()).getColor());
        assertEquals(alive(2), text(R.id.label_status_citizens));
        // While 2 citizens remain against 1 undercover no side has won, so the game status text
        // stays empty.
        assertEquals("", text(R.id.label_game_status));

        card(Role.CITIZEN, 1).performClick();
        assertEquals(activity.getString(R.string.message_game_status_undercover_won), text(R.id.label_game_status));
    }

    @Test
    public void killingTheLastUndercoverShowsCitizensWon() {
        startGame();
        card(Role.UNDERCOVER, 0).performClick();
        assertEquals(alive(0), text(R.id.label_status_undercovers));
        assertEquals(activity.getString(R.string.message_game_status_citizen_won), text(R.id.label_game_status));
    }

    @Test
    public void withoutGameShowsErrorAndNoCards() {
        // setupActivity starts the activity with an intent that has no GAME_STATE extra, so there
        // is no game to show.
        activity = Robolectric.setupActivity(PlayGameActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_game_status_error), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.button_label_confirm),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // With no game state, no player cards are built.
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.table_player_status_cards)).getChildCount());
    }

    @Test
    public void newGameStartsNavigationActivity() {
        // New game must still lead back to the launcher when the activity started without a game.
        activity = Robolectric.setupActivity(PlayGameActivity.class);
        activity.findViewById(R.id.button_new_game).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
    }
}
