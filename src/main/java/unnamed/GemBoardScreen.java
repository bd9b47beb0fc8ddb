/*
 * Runs the board screen of a two-player gem-swapping game. An 8×8 grid of Gem objects is laid out,
 * swapped by touch drags or direction keys, eased and dropped every frame, and checked for lines
 * of three or more. A local swap eases into place in updateBoard. inLineAt then either reverts it
 * or hands it to GameController, and the replies come back through onMove, applyServerBoard and
 * onTurnStart, which mark, clear and drop cells and write new types. The same Gem class also
 * carries particles, flashes and score counters, kept in two Vectors. HP and mana bars, a turn
 * countdown, an attack sequence and an optional automatic player driven by BoardSolver and
 * AiSettings share the per-frame update.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;
import main.MainCanvas;

/**
 * Cells are addressed both as board[row][column] and as one index row * 8 + column, so index / 8
 * gives the row and index % 8 the column; selectedIndex, swapTarget and the cells sent to and from
 * GameController all use the single index.
 */
public final class GemBoardScreen extends GameScreen {
    /**
     * Filled lazily by getInstance.
     */
    public static GemBoardScreen instance;
    /**
     * Gem x and y are pixels relative to the board origin, because painting translates by boardX
     * and boardY. Type -1 marks a cleared cell. Type -2 marks a top cell refilled by dropTiles
     * that has no type yet; checkMatches skips it as a line start and paintBoard does not draw it.
     */
    private final Gem[][] board = new Gem[8][8];
    private int boardX;
    private int boardY;
    /**
     * Side of one cell in pixels, set by layoutBoard; gem rest positions, drop heights and touch
     * hit-testing all scale with it.
     */
    private int tileSize;
    /**
     * Index of the second cell of a swap, or -1 when none is chosen. While it is -1, swapTiles
     * does nothing and inLineAt returns false.
     */
    private int swapTarget;
    /**
     * -1 when idle. Any other value drives the square-clearing sequence in updateBoard, which puts
     * it back to -1 once it reaches 50.
     */
    private int cascadeStep = -1;
    /**
     * Screen x of the local avatar, written by placePlayers; the bars, effect targets and the
     * return walk after an attack are measured from it.
     */
    private int playerSlotX;
    /**
     * Screen x of the other avatar, used the same way as playerSlotX on the opposite side.
     */
    private int opponentSlotX;
    /**
     * Attack sequence state: -1 idle, 0 or more frames left to hold, -2 walking back to the slot.
     */
    private byte turnTimer = -1;
    /**
     * Holds short flashes (timer above 0), falling sparks (falling set) and steering particles
     * that fly towards a bar or avatar; updateBoard moves and expires them and paintEffects draws
     * them.
     */
    private final Vector effects = new Vector();
    /**
     * True from swapTiles until the eased gems settle and the swap is checked; while true, input
     * and the select command do not start another swap.
     */
    private boolean swapPending = false;
    /**
     * True while gems fall after fillBoard or dropTiles. It blocks swaps and input, makes inLineAt
     * return false, and its clearing triggers the after-fall check in updateBoard.
     */
    private boolean animating = false;
    /**
     * Command id 20, handled in onStateChanged; it picks or drops the first gem of a keyboard
     * swap.
     */
    private final MenuItem selectCommand;
    /**
     * Command id 21, handled in onStateChanged; it passes the turn.
     */
    private final MenuItem passCommand;
    /**
     * Frames drawn by paintEffects for sparks and particles.
     */
    private final SpriteSheet gemSprites;
    /**
     * Height of one gem row in the tile image strip; a gem's type times this value gives the
     * source y.
     */
    private byte tileImageSize;
    /**
     * Cursor cell index, 0 to 63. During a swap it holds the cell the swapped-in gem moves to.
     */
    private int selectedIndex = 0;
    /**
     * Compared with player ids when an attacker has walked back, to choose which closing animation
     * that player plays.
     */
    public int lastActiveSlot = -1;
    /**
     * Set by showResultDialog so that late onMove and onTurnStart calls are ignored; startGame and
     * resetTurn clear it.
     */
    private boolean boardLocked = false;
    /**
     * Selects the longer 30-frame hold and the alternative ring image during an attack; cleared
     * when the attacker has returned.
     */
    public boolean specialReady = false;
    /**
     * Set when the board is filled while it is the local player's turn, so the first settle after
     * the fall looks for a legal move.
     */
    private boolean pendingPlayerMove = false;
    // Column offsets (this table) and row offsets (knightOffsetsB) of the two gems that complete a line after one swap
    private final int[][] knightOffsetsA = {
            {1, -2}, {1, -1}, {1, -1}, {1, 3}, {1, 2}, {1, 2},
            new int[2], {0, -1}, {0, 1}, new int[2], {0, -1}, {0, 1},
            {-1, 1}, {-1, 1}, {-1, -1}, {1, 1}
    };
    /**
     * Row p of this table pairs with row p of knightOffsetsA, and both have 16 rows. For example,
     * pattern 0 at row 3, column 4 compares cells (3,5) and (3,2); if both match, moving the gem
     * at column 2 into column 3 completes the line over columns 3 to 5.
     */
    private final int[][] knightOffsetsB = {
            new int[2], {0, -1}, {0, 1}, new int[2], {0, -1}, {0, 1},
            {1, 3}, {1, 2}, {1, 2}, {1, -2}, {1, -1}, {1, -1},
            {-1, -1}, {1, 1}, {-1, 1}, {-1, 1}
    };
    // Column and row offsets of the two gems that form a line through a single cell
    private final int[][] lineOffsetsA = {{-1, -2}, new int[2], {1, 2}, new int[2], {-1, 1}, new int[2]};
    /**
     * Pattern 4, for instance, compares columns c-1 and c+1 in the same row, so the cell is the
     * middle of a horizontal three; pattern 5 does the same vertically.
     */
    private final int[][] lineOffsetsB = {new int[2], {-1, -2}, new int[2], {1, 2}, new int[2], {-1, 1}};
    /**
     * Set when a press lands on the board; only while it is true can a drag start one swap, and it
     * is cleared by that swap or by the release.
     */
    private boolean touchActive = false;
    /**
     * Width of the HP and mana bars, 40 pixels per Layout.scale.
     */
    private int barWidth;
    /**
     * One counter per gem type shown under the board. Gem fields are reused: type is the gem type,
     * speed the count, timer the frames left, and restY the id of the player who scored.
     */
    private final Vector scoreEffects = new Vector();
    /**
     * Set when the local player's own swap is confirmed. It stays set through the cascade checks,
     * so the turn is passed once the refilled board shows no further line.
     */
    private boolean passIfNoLine = false;
    /**
     * Lets the after-fall check call checkMatches again, so cascades go on while it is the local
     * player's turn; onTurnStart clears it.
     */
    private boolean cascadePending = false;
    private BoardSolver solver;
    /**
     * Set when a settled board gives the local player a move; updateBoard then plays the solver's
     * move after the AiSettings delay.
     */
    private boolean autoMovePending = false;
    /**
     * Start of the automatic-move delay. It is set in startGame and zeroed after one automatic
     * move, so later delays measured from 0 have always passed.
     */
    private long lastMoveTime;

    /**
     * Creates the screen on first use and returns the same instance afterwards.
     */
    public static GemBoardScreen getInstance() {
        if (instance == null) {
            instance = new GemBoardScreen();
            return instance;
        }
        return instance;
    }

    /**
     * Builds both softkey commands and loads the sprite sheet, 11 × Layout.scale pixels per frame,
     * between Network.open on the board pack and Network.close.
     */
    public GemBoardScreen() {
        selectCommand = new MenuItem(Strings.selectText, 20);
        passCommand = new MenuItem(Strings.passText, 21);
        Network.open(Strings.boardPack);
        gemSprites = SpriteSheet.load("st", 11 * Layout.scale, 11 * Layout.scale);
        Network.close();
    }

