/*
 * Player progress: word not yet checked, checked, then killed in play.
 */
package com.zennonor.whoisundercover;

enum PlayerState {
    UNJOINED,
    JOINED,
    KILLED
}
