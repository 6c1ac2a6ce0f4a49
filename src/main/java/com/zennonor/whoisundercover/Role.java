/*
 * The three roles a player can be dealt; every player starts as a citizen.
 */
package com.zennonor.whoisundercover;

enum Role {
    CITIZEN,
    UNDERCOVER,
    WHITEBOARD
}
