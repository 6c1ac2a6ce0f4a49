/*
 * Serializable snapshot of one game, wrapped by Game and passed between screens: the two words,
 * the total and alive count per role, the stage and the players array.
 */
package com.zennonor.whoisundercover;

import java.io.Serializable;

class GameState implements Serializable {
    String citizenWord;
    String undercoverWord;

    int totalCitizens = Constants.CITIZENS_DEFAULT;
    int aliveCitizens = Constants.CITIZENS_DEFAULT;

    int totalUndercovers = Constants.UNDERCOVERS_DEFAULT;
    int aliveUndercovers = Constants.UNDERCOVERS_DEFAULT;

    int totalWhiteboards = 1;
    int aliveWhiteboards = Constants.WHITEBOARDS_DEFAULT;

    GameStage stage = GameStage.NEW;

    int totalPlayers;
    Player[] players;

    public GameState(int citizens, int undercovers, int whiteboards) {
        this.aliveCitizens = citizens;
        this.totalCitizens = citizens;

        this.aliveUndercovers = undercovers;
        this.totalUndercovers = undercovers;

        this.aliveWhiteboards = whiteboards;
        this.totalWhiteboards = whiteboards;

        // Example: 3 citizens, 1 undercover and 0 whiteboards give 4 players with ids 0 to 3, each
        // starting as an unjoined citizen.
        this.totalPlayers = this.totalCitizens + this.totalUndercovers + this.totalWhiteboards;
        this.players = new Player[this.totalPlayers];

        for (int i = 0; i < this.totalPlayers; ++i) {
            this.players[i] = new Player(i);
        }
    }
}