    /**
     * State 0 builds and shows the in-game menu, state 20 is the select command and state 21 is
     * pass; every other state goes only to the superclass.
     */
    public final void onStateChanged(int state, int value) {
        super.onStateChanged(state, value);

        switch (state) {
            case 0:
                // Only players whose id is not -1 are counted, so the kick and players entries
                // appear only when someone besides the local player is present.
                int activePlayers = 0;

                for (int index = 0; index < GameScreen.playerCount; ++index) {
                    Player player = (Player) GameScreen.players.elementAt(index);
                    if (player.id != -1) {
                        ++activePlayers;
                    }
                }

                Vector items = new Vector();
                // Exactly one automatic-play entry is added: label 0 built with AiSettings(2)
                // while automatic play is on, otherwise label 1 built with AiSettings(1).
                if (AiSettings.enabled) {
                    items.addElement(new MenuItem(FarmStrings.autoMenuLabels[0], new AiSettings(2)));
                } else {
                    items.addElement(new MenuItem(FarmStrings.autoMenuLabels[1], new AiSettings(1)));
                }

                items.addElement(new MenuItem(FarmStrings.autoMenuLabels[8], new MainMenu()));
                items.addElement(new MenuItem(FarmStrings.autoMenuLabels[9], new GameResetTask()));
                // Start and kick are offered only to the host and only before the game has
                // started.
                if (GameScreen.hostId == GameMidlet.player.id && !GameScreen.started) {
                    items.addElement(new MenuItem(Strings.startText, 1));
                    if (activePlayers > 1) {
                        items.addElement(new MenuItem(Strings.kickText, 2));
                    }
                }

                if (activePlayers > 1) {
                    items.addElement(new MenuItem(Strings.playersText, 3));
                }

                items.addElement(new MenuItem(Strings.helpText, 4));
                items.addElement(new MenuItem(Strings.leaveText, 5));
                MenuManager.getInstance().show(items, 0);
                return;
            case 20:
                // While a swap is still easing, select is ignored.
                if (!this.swapPending) {
                    // The first press during the local turn makes the cursor cell the swap origin;
                    // a direction key then moves the cursor, and swapTiles swaps the two cells.
                    if (this.swapTarget == -1 && leftCommand == this.selectCommand
                            && currentTurn == GameMidlet.player.id && !this.animating) {
                        this.swapTarget = this.selectedIndex;
                        return;
                    }
                    // Any other press, including a second press after a cell is picked, drops the
                    // selection.
                    this.swapTarget = -1;
                    return;
                }
                break;
            case 21:
                this.passTurn();
                break;
            default:
                break;
        }
    }

    /**
     * Tells GameController the turn is passed. Clearing currentTurn and showing the wait command
     * makes every local-turn check fail until onTurnStart arrives.
     */
    private void passTurn() {
        GameController.getInstance().passTurn();
        currentTurn = -1;
        leftCommand = GameScreen.waitCommand;
        rightCommand = null;
    }

    public final void layoutBoard() {
        super.layoutBoard();
        // Canvases taller than 250 pixels get 24 × scale cells; smaller ones get fixed 16-pixel
        // cells. For example, a 240-pixel-wide screen with 24-pixel cells centres the 192-pixel
        // board at boardX 24.
        if (MainCanvas.canvasHeight > 250) {
            this.tileSize = 24 * Layout.scale;
            this.tileImageSize = (byte) (24 * Layout.scale);
        } else {
            this.tileSize = 16;
            this.tileImageSize = 16;
        }

        this.barWidth = 40 * Layout.scale;
        // The board is re-centred only before the game starts or when no attack sequence is
        // running, so it does not shift during an attack.
        if (this.turnTimer == -1 || !GameScreen.started) {
            this.boardX = (MainCanvas.screenWidth - (this.tileSize << 3)) / 2;
        }

        // Leaves half a tile above the board for the frame that paintBackground draws half a tile
        // outside the grid; screens under 160 pixels wide get no margin.
        this.boardY = this.tileSize / 2 + 2;
        if (MainCanvas.screenWidth < 160) {
            this.boardY = 0;
        }
    }

    /**
     * Order matters here: layoutBoard sets tileSize and boardX, which placePlayers and fillBoard
     * read. The deadline is now plus seconds × 1000, so 30 seconds gives 30000 ms.
     */
    public final void startGame(int turn, int seconds, byte[][] tiles) {
        Media.stopAll();
        super.prepare();
        this.boardLocked = false;
        currentTurn = turn;
        GameScreen.turnSeconds = seconds;
        leftCommand = null;
        rightCommand = null;
        this.lastActiveSlot = -1;
        GameScreen.turnDeadline = System.currentTimeMillis() + GameScreen.turnSeconds * 1000;
        this.lastMoveTime = System.currentTimeMillis();
        if (GameMidlet.player.id == currentTurn) {
            // The after-fall check in updateBoard will test this board for a legal move before
            // enabling the commands.
            this.pendingPlayerMove = true;
        }

        this.layoutBoard();
        this.placePlayers();
        GameScreen.started = true;
        this.swapTarget = -1;
        this.fillBoard(tiles);
        MainCanvas.repaintAll();
    }

    /**
     * By default the two avatar slots span the board width; canvases shorter than 250 pixels use
     * the screen width less 25 pixels on each side. For example, with slotLeft 24, width 192,
     * scale 1 and barWidth 40, the local player stands at x 79 and the opponent at 161.
     */
    public final void placePlayers() {
        Scene.getInstance().clear();
        int slotLeft = this.boardX;
        int slotWidth = this.tileSize << 3;
        if (MainCanvas.canvasHeight < 250) {
            slotWidth = MainCanvas.screenWidth - 50;
            slotLeft = 25;
        }

        for (int index = 0; index < GameScreen.playerCount; ++index) {
            Player player = (Player) GameScreen.players.elementAt(index);
            if (player.id != -1) {
                if (player.id != GameMidlet.player.id) {
                    // Only other players' avatars are prepared here.
                    AvatarCache.prepare(player);
                }

                // targetY is set equal to y, so the avatar appears in place without moving.
                player.targetY = player.y = MainCanvas.canvasHeight - MainCanvas.softkeyHeight - Layout.lineHeight / 2;
                // When the avatar row sits above the bottom of the board, the slots shift left of
                // the board by barWidth plus 15 × scale, never below 0.
                if (player.y < this.tileSize << 3) {
                    slotLeft = this.boardX - this.barWidth - 15 * Layout.scale;
                    if (slotLeft < 0) {
                        slotLeft = 0;
                    }
                }

                if (MainCanvas.screenWidth < 160) {
                    player.targetY = player.y = MainCanvas.canvasHeight - 10;
                }

                if (MainCanvas.layoutMode == 0 && MainCanvas.screenWidth > 200) {
                    player.targetY = player.y -= 10;
                }

                if (player.id == GameMidlet.player.id) {
                    // Local player on the left with bars to its left, other player on the right
                    // with bars to its right; paintSlotBars and spawnEffect rely on this layout.
                    this.playerSlotX = slotLeft + 15 * Layout.scale + this.barWidth;
                    player.targetX = player.x = this.playerSlotX;
                    player.facing = 0;
                    player.targetFacing = 0;
                } else {
                    this.opponentSlotX = slotLeft + slotWidth - 15 * Layout.scale - this.barWidth;
                    player.targetX = player.x = this.opponentSlotX;
                    player.targetFacing = player.facing = Facing.left;
                }

                player.frame = 0;
                player.setAction((byte) 0);
                player.applyPose(player.pose);
            }
        }
    }

    /**
     * Each gem is created at its resting position and remembers it in restY, then starts above the
     * board with an upward velocity. Within a row, fallSpeed runs from 20 at column 7 down to 13
     * at column 0, and the start height grows with the column. With 24-pixel tiles, column 7
     * starts at y -192. The tiles array must be 8 by 8 and indexed [row][column].
     */
    private void fillBoard(byte[][] tiles) {
        // Setting animating makes updateBoard run its after-fall check once every gem has landed.
        this.animating = true;

        for (int row = 7; row >= 0; --row) {
            int fallSpeed = 20;

            for (int column = 7; column >= 0; --column) {
                this.board[row][column] = new Gem(column * this.tileSize, row * this.tileSize, tiles[row][column]);
                this.board[row][column].restY = this.board[row][column].y;
                this.board[row][column].velocityY = -fallSpeed;
                --fallSpeed;
                this.board[row][column].falling = true;
                this.board[row][column].y = -(column * this.tileSize + 24);
            }
        }
    }

