/*
 * Unit tests for Game's dealing and win rules, run without Android by seeding the Thesaurus
 * singleton with a single pair. The three counts given to createGame are citizens, undercovers and
 * whiteboards. killPlayer returns the resulting stage, which stays NEW until one side has won.
 */
package com.zennonor.whoisundercover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

    @BeforeClass
    public static void fillThesaurus() {
        // The singleton outlives a single test class, so it is seeded only when nothing has filled
        // it yet; with only one pair, every game draws that pair.
        if (!Thesaurus.getInstance().isInitialized()) {
            // "apple,pear", encoded as the thesaurus array holds it
            Thesaurus.getInstance().initialize(new String[] {"==gchVGcsUGbwBXY"});
        }
    }

    /**
     * Returns the lowest player index with the role; each test needs just one such player, so the
     * first match is enough.
     */
    private static int player(Game game, Role role) {
        for (int i = 0; i < game.getTotalPlayers(); i++) {
            if (game.getRoleByPlayer(i) == role) {
                return i;
            }
        }
        throw new AssertionError("no " + role);
    }

    @Test
    public void createGameDealsRolesAndTheirWords() {
        Game game = Game.createGame(9, 2, 1);
        GameState state = game.getGameState();
        int[] counts = new int[Role.values().length];
        for (Player player : state.players) {
            ++counts[player.role.ordinal()];
            String expected = player.role == Role.CITIZEN ? state.citizenWord
                    : player.role == Role.UNDERCOVER ? state.undercoverWord : "";
            assertEquals(expected, player.word);
        }
        // The total is the sum of the three counts: 9 + 2 + 1 = 12.
        assertEquals(12, game.getTotalPlayers());
        assertEquals(9, counts[Role.CITIZEN.ordinal()]);
        assertEquals(2, counts[Role.UNDERCOVER.ordinal()]);
        assertEquals(1, counts[Role.WHITEBOARD.ordinal()]);
        assertFalse(state.citizenWord.isEmpty());
        assertFalse(state.undercoverWord.isEmpty());
        assertNotEquals(state.citizenWord, state.undercoverWord);
    }

    @Test
    public void killingTheLastUndercoverLetsCitizensWin() {
        Game game = Game.createGame(3, 1, 0);
        // With 3 citizens and 1 undercover, removing the only undercover ends the game at once.
        assertEquals(GameStage.CITIZENS_WIN, game.killPlayer(player(game, Role.UNDERCOVER)));
        assertEquals(0, game.getAlivePlayerCountByRole(Role.UNDERCOVER));
    }

    @Test
    public void undercoversWinWhenTheyMatchEveryoneElseAndKillsCountOnce() {
        Game game = Game.createGame(2, 1, 1);
        int whiteboard = player(game, Role.WHITEBOARD);
        // Killing the whiteboard leaves 2 citizens against 1 undercover, so no side has won;
        // killing the same player again must change no count and still return NEW.
        assertEquals(GameStage.NEW, game.killPlayer(whiteboard));
        assertEquals(GameStage.NEW, game.killPlayer(whiteboard));
        assertEquals(0, game.getAlivePlayerCountByRole(Role.WHITEBOARD));
        // After one citizen dies, 1 citizen faces 1 undercover, and equal numbers end the game in
        // the undercovers' favour.
        assertEquals(GameStage.UNDERCOVER_WIN, game.killPlayer(player(game, Role.CITIZEN)));
        assertEquals(1, game.getAlivePlayerCountByRole(Role.CITIZEN));
    }
}
