/*
 * Shared keys and limits: bundle and intent keys for the counts and the game state, the card grid
 * layout, and the number picker bounds and defaults.
 */
package com.zennonor.whoisundercover;

public class Constants {
    /**
     * Added to a player index to form a card's view id, and subtracted again in click handlers.
     */
    public static final int PLAYER_CARD_ID_BASE = 2000;
    public static final int PLAYER_CARD_COLUMN = 3;

    public static final String GAME_STATE = "com.zennonor.whoisundercover.gamestate";
    public static final String CITIZENS = "com.zennonor.whoisundercover.citizens";
    public static final String UNDERCOVERS = "com.zennonor.whoisundercover.undercovers";
    public static final String WHITEBOARDS = "com.zennonor.whoisundercover.whiteboards";

    public static final int PLAYERS_MIN = 4;
    public static final int PLAYERS_MAX = 100;
    public static final int PLAYERS_DEFAULT = 4;

    public static final int UNDERCOVERS_MIN = 1;
    public static final int UNDERCOVERS_MAX = 1;
    public static final int UNDERCOVERS_DEFAULT = 1;

    public static final int WHITEBOARDS_MIN = 0;
    public static final int WHITEBOARDS_MAX = 0;
    public static final int WHITEBOARDS_DEFAULT = 0;

    public static final int CITIZENS_DEFAULT = 3;
}