    /**
     * Each frame it checks the turn deadline, eases swapped gems, resolves a settled swap, applies
     * gravity, and runs the after-fall check. It then advances the clearing sequence, effects, the
     * attack sequence, the bar transfers and score counters, and finally an automatic move.
     */
    public final void updateBoard() {
        super.updateBoard();
        if (!GameScreen.started && !GameScreen.finishing) {
            updateIdle();
            return;
        }

        // The deadline is zeroed, so expiry is handled once. The turn is passed only if it is
        // still the local turn with select showing, so a swap in progress is not cut off.
        // currentTime is refreshed only while a deadline is set, and paintBoard reads it for the
        // countdown.
        if (GameScreen.turnDeadline != 0L && (GameScreen.currentTime = System.currentTimeMillis()) > GameScreen.turnDeadline) {
            GameScreen.turnDeadline = 0L;
            if (currentTurn == GameMidlet.player.id && leftCommand == this.selectCommand) {
                this.passTurn();
            }
        }

        boolean moving = false;
        boolean settled = false;

        // Only gems in mode 1, the two just swapped by swapTiles, are eased here.
        for (int cell = 63; cell >= 0; --cell) {
            if (this.board[cell / 8][cell % 8] != null && this.board[cell / 8][cell % 8].mode == 1) {
                Gem gem = this.board[cell / 8][cell % 8];
                int step;
                // Each frame halves the gap to the target and snaps once both halves are at most
                // 1. For example, x 0 to 24 goes 12, 18, 21 and then snaps to 24; the next frame
                // finds it at rest, sets mode 0 and reports it settled.
                if (gem.x == gem.targetX && gem.y == gem.targetY) {
                    step = -1;
                } else if (Math.abs((gem.targetX - gem.x) / 2) <= 1 && Math.abs((gem.targetY - gem.y) / 2) <= 1) {
                    gem.x = gem.targetX;
                    gem.y = gem.targetY;
                    step = 0;
                } else {
                    if (gem.x != gem.targetX) {
                        gem.x += (gem.targetX - gem.x) / 2;
                    }

                    if (gem.y != gem.targetY) {
                        gem.y += (gem.targetY - gem.y) / 2;
                    }

                    step = MathUtil.distance(gem.x, gem.y, gem.targetX, gem.targetY) <= gem.kind / 5 ? 2 : 1;
                }

                if (step == -1) {
                    this.board[cell / 8][cell % 8].mode = 0;
                    settled = true;
                } else {
                    moving = true;
                }
            }
        }

        // settled is true only on the frame a mode-1 gem is found already at its target, so the
        // line check runs after the easing has finished. It must run before swapTarget is cleared
        // below, because inLineAt returns false while swapTarget is -1.
        if (settled && this.swapPending) {
            // The swapped-back types are eased again by swapTiles. swapPending is then cleared
            // below, so the reversal is not checked a second time, and the commands are restored
            // for another try.
            if (!this.inLineAt(this.selectedIndex) && !this.inLineAt(this.swapTarget)) {
                // No line formed: swap the gems back
                int previous = this.selectedIndex;
                this.selectedIndex = this.swapTarget;
                this.swapTarget = previous;
                this.swapTiles();
                leftCommand = this.selectCommand;
                rightCommand = this.passCommand;
            } else if (currentTurn == GameMidlet.player.id) {
                // A replayed swap from the other player also passes through here, but only the
                // local player's swap is sent.
                GameController.getInstance().sendSwap(this.swapTarget, this.selectedIndex);
            }

            this.swapPending = false;
            this.swapTarget = -1;
        }

        // Gravity runs only while no swapped gem is still easing.
        if (!moving) {
            boolean falling = false;

            for (int cell = 63; cell >= 0; --cell) {
                if (this.board[cell / 8][cell % 8] != null && this.board[cell / 8][cell % 8].falling) {
                    // Sideways speed loses 1 per frame until it is within ±1. Vertical speed gains
                    // 2 per frame, so a gem launched at -20 rises for ten frames and then falls
                    // until it is clamped to restY.
                    this.board[cell / 8][cell % 8].x += this.board[cell / 8][cell % 8].velocityX;
                    if (this.board[cell / 8][cell % 8].velocityX > 1 || this.board[cell / 8][cell % 8].velocityX < -1) {
                        this.board[cell / 8][cell % 8].velocityX -= this.board[cell / 8][cell % 8].velocityX
                                / MathUtil.abs(this.board[cell / 8][cell % 8].velocityX);
                    }

                    this.board[cell / 8][cell % 8].y += this.board[cell / 8][cell % 8].velocityY;
                    this.board[cell / 8][cell % 8].velocityY += 2;
                    if (this.board[cell / 8][cell % 8].y >= this.board[cell / 8][cell % 8].restY) {
                        this.board[cell / 8][cell % 8].y = this.board[cell / 8][cell % 8].restY;
                        this.board[cell / 8][cell % 8].falling = false;
                    } else {
                        falling = true;
                    }
                }
            }

            // This runs once per fall, on the first frame nothing falls. A fresh or restored board
            // (pendingPlayerMove) is checked for a legal move. After a local swap has been
            // confirmed (cascadePending), the refilled board is checked again for new lines, which
            // lets cascades go on.
            if (!falling && this.animating) {
                if (currentTurn == GameMidlet.player.id) {
                    if (!this.pendingPlayerMove) {
                        if (this.cascadePending) {
                            this.checkMatches();
                        }
                    } else if (this.hasPossibleMove()) {
                        leftCommand = this.selectCommand;
                        rightCommand = this.passCommand;
                        this.autoMovePending = true;
                    } else {
                        // A freshly filled board without a legal move is reported instead of
                        // enabling the commands.
                        GameController.getInstance().reportNoMoves();
                    }

                    this.pendingPlayerMove = false;
                }

                this.animating = false;
            }
        }

        // Counting up by 2, each multiple of 10 clears a centred square of side cascadeStep / 5:
        // at 10 rows and columns 3–4, at 40 the whole board. At 50 the cleared cells drop.
        if (this.cascadeStep != -1) {
            if (this.cascadeStep % 10 == 0) {
                for (int row = 4 - this.cascadeStep / 10; row < 4 + this.cascadeStep / 10; ++row) {
                    for (int column = 4 - this.cascadeStep / 10; column < 4 + this.cascadeStep / 10; ++column) {
                        // The 12-pixel offset starts the effect at the middle of a 24-pixel tile;
                        // type -1 cells produce no effect.
                        this.spawnEffect(this.board[row][column].x + 12, this.board[row][column].y + 12, this.board[row][column].type);
                        this.board[row][column].type = -1;
                    }
                }
            }

            this.cascadeStep += 2;
            if (this.cascadeStep >= 50) {
                this.dropTiles();
                this.cascadeStep = -1;
            }
        }

        for (int index = 0; index < this.effects.size(); ++index) {
            Gem effect;
            // A flash starts with timer 1 and is removed on the second update after it was added,
            // when the count reaches 3.
            if ((effect = (Gem) this.effects.elementAt(index)).timer > 0) {
                ++effect.timer;
                if (effect.timer == 3) {
                    this.effects.removeElement(effect);
                    continue;
                }
            }

            // Falling sparks use the same damping as falling gems but gain only 1 per frame. restY
            // counts up to 19 and serves as the animation frame counter, and a spark is dropped
            // once it passes the bottom of the screen.
            if (effect.falling) {
                effect.x += effect.velocityX;
                if (effect.velocityX > 1 || effect.velocityX < -1) {
                    effect.velocityX -= effect.velocityX / MathUtil.abs(effect.velocityX);
                }

                effect.y += effect.velocityY;
                ++effect.velocityY;
                if (effect.mode == 1 && effect.restY < 19) {
                    ++effect.restY;
                }

                if (effect.y + this.boardY > MainCanvas.screenHeight) {
                    this.effects.removeElement(effect);
                }
            } else {
                // Steer the particle towards its target
                int heading = MathUtil.angle(effect.targetX - effect.x, -(effect.targetY - effect.y));
                if (MathUtil.abs(heading - effect.velocityY) > 10) {
                    // velocityY holds the particle's heading here. Off by more than 10 from the
                    // direct heading, it turns by turnRate in the direction of mode, which
                    // spawnEffect set to -1, 0 or 1; once aligned it locks on and speeds up by 2
                    // each frame.
                    effect.velocityY -= effect.turnRate * effect.mode;
                    effect.velocityY = MathUtil.normalizeAngle(effect.velocityY);
                } else {
                    effect.velocityY = heading;
                    effect.speed += 2;
                }

                // restY cycles from 1 to 4 and picks the particle's drawing frame in paintEffects.
                if (effect.restY >= 4) {
                    effect.restY = 0;
                }

                ++effect.restY;
                // The >> 10 removes a 1024 scale, so the sin and cos results are used as fixed
                // point with 1024 as one: at speed 6 with a cosine of 1024, stepX is 6.
                int stepX = effect.speed * MathUtil.cos(effect.velocityY) >> 10;
                int stepY = -(effect.speed * MathUtil.sin(effect.velocityY)) >> 10;
                // A particle within one step of its target is removed rather than overshooting.
                if (MathUtil.distance(effect.x, effect.y, effect.targetX, effect.targetY) >= effect.speed) {
                    effect.x += stepX;
                    effect.y += stepY;
                } else {
                    this.effects.removeElement(effect);
                }
            }
        }

        for (int slot = 0; slot < 2; ++slot) {
            Player player;
            // The attack sequence starts when applyServerBoard sets an attacker's moveState to -1
            // and the attacker comes within 10 pixels of targetX.
            if ((player = (Player) GameScreen.players.elementAt(slot)).moveState == -1
                    && MathUtil.abs(player.targetX - player.x) < 10) {
                // -2 means the attacker has walked back. The sequence ends here, restoring
                // moveState 0 and playing animation 10 or 9 depending on whether this player's id
                // is lastActiveSlot.
                if (this.turnTimer == -2) {
                    this.turnTimer = -1;
                    player.moveState = 0;
                    if (player.id == this.lastActiveSlot) {
                        player.setExpression((byte) 10);
                        player.playAnimation(10);
                    } else {
                        player.pose = 0;
                        if (this.lastActiveSlot != -1) {
                            player.playAnimation(9);
                        }
                    }

                    this.specialReady = false;
                    if (player.id == GameMidlet.player.id) {
                        player.targetFacing = 0;
                    }
                } else if (player.moveState == -1) {
                    if (player.powered && MainCanvas.frameCount % 6 == 3) {
                        this.spawnSparks(player.x, player.y - player.height, 0);
                    }

                    if (this.turnTimer != -1) {
                        if (this.turnTimer >= 0) {
                            --this.turnTimer;
                            if (this.turnTimer == -1) {
                                this.turnTimer = -2;
                                if (player.id == GameMidlet.player.id) {
                                    player.targetX = this.playerSlotX;
                                } else {
                                    player.targetX = this.opponentSlotX;
                                }
                            }
                        }
                    } else {
                        // On first arrival the other player plays animation 20 with pose 4, both
                        // players are marked busy, and the hold is set.
                        for (int other = 0; other < 2; ++other) {
                            Player opponent;
                            if ((opponent = (Player) GameScreen.players.elementAt(other)).id != player.id) {
                                opponent.playAnimation(20);
                                opponent.pose = 4;
                                opponent.busy = true;
                                player.busy = true;
                            }
                        }

                        // The hold lasts 20 frames, or 30 when specialReady is set. Counting down
                        // past 0 reaches -1, which becomes -2 and sends the attacker back to its
                        // slot.
                        this.turnTimer = 20;
                        if (this.specialReady) {
                            this.turnTimer = 30;
                        }
                    }
                }
            }

            // Move pending hit points and mana into the bars step by step
            int amount;
            // Pending HP and mana move into the bars by maxHp / 100 + 1 per frame, clamped to what
            // is left. With maxHp 500 and 20 pending, the steps are 6, 6, 6 and 2. Mana uses the
            // same step, derived from maxHp.
            if (player.pendingHp > 0) {
                amount = player.maxHp / 100 + 1;
                if (player.pendingHp - amount < 0) {
                    amount = player.pendingHp;
                }

                player.pendingHp -= amount;
                player.hp += amount;
            } else if (player.pendingHp < 0) {
                amount = player.maxHp / 100 + 1;
                if (player.pendingHp + amount > 0) {
                    amount = -player.pendingHp;
                }

                player.hp -= amount;
                player.pendingHp += amount;
            }

            if (player.pendingMana > 0) {
                amount = player.maxHp / 100 + 1;
                if (player.pendingMana - amount < 0) {
                    amount = player.pendingMana;
                }

                player.pendingMana -= amount;
                player.mana += amount;
            } else if (player.pendingMana < 0) {
                amount = player.maxHp / 100 + 1;
                if (player.pendingMana + amount > 0) {
                    amount = -player.pendingMana;
                }

                player.mana -= amount;
                player.pendingMana += amount;
            }
        }

        // Score counters count down and disappear at 0; applyServerBoard extends a counter by 20
        // frames each time its gem type is cleared again.
        for (int index = 0; index < this.scoreEffects.size(); ++index) {
            Gem score = (Gem) this.scoreEffects.elementAt(index);
            --score.timer;
            if (score.timer <= 0) {
                this.scoreEffects.removeElement(score);
            }
        }

        // The automatic move waits until lowLimit + 1500 ms have passed since lastMoveTime. A
        // solver targetIndex of -1 means no move was found, and then no swap is made.
        if (this.autoMovePending && AiSettings.enabled
                && System.currentTimeMillis() - this.lastMoveTime >= AiSettings.lowLimit + 1500) {
            this.solver = new BoardSolver(this.board);
            if (this.solver.targetIndex() != -1) {
                this.selectedIndex = this.solver.sourceIndex();
                this.swapTarget = this.solver.targetIndex();
                this.touchActive = false;
                this.swapTiles();
            }

            this.autoMovePending = false;
            this.lastMoveTime = 0L;
        }
    }

