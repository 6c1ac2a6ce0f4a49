/*
 * Runs the voting phase: rebuilds the Game from the GameState extra sent by CheckWordFragment,
 * then shows a card per player and the alive count per role. Tapping a card kills that player,
 * reveals the role icon on the card, updates that role's count and, once a side wins, shows the
 * winner message. Without extras, an error alert is shown and no cards are drawn, while the New
 * Game button still leads back to NavigationActivity.
 */
package com.zennonor.whoisundercover;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PlayGameActivity extends AppCompatActivity {
    private Game game;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_play_game);

        toolbar = (Toolbar) findViewById(R.id.toolbar_play_game);
        setSupportActionBar(toolbar);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            GameState gameState = (GameState) getIntent().getSerializableExtra(Constants.GAME_STATE);
            game = Game.createGame(gameState);
            initGameStatusIcon();
            renderPlayerCards();
        } else {
            // The game stays null here, so only the alert, the New Game button and the ad are set
            // up.
            showAlert(getString(R.string.message_game_status_error));
        }

        initNewGameButton();
        showAds();
    }

    private void showAds() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("1B2D1F451DB742764B37A970086A1408")
                .build();
        mAdView.loadAd(adRequest);
    }

    protected void initNewGameButton() {
        final Button button = (Button) findViewById(R.id.button_new_game);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newGame();
            }
        });
    }

    private void newGame() {
        Intent intent = new Intent(PlayGameActivity.this, NavigationActivity.class);
        startActivity(intent);
    }

    private void renderPlayerCards() {
        TableLayout table = (TableLayout) findViewById(R.id.table_player_status_cards);
        for (int i = 0; i < game.getTotalPlayers(); i ++) {
            if (i % Constants.PLAYER_CARD_COLUMN == 0) {
                table.addView(new TableRow(this));
            }
            TableRow currentRow = (TableRow) table.getChildAt(i / Constants.PLAYER_CARD_COLUMN);
            Button button = (Button) LayoutInflater.from(this).inflate(R.layout.styled_player_button, currentRow, false);
            button.setText(String.valueOf(i + 1));
            // Set up initial state
            int color = getResources().getColor(R.color.colorPlayerCardChecked);
            button.setBackgroundColor(color);

            // Same id scheme as the word cards: the base plus the player index, decoded again in
            // the click handler.
            button.setId(i + Constants.PLAYER_CARD_ID_BASE);
            currentRow.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button) v;
                    int id = button.getId() - Constants.PLAYER_CARD_ID_BASE;
                    // Example with 3 citizens and 1 undercover: the first citizen killed leaves 1
                    // undercover against 2 others, so the stage stays STARTED; a second citizen
                    // makes it 1 against 1 and UNDERCOVER_WIN. Tapping an already killed card
                    // changes no count and returns the current stage.
                    GameStage stage = game.killPlayer(id);
                    showPlayerRole(button, id);
                    showGameStatusMessage(stage);
                }
            });
        }
    }

    protected void initGameStatusIcon() {
        TextView textView = (TextView) findViewById(R.id.label_status_citizens);
        // Each label is the alive count followed by a shared suffix string, the format
        // showPlayerRole repeats after a kill.
        textView.setText(game.getAlivePlayerCountByRole(Role.CITIZEN) + " " + getString(R.string.label_player_status));

        textView = (TextView) findViewById(R.id.label_status_whiteboards);
        textView.setText(game.getAlivePlayerCountByRole(Role.WHITEBOARD) + " " + getString(R.string.label_player_status));

        textView = (TextView) findViewById(R.id.label_status_undercovers);
        textView.setText(game.getAlivePlayerCountByRole(Role.UNDERCOVER) + " " + getString(R.string.label_player_status));
    }

    protected void showPlayerRole(Button button, int id) {
        Role role = game.getRoleByPlayer(id);
        // These defaults stay only if the role matches no case, and the null check below then
        // leaves the card untouched.
        int drawableId = 0;
        TextView statusView = null;
        switch (role) {
            case CITIZEN:
                drawableId = R.drawable.icon_citizen;
                statusView = (TextView) findViewById(R.id.label_status_citizens);
                break;
            case UNDERCOVER:
                drawableId = R.drawable.icon_undercover;
                statusView = (TextView) findViewById(R.id.label_status_undercovers);
                break;
            case WHITEBOARD:
                drawableId = R.drawable.icon_whiteboard;
                statusView = (TextView) findViewById(R.id.label_status_whiteboards);
                break;
        }
        if (statusView != null) {
            statusView.setText(game.getAlivePlayerCountByRole(role) + " " + getString(R.string.label_player_status));
            // The role icon goes on the card's left side.
            button.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
            int color = getResources().getColor(R.color.colorPlayerCardKilled);
            button.setBackgroundColor(color);
        }
    }

    protected void showGameStatusMessage(GameStage stage) {
        // Only the two winning stages write text; STARTED returns early, and NEW or SET_UP match
        // no case, leaving the label unchanged.
        if (stage != GameStage.STARTED) {
            TextView textView = (TextView) findViewById(R.id.label_game_status);
            switch (stage) {
                case CITIZENS_WIN:
                    textView.setText(getString(R.string.message_game_status_citizen_won));
                    break;
                case UNDERCOVER_WIN:
                    textView.setText(getString(R.string.message_game_status_undercover_won));
                    break;
            }
        }
    }

    protected void showAlert(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PlayerCardDialogStyle);
        builder.setMessage(text);

        // The confirm button has no listener, so it just dismisses the alert.
        String positiveText = getString(R.string.button_label_confirm);

        builder.setPositiveButton(positiveText, null);
        builder.show();
    }

}
