package com.zennonor.whoisundercover;

/**
 * Game rules on top of GameState. All state lives in gameState, so it can be handed to another
 * screen and wrapped again.
 */
public class Game {
    private GameState gameState;

    /**
     * Wraps an existing state without drawing new roles or words.
     */
    private Game(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Roles must be assigned before words, because each player's word is chosen from their role.
     */
    private Game(int citizens, int undercovers, int whiteboards) {
        gameState = new GameState(citizens, undercovers, whiteboards);
        assignRoles();
        assignWords();
    }

    // ----------------------------------------------------------------------------------------------
    // Role Assignment
    // ----------------------------------------------------------------------------------------------

    /*** Defines the roles (citizen, undercover, and whiteboard) to each player
     */
    private void assignRoles() {

        // Assign the undercovers
        for (int i = 0; i < gameState.totalUndercovers; ++i) {
            // Every player starts as CITIZEN, so picking a citizen means picking a player who has
            // no role yet.
            int player = selectUnassignedPlayer();
            gameState.players[player].role = Role.UNDERCOVER;
        }

        // Assign the whiteboards
        for (int i = 0; i < gameState.totalWhiteboards; ++i) {
            int player = selectUnassignedPlayer();
            gameState.players[player].role = Role.WHITEBOARD;
        }

    }

    /**
     * Randomly selects a player; if its role is no longer citizen, picks the nearest player that is still a citizen
     */
    private int selectUnassignedPlayer() {
        // Returns an index from 0 to totalPlayers − 1.
        int player = RandomGenerator.getInstance().random(gameState.totalPlayers);
        if (gameState.players[player].role == Role.CITIZEN) {
            return player;
        }
        // Searches outward from the pick, trying the lower neighbour first and then the upper.
        // From 3 it checks 2, 4, 1, 5 and so on.
        for (int i = 1, upper, lower; i <= gameState.totalPlayers - 1; ++i) {
            lower = player - i;
            if (lower >= 0 && gameState.players[lower].role == Role.CITIZEN) {
                player = lower;
                break;
            }
            upper = player + i;
            if (upper < gameState.totalPlayers && gameState.players[upper].role == Role.CITIZEN) {
                player = upper;
                break;
            }
        }
        return player;
    }

    // ----------------------------------------------------------------------------------------------
    // Word Assignment
    // ----------------------------------------------------------------------------------------------

    /**
     * Sets the keyword for citizen players and another for undercover players; whiteboards get none.
     */
    private void assignWords() {

        // Get two semantically similar words
        Thesaurus thesaurus = Thesaurus.getInstance();
        String[] twoWords =  thesaurus.get();

        // First word is for Citizens
        gameState.citizenWord = twoWords[0];

        // Second word is for Undercovers
        gameState.undercoverWord = twoWords[1];

        // Assign to the players
        for (Player player : gameState.players) {
            if (player.role == Role.UNDERCOVER) {
                player.word = gameState.undercoverWord;
            } else if (player.role == Role.CITIZEN) {
                player.word = gameState.citizenWord;
            } else {
                // Whiteboards get no word
                player.word = "";
            }
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Game state updates
    // ----------------------------------------------------------------------------------------------

    public static Game createGame(int citizens, int undercovers, int whiteboards) {
        return new Game(citizens, undercovers, whiteboards);
    }

    public static Game createGame(GameState gameState) {
        return new Game(gameState);
    }

    public int getTotalPlayers() {
        return gameState.totalPlayers;
    }

    /**
     * Returns true if the player has checked her keyword
     */
    public boolean isWordCheckedByPlayer(int id) {
        // Any state other than UNJOINED counts as checked, so a KILLED player also counts.
        return gameState.players[id].state != PlayerState.UNJOINED;
    }

    /**
     * Flags that a given player has checked her keyword
     */
    public void setWordCheckedByPlayer(int id) {
        gameState.players[id].state = PlayerState.JOINED;
    }

    /**
     * Returns true only if all players checked their keyword
     */
    public boolean isWordCheckedByAllPlayers() {
        // Besides returning the answer, this sets the stage to STARTED once all players have
        // checked. It stops at the first player who has not checked.
        boolean allset = true;
        for (Player player : gameState.players) {
            // player.id equals the array index, because GameState creates Player(i) at slot i.
            if (!isWordCheckedByPlayer(player.id)) {
                allset = false;
                break;
            }
        }
        if (allset) {
            gameState.stage = GameStage.STARTED;
        }
        return allset;
    }

    /**
     * Returns the keyword assigned to a specific player
     */
    public String getWordForPlayer(int id) {
        return gameState.players[id].word;
    }

    /**
     * Kills the specified player, which means it changes its state to killed
     */
    public GameStage killPlayer(int id) {
        Player player = gameState.players[id];
        // A player already killed is not counted twice
        if (player.state == PlayerState.KILLED) {
            return gameState.stage;
        }
        // The alive counter for the role drops before the stage is resolved from the counts.
        switch (player.role) {
            case CITIZEN:
                --gameState.aliveCitizens;
                break;
            case UNDERCOVER:
                --gameState.aliveUndercovers;
                break;
            case WHITEBOARD:
                --gameState.aliveWhiteboards;
                break;
        }
        player.state = PlayerState.KILLED;

        return resolveGameStage();
    }

    public Role getRoleByPlayer(int id) {
        return gameState.players[id].role;
    }

    public int getAlivePlayerCountByRole(Role role) {
        int count = 0;
        switch (role) {
            case CITIZEN:
                count = gameState.aliveCitizens;
                break;
            case UNDERCOVER:
                count = gameState.aliveUndercovers;
                break;
            case WHITEBOARD:
                count = gameState.aliveWhiteboards;
                break;
        }
        return count;
    }

    private GameStage resolveGameStage() {
        // Undercovers win once they match everyone else alive; 1 undercover against 1 citizen and
        // 0 whiteboards wins. Otherwise the stage stays as it was until no undercover is left.
        if (gameState.aliveUndercovers >= gameState.aliveCitizens + gameState.aliveWhiteboards) {
            gameState.stage = GameStage.UNDERCOVER_WIN;
        } else if (gameState.aliveUndercovers <= 0) {
            gameState.stage = GameStage.CITIZENS_WIN;
        }
        return gameState.stage;
    }

    /**
     * Returns the live state object itself, so changes made through it affect this game.
     */
    public GameState getGameState() {
        return gameState;
    }

}
