/*
 * Stages of a game, from a fresh draw to a winner.
 */
package com.zennonor.whoisundercover;

enum GameStage {
    NEW,
    SET_UP,
    STARTED,
    CITIZENS_WIN,
    UNDERCOVER_WIN
}
