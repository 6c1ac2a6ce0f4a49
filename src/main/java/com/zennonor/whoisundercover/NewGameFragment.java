/*
 * Collects the game size with three number pickers and, on Next, replaces the fragment in the
 * frame container with a CheckWordFragment whose arguments carry the citizen, undercover and
 * whiteboard counts. Change listeners keep the fields in step with the picker values. Changing the
 * player count resets the other two pickers, their bounds and their fields together. The pickers
 * and button are wired in onActivityCreated, after the view from onCreateView exists.
 */
package com.zennonor.whoisundercover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NewGameFragment extends Fragment {
    private View rootView;

    /**
     * These start at the same defaults the pickers are first given, so pressing Next without
     * touching any picker sends 3 citizens, 1 undercover and 0 whiteboards.
     */
    private int players = Constants.PLAYERS_DEFAULT;
    private int undercovers = Constants.UNDERCOVERS_DEFAULT;
    private int whiteboards = Constants.WHITEBOARDS_DEFAULT;

    public NewGameFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_fragment_new_game, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        buildFragmentUI();
        showAds();
    }

    private void buildFragmentUI() {
        initPlayers();
        initUndercovers();
        initWhiteboards();
        Button button = (Button) rootView.findViewById(R.id.bottom_button_next);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void showAds() {
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("1B2D1F451DB742764B37A970086A1408")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void next() {
        Bundle bundle = new Bundle();
        // Citizens are whatever remains: 10 players with 2 undercovers and 1 whiteboard give 7
        // citizens.
        int citizens = players - undercovers - whiteboards;
        bundle.putInt(Constants.CITIZENS, citizens);
        bundle.putInt(Constants.UNDERCOVERS, undercovers);
        bundle.putInt(Constants.WHITEBOARDS, whiteboards);

        CheckWordFragment checkWordFragment = new CheckWordFragment();
        checkWordFragment.setArguments(bundle);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The transaction is not added to the back stack.
        fragmentTransaction.replace(R.id.frame, checkWordFragment);
        fragmentTransaction.commit();
    }

    /**
     * Ceiling of players / 5: 4 and 5 players allow 1 undercover, 6 allow 2, 11 allow 3.
     */
    private int getUndercoversLimit(int players) {
        int limit = players / 5;
        if (players % 5 != 0) {
            ++limit;
        }
        return limit;
    }

    /**
     * Whiteboards are allowed only above 5 players, one per full five: 5 gives 0, 6 gives 1, 11
     * gives 2.
     */
    private int getWhiteboardsLimit(int players) {
        return (players > 5 ? players / 5 : 0);
    }

    /**
     * Arguments come as max, min, value, while the picker is set value first, then min, then max.
     */
    private void refreshNumberPicker(NumberPicker picker, int maxValue, int minValue, int value) {
        picker.setValue(value);
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
    }

    private void initPlayers() {
        // Set up the players' number picker
        final NumberPicker numberPicker = (NumberPicker) rootView.findViewById(R.id.number_picker_players);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // chosen by scrolling only.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int maxValue = Constants.PLAYERS_MAX;
        int minValue = Constants.PLAYERS_MIN;
        int initialValue = Constants.PLAYERS_DEFAULT;

        refreshNumberPicker(numberPicker, maxValue, minValue, initialValue);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                players = newVal;
                // A new player count resets the undercover picker to the range 1 to its limit at
                // value 1, and the whiteboard picker to 0 to its limit at value 0; with 12 players
                // the limits are 3 and 2.
                int limit = getUndercoversLimit(players);
                NumberPicker uPicker = (NumberPicker) rootView.findViewById(R.id.number_picker_undercovers);
                refreshNumberPicker(uPicker, limit, Constants.UNDERCOVERS_MIN, Constants.UNDERCOVERS_DEFAULT);
                // Keep the counts in step with the reset pickers
                undercovers = uPicker.getValue();

                limit = getWhiteboardsLimit(players);
                NumberPicker wPicker = (NumberPicker) rootView.findViewById(R.id.number_picker_whiteboards);
                refreshNumberPicker(wPicker, limit, Constants.WHITEBOARDS_MIN, Constants.WHITEBOARDS_DEFAULT);
                whiteboards = wPicker.getValue();
            }
        });
    }

    private void initUndercovers() {
        // Set up the undercovers' number picker
        final NumberPicker numberPicker = (NumberPicker) rootView.findViewById(R.id.number_picker_undercovers);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Until the player count changes, the constant bounds hold undercovers at 1 and
        // whiteboards at 0, the same limits the default of 4 players would give.
        refreshNumberPicker(numberPicker, Constants.UNDERCOVERS_MAX, Constants.UNDERCOVERS_MIN, Constants.UNDERCOVERS_DEFAULT);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                undercovers = newVal;
            }
        });
    }

    private void initWhiteboards() {
        // Set up the whiteboards' number picker
        final NumberPicker numberPicker = (NumberPicker) getActivity().findViewById(R.id.number_picker_whiteboards);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        refreshNumberPicker(numberPicker, Constants.WHITEBOARDS_MAX, Constants.WHITEBOARDS_MIN, Constants.WHITEBOARDS_DEFAULT);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                whiteboards = newVal;
            }
        });
    }
}