    /**
     * Tries all 16 knight-offset patterns at each of the 64 cells and stops at the first one whose
     * two partner cells are on the board and share the cell's type. Every board cell must hold a
     * Gem.
     */
    private boolean hasPossibleMove() {
        for (int row = 0; row < 8; ++row) {
            for (int column = 0; column < 8; ++column) {
                for (int pattern = 0; pattern < this.knightOffsetsA.length; ++pattern) {
                    if (row + this.knightOffsetsB[pattern][0] >= 0 && row + this.knightOffsetsB[pattern][0] < 8 &&
                            row + this.knightOffsetsB[pattern][1] >= 0 && row + this.knightOffsetsB[pattern][1] < 8 &&
                            column + this.knightOffsetsA[pattern][0] >= 0 && column + this.knightOffsetsA[pattern][0] < 8 &&
                            column + this.knightOffsetsA[pattern][1] >= 0 && column + this.knightOffsetsA[pattern][1] < 8 &&
                            this.board[row][column].type == this.board[row + this.knightOffsetsB[pattern][0]][column + this.knightOffsetsA[pattern][0]].type &&
                            this.board[row][column].type == this.board[row + this.knightOffsetsB[pattern][1]][column + this.knightOffsetsA[pattern][1]].type) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sends a cleared gem's effect towards the avatar or bar of the player whose turn it is;
     * nothing happens for type -1 or when that player is not found. Types 0 and 4 burst into
     * sparks in place, and type 5 makes no effect. Coordinates arrive board-relative and become
     * screen coordinates here.
     */
    private void spawnEffect(int x, int y, int type) {
        Player player;
        if (type != -1 && (player = GameScreen.findPlayer(currentTurn)) != null) {
            int targetX = 0;
            int targetY = 0;
            switch (type) {
                case 0:
                    this.spawnSparks(x + this.boardX, y + this.boardY, 0);
                    return;
                // Type 1 aims at the middle of the avatar, or beside the bonus icon when the
                // player has a bonus.
                case 1:
                    targetX = player.x;
                    targetY = player.y - player.height / 2;
                    if (player.bonus > 0) {
                        if (player.id == GameMidlet.player.id) {
                            targetX = this.playerSlotX - 20 - 7;
                        } else {
                            targetX = this.opponentSlotX + 7 + 20;
                        }

                        targetY = player.y - 22;
                    }
                    break;
                // Type 2 aims at the end of the HP fill. For the local player at scale 1, with
                // playerSlotX 79, barWidth 40 and half HP, x is 79 - 20 - 40 + 20 = 39, the bar's
                // left edge plus its 20-pixel fill.
                case 2:
                    if (player.id == GameMidlet.player.id) {
                        targetX = this.playerSlotX - 20 - this.barWidth + player.hp * this.barWidth / player.maxHp;
                    } else {
                        targetX = this.opponentSlotX + (this.barWidth - player.hp * this.barWidth / player.maxHp) + 20 - player.hp * this.barWidth / player.maxHp;
                    }

                    targetY = player.y - 2 - 10 * Layout.scale;
                    break;
                // Type 3 aims at the end of the mana fill in the same way.
                case 3:
                    if (player.id == GameMidlet.player.id) {
                        targetX = this.playerSlotX - 20 - this.barWidth + player.mana * this.barWidth / player.maxMana;
                    } else {
                        targetX = this.opponentSlotX + (this.barWidth - player.mana * this.barWidth / player.maxMana) + 20 - player.mana * this.barWidth / player.maxMana;
                    }

                    targetY = player.y - 5 * Layout.scale;
                    break;
                case 4:
                    this.spawnSparks(x + this.boardX, y + this.boardY, 4);
                    return;
                case 5:
                    return;
                default:
                    break;
            }

            Gem flash;
            (flash = new Gem(x + this.boardX, y + this.boardY)).timer = 1;
            this.effects.addElement(flash);

            // Type 1 gets one particle and the others three. Each one stores its direct heading in
            // velocityX and starts off that heading by mode × 90, so with mode ±1 it leaves
            // sideways and curves in, 10 pixels out from the cell.
            for (int count = 0; count < (type != 1 ? 3 : 1); ++count) {
                Gem particle;
                (particle = new Gem(x + this.boardX, y + this.boardY)).kind = (short) type;
                particle.restY = MathUtil.random(3);
                particle.velocityX = MathUtil.angle(targetX - x, -(targetY - y));
                particle.mode = (byte) MathUtil.randomRange(-1, 1);
                particle.velocityY = MathUtil.normalizeAngle(particle.velocityX + particle.mode * 90);
                int offsetX = 10 * MathUtil.cos(particle.velocityY) >> 10;
                int offsetY = -(10 * MathUtil.sin(particle.velocityY)) >> 10;
                particle.targetX = (short) targetX;
                particle.targetY = (short) targetY;
                particle.x += offsetX;
                particle.y += offsetY;
                particle.restY = 0;
                particle.speed = (byte) (MathUtil.random(4) + 4);
                particle.turnRate = (short) (10 + MathUtil.random(5));
                this.effects.addElement(particle);
            }
        }
    }

    /**
     * A speed of -1 makes no sparks. Otherwise there is one flash plus three sparks thrown upward
     * by up to random(100) / 10 pixels per frame, with a random sideways direction of -1, 0 or 1.
     */
    private void spawnSparks(int x, int y, int speed) {
        if (speed != -1) {
            Gem spark;
            (spark = new Gem(x, y)).timer = 1;
            this.effects.addElement(spark);

            for (int count = 0; count < 3; ++count) {
                int direction = MathUtil.randomRange(-1, 1);
                (spark = new Gem(x, y)).falling = true;
                spark.restY = MathUtil.random(3);
                spark.velocityX = direction * (MathUtil.random(100) / 10);
                spark.velocityY = -MathUtil.random(100) / 10;
                spark.speed = (byte) speed;
                spark.mode = 1;
                spark.timer = 0;
                this.effects.addElement(spark);
            }
        }
    }

    /**
     * Checks the six lineOffsets patterns around one cell, but only during a swap (swapTarget set)
     * and while nothing falls; otherwise it returns false.
     */
    private boolean inLineAt(int cell) {
        if (this.swapTarget != -1 && !this.animating) {
            for (int pattern = 0; pattern < this.lineOffsetsA.length; ++pattern) {
                if (cell / 8 + this.lineOffsetsB[pattern][0] >= 0 && cell / 8 + this.lineOffsetsB[pattern][0] < 8 &&
                        cell / 8 + this.lineOffsetsB[pattern][1] >= 0 && cell / 8 + this.lineOffsetsB[pattern][1] < 8 &&
                        cell % 8 + this.lineOffsetsA[pattern][0] >= 0 && cell % 8 + this.lineOffsetsA[pattern][0] < 8 &&
                        cell % 8 + this.lineOffsetsA[pattern][1] >= 0 && cell % 8 + this.lineOffsetsA[pattern][1] < 8 &&
                        this.board[cell / 8][cell % 8].type == this.board[cell / 8 + this.lineOffsetsB[pattern][0]][cell % 8 + this.lineOffsetsA[pattern][0]].type &&
                        this.board[cell / 8][cell % 8].type == this.board[cell / 8 + this.lineOffsetsB[pattern][1]][cell % 8 + this.lineOffsetsA[pattern][1]].type) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * A press on the board picks the cell under it while no swap is chosen. For example, with
     * boardX 24, boardY 14 and 24-pixel tiles, a press at (80, 70) gives column 2 and row 2, which
     * is index 18.
     */
    public final void handleInput() {
        super.handleInput();
        if (MainCanvas.pointerPressed && MainCanvas.pointerIn(this.boardX, this.boardY, this.tileSize << 3,
                this.tileSize << 3) && this.swapTarget == -1) {
            MainCanvas.pointerPressed = false;
            this.touchActive = true;
            int column = (MainCanvas.pointerX - this.boardX) / this.tileSize;
            this.selectedIndex = ((MainCanvas.pointerY - this.boardY) / this.tileSize << 3) + column;
        }

        // A drag beyond half a tile swaps the pressed cell with one neighbour. Horizontal drags
        // are tested first, and each direction checks the board edge so a swap never wraps into
        // another row.
        if (!this.swapPending && !this.animating && leftCommand == this.selectCommand && leftCommand != GameScreen.waitCommand
                && this.touchActive) {
            if (MainCanvas.pointerDragged) {
                int dragX = MainCanvas.dragDeltaX();
                int dragY = MainCanvas.dragDeltaY();
                if (dragX < -this.tileSize / 2) {
                    if (this.selectedIndex % 8 < 7) {
                        // A negative dragDeltaX pairs the cell with its right-hand neighbour:
                        // swapTarget keeps the old index and selectedIndex moves on.
                        this.swapTarget = this.selectedIndex++;
                        this.touchActive = false;
                        this.swapTiles();
                    }
                } else if (dragX > this.tileSize / 2) {
                    if (this.selectedIndex % 8 > 0) {
                        this.swapTarget = this.selectedIndex--;
                        this.touchActive = false;
                        this.swapTiles();
                    }
                } else if (dragY < -this.tileSize / 2) {
                    if (this.selectedIndex / 8 < 7) {
                        this.swapTarget = this.selectedIndex;
                        this.selectedIndex += 8;
                        this.touchActive = false;
                        this.swapTiles();
                    }
                } else if (dragY > this.tileSize / 2 && this.selectedIndex >= 8) {
                    this.swapTarget = this.selectedIndex;
                    this.selectedIndex -= 8;
                    this.touchActive = false;
                    this.swapTiles();
                }
            }

            if (MainCanvas.pointerReleased) {
                MainCanvas.pointerReleased = false;
                this.touchActive = false;
            }
        }

        // Keys 2, 4, 6 and 8 move the cursor up, left, right and down within the board. swapTiles
        // then swaps only if select has already set swapTarget, so without a selection the keys
        // just move the cursor.
        if (GameScreen.started && leftCommand != GameScreen.waitCommand) {
            if (MainCanvas.isKeyPressed(2)) {
                if (!this.swapPending && !this.animating) {
                    if (this.selectedIndex >= 8) {
                        this.selectedIndex -= 8;
                    }

                    this.swapTiles();
                    return;
                }
            } else if (MainCanvas.isKeyPressed(4)) {
                if (!this.swapPending && !this.animating) {
                    if (this.selectedIndex % 8 > 0) {
                        --this.selectedIndex;
                    }

                    this.swapTiles();
                    return;
                }
            } else if (MainCanvas.isKeyPressed(6)) {
                if (!this.swapPending && !this.animating) {
                    if (this.selectedIndex % 8 < 7) {
                        ++this.selectedIndex;
                    }

                    this.swapTiles();
                    return;
                }
            } else if (MainCanvas.isKeyPressed(8) && !this.swapPending && !this.animating) {
                if (this.selectedIndex / 8 < 7) {
                    this.selectedIndex += 8;
                }

                this.swapTiles();
            }
        }
    }

    /**
     * The types are exchanged at once, so the board is logically swapped. Positions are exchanged
     * too, so each gem is drawn where the other was and eases towards its targetX and targetY
     * under mode 1. The wait command locks input until the swap is resolved.
     */
    private void swapTiles() {
        if (this.swapTarget != -1 && !this.animating) {
            leftCommand = GameScreen.waitCommand;
            rightCommand = null;
            this.swapPending = true;
            this.touchActive = false;
            Gem selected = this.board[this.selectedIndex / 8][this.selectedIndex % 8];
            Gem target = this.board[this.swapTarget / 8][this.swapTarget % 8];
            int x = selected.x;
            int y = selected.y;
            short type = selected.type;
            selected.x = target.x;
            selected.y = target.y;
            selected.type = target.type;
            target.x = x;
            target.y = y;
            target.type = type;
            target.mode = 1;
            selected.mode = 1;
        }
    }

    /**
     * Scans every cell for runs to the right within its row and downwards within its column.
     * length counts the matching cells after the start, so more than 1 means three or more. For
     * example, cells 8, 9 and 10 of one type mark 8 to 10, and a vertical run from cell 3 with
     * length 2 marks 3, 11 and 19.
     */
    private void checkMatches() {
        boolean found = false;

        for (int cell = 0; cell < 64; ++cell) {
            if (this.board[cell / 8][cell % 8].type != -2) {
                int length = 0;

                for (int next = cell + 1;
                     next % 8 < 8 && next < 64 && next / 8 == cell / 8 &&
                             this.board[cell / 8][cell % 8].type == this.board[next / 8][next % 8].type; ++next) {
                    ++length;
                }

                if (length > 1) {
                    for (int next = cell; next < cell + length + 1; ++next) {
                        this.board[next / 8][next % 8].marked = true;
                        found = true;
                    }
                }

                length = 0;

                for (int next = cell + 8;
                     next < 64 && next % 8 == cell % 8 &&
                             this.board[cell / 8][cell % 8].type == this.board[next / 8][next % 8].type; next += 8) {
                    ++length;
                }

                if (length > 1) {
                    for (int next = cell; next < cell + (length + 1 << 3); next += 8) {
                        this.board[next / 8][next % 8].marked = true;
                        found = true;
                    }
                }
            }
        }

        if (found) {
            // The marked flags travel with the board to GameController, and applyServerBoard
            // clears them later.
            GameController.getInstance().sendMatches(this.board);
        } else {
            // Once no line remains after a confirmed local swap or a cascade, the turn is passed
            // once.
            if (this.passIfNoLine) {
                this.passIfNoLine = false;
                this.passTurn();
            }
        }
    }

    /**
     * Works column by column from the bottom. Each cleared cell pulls every type above it down one
     * row, copying y so the gems are drawn where they were and then fall to their new restY. The
     * top cell becomes -2 and is lifted 24 pixels more per cleared cell, and row is re-checked
     * because the pulled-down type may also be -1.
     */
    private void dropTiles() {
        for (int column = 0; column < 8; ++column) {
            for (int row = 7; row >= 0; --row) {
                if (this.board[((row << 3) + column) / 8][((row << 3) + column) % 8].type == -1) {
                    int fallSpeed = 4;
                    int cell = (row << 3) + column;
                    this.animating = true;

                    // Shift every gem above the empty cell one row down
                    for (int above = cell; above / 8 > 0; above -= 8) {
                        this.board[above / 8][above % 8].type = this.board[(above - 8) / 8][(above - 8) % 8].type;
                        this.board[above / 8][above % 8].restY = above / 8 * this.tileSize;
                        if (!this.board[above / 8][above % 8].falling) {
                            // Only gems not already falling get a new upward kick, starting at -4
                            // and growing by 1 for each gem further up.
                            this.board[above / 8][above % 8].velocityY = -fallSpeed;
                            ++fallSpeed;
                            this.board[above / 8][above % 8].falling = true;
                        }

                        this.board[above / 8][above % 8].y = this.board[(above - 8) / 8][(above - 8) % 8].y;
                    }

                    this.board[0][cell % 8].type = -2;
                    this.board[0][cell % 8].restY = 0;
                    if (!this.board[0][cell % 8].falling) {
                        this.board[0][cell % 8].velocityY = -fallSpeed;
                        this.board[0][cell % 8].falling = true;
                        this.board[0][cell % 8].y = 0;
                    }

                    this.board[0][cell % 8].y -= 24;
                    ++row;
                }
            }
        }
    }

    /**
     * The board is painted first, so whatever the superclass draws lies on top of it.
     */
    public final void paintScreen(Graphics graphics) {
        this.paintBoard(graphics);
        super.paintScreen(graphics);
    }

    /**
     * Draws the title, then, once started, the score counters, cursor and gems relative to the
     * board origin, the side panels, the bars, the countdown, the prompt or the win/loss line, and
     * finally the effects.
     */
    public final void paintBoard(Graphics graphics) {
        super.paintBoard(graphics);
        MainCanvas.titleFont.drawString(graphics, taigame0dtxt.brand, this.boardX + (this.tileSize << 3) / 2, 1, 2);
        if (!GameScreen.started) {
            paintPanels(graphics);
            return;
        }

        MainCanvas.resetClip(graphics);
        graphics.translate(this.boardX, this.boardY);
        if (ImageLoader.get((short) 876).status != -1) {
            for (int index = 0; index < this.scoreEffects.size(); ++index) {
                Gem score = (Gem) this.scoreEffects.elementAt(index);
                // The local player's counters run left to right from the board's left edge and the
                // other player's from the right edge, 17 pixels apart. Each icon is the 16-pixel
                // row type × 16 of image 876, and its count is drawn above it.
                int iconX = index * 17 - this.tileSize / 2 + 8;
                if (score.restY != GameMidlet.player.id) {
                    iconX = this.tileSize * 8 - index * 17 + this.tileSize / 2 - 8;
                }

                int sourceY = score.type << 4;
                int iconY = this.tileSize * 8 + this.tileSize;
                graphics.drawRegion(ImageLoader.get((short) 876).image, 0, sourceY, 16, 16, 0, iconX, iconY, 3);
                MainCanvas.smallFont.drawString(graphics, String.valueOf(score.speed), iconX, this.tileSize * 8 + this.tileSize - Layout.lineHeight / 2, 2);
            }
        }

        graphics.setClip(-this.tileSize / 2, -this.tileSize / 2, this.tileSize * 8 + this.tileSize, this.tileSize * 8 + this.tileSize);
        ImageSet cursor;
        // The cursor blinks off one frame in ten during the local turn. While a swap origin is
        // chosen, it alternates with the second tile-sized row of its image.
        if (this.selectedIndex >= 0 && this.board[this.selectedIndex / 8][this.selectedIndex % 8] != null &&
                (currentTurn != GameMidlet.player.id || MainCanvas.frameCount % 10 != 5)
                && (cursor = ImageLoader.get((short) (MainCanvas.canvasHeight > 250 ? 878 : 879))).status != -1) {
            graphics.drawRegion(cursor.image, 0, (this.swapTarget != -1 && MainCanvas.frameCount % 6 < 3 ? 1 : 0) * this.tileSize, this.tileSize, this.tileSize, 0, this.board[this.selectedIndex / 8][this.selectedIndex % 8].x,
                    this.board[this.selectedIndex / 8][this.selectedIndex % 8].y, 0);
        }

        ImageSet tiles;
        if ((tiles = ImageLoader.get((short) (MainCanvas.canvasHeight > 250 ? 875 : 876))).status != -1) {
            for (int row = 0; row < 8; ++row) {
                for (int column = 0; column < 8; ++column) {
                    // Cleared (-1) and not-yet-typed (-2) cells are skipped, and each gem type
                    // selects a tileImageSize row of the strip.
                    if (this.board[row][column] != null && this.board[row][column].type >= 0) {
                        graphics.drawRegion(tiles.image, 0, this.board[row][column].type * this.tileImageSize, this.tileImageSize, this.tileImageSize, 0, this.board[row][column].x, this.board[row][column].y, 0);
                    }
                }
            }
        }

        MainCanvas.resetClip(graphics);
        if (MainCanvas.screenWidth > 160) {
            paintPanels(graphics);
        }

        if (AiSettings.enabled) {
            MainCanvas.smallFont.drawString(graphics, FarmStrings.autoMenuLabels[3] + Preferences.winCount, this.playerSlotX - (10 + 10 * Layout.scale + this.barWidth) + this.barWidth, this.boardY + (this.tileSize << 3) + MainCanvas.numberFont.getHeight() + 2, 1);
            MainCanvas.smallFont.drawString(graphics, FarmStrings.autoMenuLabels[4] + Preferences.lossCount, this.playerSlotX - (10 + 10 * Layout.scale + this.barWidth) + this.barWidth, this.boardY + (this.tileSize << 3) + MainCanvas.numberFont.getHeight() + 12, 1);
        }

        this.paintSlotBars(graphics);
        MainCanvas.resetClip(graphics);
        String timeText = "";
        if (GameScreen.turnDeadline != 0L) {
            // The difference is negative before the deadline and is shown negated, as whole
            // seconds left. For example, 12500 ms left gives -12 after truncating division, shown
            // as 12.
            long elapsed = (GameScreen.currentTime - GameScreen.turnDeadline) / 1000L;
            timeText = timeText + -elapsed;
        }

        MainCanvas.numberFont.drawString(graphics, timeText, this.boardX + (this.tileSize << 3) / 2, this.boardY + (this.tileSize << 3) + MainCanvas.numberFont.getHeight() + 2, 2);
        if (Preferences.showPrompt) {
            String prompt = FarmStrings.autoMenuLabels[5];
            // The prompt is hidden on 2 frames out of every 10, which makes it blink.
            if (MainCanvas.frameCount % 10 > 7) {
                prompt = "";
            }
            MainCanvas.titleFont.drawString(graphics, prompt, this.boardX + (this.tileSize << 3) / 2,
                    this.boardY + (this.tileSize << 3) + MainCanvas.numberFont.getHeight() - 15, 2);
        } else {
            MainCanvas.titleFont.drawString(graphics,
                    FarmStrings.autoMenuLabels[3].toUpperCase() + Preferences.winCount + " " + FarmStrings.autoMenuLabels[4].toUpperCase() + Preferences.lossCount, this.boardX + (this.tileSize << 3) / 2,
                    this.boardY + (this.tileSize << 3) + MainCanvas.numberFont.getHeight() - 15, 2);
        }

        this.paintEffects(graphics);
    }

    /**
     * Paints a 10 × 10 checkerboard starting one tile above and left of the board. The clip keeps
     * only the grid plus half a tile of border, which is then framed by two nested outlines.
     */
    public final void paintBackground(Graphics graphics) {
        graphics.setClip(this.boardX - this.tileSize / 2, this.boardY - this.tileSize / 2, this.tileSize * 8 + this.tileSize + 1, this.tileSize * 8 + this.tileSize + 1);
        for (int column = 0; column < 10; ++column) {
            for (int row = 0; row < 10; ++row) {
                if (row % 2 == column % 2) {
                    graphics.setColor(5197647);
                } else {
                    graphics.setColor(2697513);
                }
                graphics.fillRect(this.boardX - this.tileSize + column * this.tileSize, this.boardY + row * this.tileSize - this.tileSize, this.tileSize, this.tileSize);
            }
        }

        graphics.setColor(0);
        graphics.drawRect(this.boardX - this.tileSize / 2, this.boardY - this.tileSize / 2,
                this.tileSize * 8 + this.tileSize,
                this.tileSize * 8 + this.tileSize);
        graphics.drawRect(this.boardX - this.tileSize / 2 + 1, this.boardY - this.tileSize / 2 + 1,
                this.tileSize * 8 + this.tileSize - 2,
                this.tileSize * 8 + this.tileSize - 2);
    }

    /**
     * For each of the two slots it draws the attack ring, name, HP and mana numbers, bonus icon,
     * and the two bars. Local bars sit left of the avatar and fill from the left; the other
     * player's sit right and fill from the right by offsetting the fill by barWidth minus its
     * length. For example, 75 of 100 HP on a 40-pixel bar fills 30 pixels, offset 10 for the
     * opponent.
     */
    private void paintSlotBars(Graphics graphics) {
        int hpOffset = 0;
        int manaOffset = 0;
        for (int slot = 0; slot < 2; ++slot) {
            Player player = (Player) GameScreen.players.elementAt(slot);
            ImageSet ring;
            // The ring is drawn only for a player in the attack sequence with pose 0, so a
            // defender put in pose 4 gets none.
            if (this.turnTimer != -1 && player.moveState == -1 && player.pose == 0
                    && (ring = ImageLoader.get((short) (this.specialReady ? 882 : 881))).status != -1) {
                graphics.drawRegion(ring.image, 0, 48 * Layout.scale * (MainCanvas.frameCount % 6 < 3 ? 0 : 1), 48 * Layout.scale, 48 * Layout.scale, 0, player.x,
                        player.y - player.height / 2, 3);
            }
            int barX;
            int pendingManaOffset;
            int pendingHpOffset;
            int textOffset;
            int textAnchor;
            int iconOffset;
            int bonusTextOffset;
            if (player.id == GameMidlet.player.id) {
                barX = this.playerSlotX - (10 + 10 * Layout.scale + this.barWidth);
                hpOffset = 0;
                pendingManaOffset = 0;
                pendingHpOffset = 0;
                manaOffset = 0;
                textOffset = -2;
                textAnchor = 1;
                iconOffset = this.barWidth - 7;
                bonusTextOffset = this.barWidth - 16 * Layout.scale;
                if (MainCanvas.screenWidth > 160) {
                    MainCanvas.smallFont.drawString(graphics, player.getName() + " " + Strings.playerSuffix(), barX + this.barWidth, player.y, 1);
                }
            } else {
                barX = this.opponentSlotX + 10 + 10 * Layout.scale;
                hpOffset += this.barWidth - player.hp * this.barWidth / player.maxHp;
                manaOffset += this.barWidth - player.mana * this.barWidth / player.maxMana;
                pendingHpOffset = this.barWidth - (player.hp + player.pendingHp) * this.barWidth / player.maxHp;
                pendingManaOffset = this.barWidth - (player.mana + player.pendingMana) * this.barWidth / player.maxMana;
                textOffset = this.barWidth + 2;
                iconOffset = 8;
                textAnchor = 0;
                bonusTextOffset = 16 * Layout.scale;
                if (MainCanvas.screenWidth > 160) {
                    MainCanvas.smallFont.drawString(graphics, player.getName() + " " + Strings.playerSuffix(), barX, player.y, 0);
                }
            }

            MainCanvas.smallFont.drawString(graphics, String.valueOf(player.hp), barX + textOffset, player.y - (Layout.lineHeight << 1) + 3 * Layout.scale - Layout.lineHeight / 2, textAnchor);
            MainCanvas.smallFont.drawString(graphics, String.valueOf(player.mana), barX + textOffset, player.y - Layout.lineHeight + 3 * Layout.scale - Layout.lineHeight / 2, textAnchor);
            // bonusBlink is counted down once per painted frame, so it times the blinking from
            // applyServerBoard by paint frames rather than updates.
            if (player.bonus > 0 && player.bonusBlink <= 0 || player.bonusBlink > 0 && MainCanvas.frameCount % 6 < 3) {
                ImageLoader.draw(graphics, 880, barX + iconOffset, player.y - Layout.lineHeight * 3, 3);
                MainCanvas.smallFont.drawString(graphics, String.valueOf(player.bonus), barX + bonusTextOffset, player.y - Layout.lineHeight * 3 - Layout.lineHeight / 2, textAnchor);
                if (player.bonusBlink > 0) {
                    --player.bonusBlink;
                }
            }

            if (player.pendingHp != 0 && MainCanvas.frameCount % 6 >= 3) {
                graphics.setColor(1908254);
            } else {
                graphics.setColor(0);
            }

            graphics.fillRect(barX, player.y - (Layout.lineHeight << 1), this.barWidth, 6 * Layout.scale);
            graphics.fillRect(barX, player.y - Layout.lineHeight, this.barWidth, 6 * Layout.scale);
            // A pending gain is previewed as a longer fill drawn under the current HP fill.
            if (player.pendingHp > 0) {
                graphics.setColor(16583178);
                graphics.fillRect(barX + pendingHpOffset, player.y - 4 - 10 * Layout.scale, (player.hp + player.pendingHp) * this.barWidth / player.maxHp, 6 * Layout.scale);
            }

            if (player.pendingHp != 0 && MainCanvas.frameCount % 6 >= 3) {
                graphics.setColor(16734553);
            } else {
                graphics.setColor(16711680);
            }

            graphics.fillRect(barX + hpOffset, player.y - (Layout.lineHeight << 1), player.hp * this.barWidth / player.maxHp, 6 * Layout.scale);
            graphics.setColor(14137273);
            graphics.drawRect(barX, player.y - (Layout.lineHeight << 1), this.barWidth, 6 * Layout.scale);
            graphics.drawRect(barX, player.y - Layout.lineHeight, this.barWidth, 6 * Layout.scale);
            if (player.pendingMana > 0) {
                graphics.setColor(3771903);
                graphics.fillRect(barX + pendingManaOffset, player.y - Layout.lineHeight + 1, (player.mana + player.pendingMana) * this.barWidth / player.maxMana, 6 * Layout.scale - 1);
            }

            // The mana fill flashes while mana is pending or the player is powered.
            if (player.pendingMana == 0 && !player.powered || MainCanvas.frameCount % 6 < 3) {
                graphics.setColor(299247);
            } else {
                graphics.setColor(6799871);
            }

            graphics.fillRect(barX + manaOffset, player.y - Layout.lineHeight + 1, player.mana * this.barWidth / player.maxMana, 6 * Layout.scale - 1);
        }
    }

    /**
     * Flashes use image 877. Sparks show frame restY / 5, which is 0 to 3 since restY stops at 19,
     * and steering particles show restY / 2 + 1, which is 1 to 3.
     */
    private void paintEffects(Graphics graphics) {
        for (int index = 0; index < this.effects.size(); ++index) {
            Gem effect;
            if ((effect = (Gem) this.effects.elementAt(index)).timer > 0) {
                ImageLoader.draw(graphics, 877, effect.x, effect.y, 3);
            } else if (effect.falling) {
                this.gemSprites.drawFrame(effect.restY / 5, effect.x, effect.y, 0, 3, graphics);
            } else if (effect.speed >= 0) {
                this.gemSprites.drawFrame(effect.restY / 2 + 1, effect.x, effect.y, 0, 3, graphics);
            }
        }
    }

    /**
     * cells lists the indices the server cleared. On screens taller than 300 pixels each one also
     * adds to its gem type's score counter, which gains 20 frames and 1 count, or a new counter
     * starts with 40 frames owned by the current player. The updates must be written after
     * dropTiles, because dropping moves types down and would displace types written earlier.
     */
    public final void applyServerBoard(byte[] cells, TileUpdate[] updates, byte comboCount, Vector messages) {
        for (int index = 0; index < cells.length; ++index) {
            this.board[cells[index] / 8][cells[index] % 8].marked = true;
            if (MainCanvas.screenHeight > 300) {
                boolean found = false;

                for (int scoreIndex = 0; scoreIndex < this.scoreEffects.size(); ++scoreIndex) {
                    Gem score;
                    if ((score = (Gem) this.scoreEffects.elementAt(scoreIndex)).type == this.board[cells[index] / 8][cells[index] % 8].type) {
                        score.timer += 20;
                        found = true;
                        ++score.speed;
                        break;
                    }
                }

                if (!found) {
                    Gem score;
                    (score = new Gem()).type = this.board[cells[index] / 8][cells[index] % 8].type;
                    score.timer = 40;
                    score.speed = 1;
                    score.restY = currentTurn;
                    this.scoreEffects.addElement(score);
                }
            }
        }

        // Every marked cell is cleared here, including cells marked by a local checkMatches, and
        // each spawns its flying effect before its type becomes -1.
        for (int row = 0; row < 8; ++row) {
            for (int column = 0; column < 8; ++column) {
                if (this.board[row][column].marked) {
                    this.board[row][column].marked = false;
                    this.spawnEffect(this.board[row][column].x + 12, this.board[row][column].y + 12, this.board[row][column].type);
                    this.board[row][column].type = -1;
                }
            }
        }

        this.dropTiles();

        for (int index = 0; index < updates.length; ++index) {
            int cell = updates[index].index;
            this.board[cell / 8][cell % 8].type = updates[index].type;
        }

        if (comboCount > 1) {
            MainCanvas.showFloatingText(FarmStrings.autoMenuLabels[6] + comboCount, MainCanvas.centerX, MainCanvas.centerY, 1, 20);
        }

        if (messages.size() > 0) {
            for (int index = 0; index < messages.size(); ++index) {
                // Messages share one position, and the last argument grows by 30 for each one.
                MainCanvas.showFloatingText((String) messages.elementAt(index), MainCanvas.centerX, MainCanvas.centerY + 40, 1, index * 30);
            }
        }

        for (int slot = 0; slot < 2; ++slot) {
            Player player;
            (player = (Player) GameScreen.players.elementAt(slot)).playAnimation(4);
            // When the other player has taken damage, the current player attacks unless it is
            // already attacking. moveState -1 starts the sequence in updateBoard, and a defender
            // holding a bonus blinks it for 20 paint frames.
            if (player.id != currentTurn && player.lastDamage > 0) {
                Player attacker;
                if ((attacker = GameScreen.findPlayer(currentTurn)).moveState != -1) {
                    attacker.attackAt(player.x, player.y);
                }

                attacker.moveState = -1;
                if (player.bonus > 0) {
                    player.bonusBlink = 20;
                }
            }
        }

        MainCanvas.repaintAll();
    }

    /**
     * For the local player this is confirmation of their own swap: cleared lines are looked for
     * and cascadePending lets later refills cascade. For anyone else the swap from -> to is replayed.
     * With id -1 it is only animated and never checked.
     */
    public final void onMove(int playerId, int from, int to) {
        if (!this.boardLocked) {
            Player player;
            // Pose 4 is given to the defender during an attack; making a move returns it to pose
            // 0.
            if ((player = GameScreen.findPlayer(playerId)) != null && player.pose == 4) {
                player.pose = 0;
            }

            if (playerId == GameMidlet.player.id) {
                this.passIfNoLine = true;
                this.checkMatches();
                this.cascadePending = true;
            } else {
                // The other player's swap is replayed through swapTiles and settles through the
                // same inLineAt check in updateBoard.
                leftCommand = GameScreen.waitCommand;
                rightCommand = null;
                this.swapTarget = from;
                this.selectedIndex = to;
                this.swapTiles();
                if (playerId == -1) {
                    this.swapPending = false;
                    this.swapTarget = -1;
                }
            }
        }
    }

    /**
     * Starts a new deadline and drops any cascade or pending automatic move from the previous
     * turn. Calls are ignored while the result dialog holds the board locked.
     */
    public final void onTurnStart(int turn) {
        if (!this.boardLocked) {
            this.swapTarget = -1;
            GameScreen.turnDeadline = System.currentTimeMillis() + GameScreen.turnSeconds * 1000;
            currentTurn = turn;
            this.cascadePending = false;
            this.autoMovePending = false;
            if (turn == GameMidlet.player.id) {
                // With no legal move, the turn is reported and the commands stay unchanged.
                if (!this.hasPossibleMove()) {
                    GameController.getInstance().reportNoMoves();
                    return;
                }

                rightCommand = this.passCommand;
                leftCommand = this.selectCommand;
                // With automatic play, it waits lowLimit milliseconds via TimerUtil.sleep, then
                // plays the solver's move at once; a targetIndex of -1 means no move was found,
                // and then nothing is swapped.
                if (AiSettings.enabled) {
                    if (AiSettings.lowLimit > 0) {
                        TimerUtil.sleep(AiSettings.lowLimit);
                    }

                    this.solver = new BoardSolver(this.board);
                    if (this.solver.targetIndex() != -1) {
                        this.selectedIndex = this.solver.sourceIndex();
                        this.swapTarget = this.solver.targetIndex();
                        this.touchActive = false;
                        this.swapTiles();
                    }
                }
            } else {
                this.passIfNoLine = false;
                leftCommand = null;
                rightCommand = null;
            }
        }
    }

    /**
     * Refills the board with the full falling animation. A local turn sets pendingPlayerMove so
     * the settled board is checked for a move.
     */
    public final void restoreBoard(int turn, byte[][] tiles) {
        currentTurn = turn;
        if (turn == GameMidlet.player.id) {
            this.pendingPlayerMove = true;
        }

        this.fillBoard(tiles);
    }

    /**
     * Returns the screen to its pre-game state and unlocks the board, so a following startGame can
     * run.
     */
    public final void resetTurn() {
        super.resetTurn();
        GameScreen.started = false;
        this.boardLocked = false;
        DialogBox.getInstance().hide();
        this.lastActiveSlot = -1;

        for (int index = 0; index < GameScreen.players.size(); ++index) {
            Player player;
            (player = (Player) GameScreen.players.elementAt(index)).reset();
            player.playAnimation(4);
        }
    }

    /**
     * Sizes the result dialog to its lines: height is lines × itemHeight plus margins, padding and
     * 10. Width is the widest line plus 20, at least 176, and at least 240 × scale on screens 240
     * or wider. A 150-pixel line therefore gives 170, raised to 176. The dialog is centred and
     * sits 10 pixels above the softkeys.
     */
    public final void showResultDialog(Vector lines) {
        DialogBox dialog;
        (dialog = DialogBox.getInstance()).title = "";
        dialog.titleWidth = MainCanvas.dialogFont.stringWidth(dialog.title) + 20 * Layout.scale;
        if (dialog.titleWidth < 50 + 20 * Layout.scale) {
            dialog.titleWidth = 50 + 20 * Layout.scale;
        }
        dialog.lines = lines;
        dialog.height = dialog.lines.size() * Layout.itemHeight + (Layout.margin << 1) + 10 + DialogStyle.paddingHeight;
        dialog.width = 0;

        for (int index = 0; index < dialog.lines.size(); ++index) {
            String line = (String) dialog.lines.elementAt(index);
            if (MainCanvas.dialogFont.stringWidth(line) + 20 > dialog.width) {
                dialog.width = MainCanvas.dialogFont.stringWidth(line) + 20;
            }
        }

        if (dialog.width < 176) {
            dialog.width = 176;
        }

        if (MainCanvas.screenWidth >= 240 && dialog.width < 240 * Layout.scale) {
            dialog.width = 240 * Layout.scale;
        }

        dialog.x = (MainCanvas.screenWidth - dialog.width) / 2;
        dialog.y = MainCanvas.screenHeight - MainCanvas.softkeyHeight - dialog.height - 10;
        DialogBox.getInstance().command = new MenuItem(Strings.closeText, -1, this);
        leftCommand = GameScreen.resultCommand;
        rightCommand = null;
        currentTurn = -1;
        GameScreen.resetTimers();
        super.popup = null;
        // Locking makes onMove and onTurnStart ignore late events until resetTurn or startGame.
        this.boardLocked = true;
        // With automatic play it waits 2 seconds, zeroes Preferences.timestamp and resets at once,
        // without waiting for the dialog.
        if (AiSettings.enabled) {
            TimerUtil.sleep(2000);
            Preferences.timestamp = 0L;
            this.resetTurn();
        }
    }

    /**
     * Only the types change, with no animation. The Gem objects must already exist, which
     * fillBoard ensures; tiles is indexed [row][column].
     */
    public final void setTileTypes(byte[][] tiles) {
        for (int row = 7; row >= 0; --row) {
            for (int column = 7; column >= 0; --column) {
                this.board[row][column].type = tiles[row][column];
            }
        }
    }
}
