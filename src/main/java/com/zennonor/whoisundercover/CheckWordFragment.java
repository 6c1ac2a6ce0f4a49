/*
 * Deals the words: each player gets a numbered card, and tapping an unchecked card shows that
 * player's word in a dialog, marks it checked and recolors the card. The game is drawn from the
 * counts in the fragment arguments or restored from saved state. The shared Thesaurus is filled
 * first, because drawing takes a word pair from it. Once every player has checked, the Play button
 * is enabled and starts PlayGameActivity with the game state as an intent extra.
 */
package com.zennonor.whoisundercover;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CheckWordFragment extends Fragment {
    private Game game;
    private View rootView;

    public CheckWordFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_check_word, container, false);

        // Game.createGame with counts asks Thesaurus for a word pair, so it must be filled before
        // the game is drawn below; the check loads the string array only once per process.
        Thesaurus thesaurus = Thesaurus.getInstance();
        if (!thesaurus.isInitialized()) {
            String[] thesaurusRaw = getResources().getStringArray(R.array.thesaurus);
            thesaurus.initialize(thesaurusRaw);
        }

        Bundle arguments = getArguments();
        int citizens = arguments.getInt(Constants.CITIZENS);
        int undercovers = arguments.getInt(Constants.UNDERCOVERS);
        int whiteboards = arguments.getInt(Constants.WHITEBOARDS);

        // A game is drawn only once: a recreated view keeps it, and a recreated fragment gets it
        // back from its saved state, with the words and checked flags as they were.
        if (savedInstanceState != null) {
            game = Game.createGame((GameState) savedInstanceState.getSerializable(Constants.GAME_STATE));
        } else if (game == null) {
            game = Game.createGame(citizens, undercovers, whiteboards);
        }

        renderPlayerCards();
        initPlayButton();
        showAds();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads the same GameState back, which keeps the words and checked flags
        // across recreation.
        outState.putSerializable(Constants.GAME_STATE, game.getGameState());
    }

    private void showAds() {
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("1B2D1F451DB742764B37A970086A1408")
                .build();
        mAdView.loadAd(adRequest);
    }

    protected void initPlayButton() {
        final Button button = (Button) rootView.findViewById(R.id.button_play);
        // Play starts disabled, unless a restored game was checked by all players. The card click
        // handler enables it once all players have checked their word.
        boolean enabled = game.isWordCheckedByAllPlayers();
        button.setEnabled(enabled);
        int color = getResources().getColor(enabled ? R.color.colorButtonEnabled : R.color.colorButtonDisabled);
        button.setBackgroundColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                // Clicks are acted on only while enabled, so taps before every word is checked do
                // nothing.
                if (button.isEnabled()) {
                    play();
                }
            }
        });
    }

    private void play() {
        Intent intent = new Intent(getActivity(), PlayGameActivity.class);
        // Roles, words, alive counts and stage all travel in this one serializable object.
        intent.putExtra(Constants.GAME_STATE, game.getGameState());
        startActivity(intent);
    }

    protected void renderPlayerCards() {
        TableLayout table = (TableLayout) rootView.findViewById(R.id.table_player_cards);
        for (int i = 0; i < game.getTotalPlayers(); i ++) {
            // A new row starts every PLAYER_CARD_COLUMN cards: with 3 columns and 7 players, cards
            // 0-2, 3-5 and 6 fill rows 0, 1 and 2.
            if (i % Constants.PLAYER_CARD_COLUMN == 0) {
                table.addView(new TableRow(getActivity()));
            }
            // Relies on the table's children being just the rows added here in order, so child i /
            // 3 is the current row.
            TableRow currentRow = (TableRow) table.getChildAt(i / Constants.PLAYER_CARD_COLUMN);
            Button button = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.styled_player_button, currentRow, false);
            button.setText(String.valueOf(i + 1));
            // The view id carries the player index: player 4 gets 2004, and the click handler
            // subtracts the base to get 4 back.
            button.setId(i + Constants.PLAYER_CARD_ID_BASE);
            // Cards of a restored game keep the checked color.
            if (game.isWordCheckedByPlayer(i)) {
                button.setBackgroundColor(getResources().getColor(R.color.colorPlayerCardChecked));
            }
            currentRow.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button) v;
                    int id = button.getId() - Constants.PLAYER_CARD_ID_BASE;
                    // Each word is shown only once; tapping a checked card again does nothing.
                    if (!game.isWordCheckedByPlayer(id)) {
                        String word = game.getWordForPlayer(id);
                        showWordDialog(word);
                        // The dialog does not block, so the player is marked checked while the
                        // word is still on screen.
                        game.setWordCheckedByPlayer(id);
                        int color = getResources().getColor(R.color.colorPlayerCardChecked);
                        button.setBackgroundColor(color);
                        // This call also moves the stage to STARTED when it returns true, so the
                        // last check both enables Play and starts the game.
                        if (game.isWordCheckedByAllPlayers()) {
                            Button buttonPlay = (Button) rootView.findViewById(R.id.button_play);
                            buttonPlay.setEnabled(true);
                            color = getResources().getColor(R.color.colorButtonEnabled);
                            buttonPlay.setBackgroundColor(color);
                        }
                    }
                }
            });
        }
    }

    /**
     * Whiteboard players hold an empty word, so their dialog shows an empty message; the button
     * has no listener and only dismisses the dialog.
     */
    protected void showWordDialog(String word) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.PlayerCardDialogStyle);
        builder.setMessage(word);

        String positiveText = getString(R.string.button_label_remember);

        builder.setPositiveButton(positiveText, null);
        builder.show();
    }
}
