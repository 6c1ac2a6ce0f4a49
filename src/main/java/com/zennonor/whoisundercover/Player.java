/*
 * One player's role, join state, word and index in the players array.
 */
package com.zennonor.whoisundercover;

import java.io.Serializable;

class Player implements Serializable {
    Role role = Role.CITIZEN;
    PlayerState state = PlayerState.UNJOINED;
    String word;
    int id;

    Player(int id) {
        this.id = id;
    }
}
