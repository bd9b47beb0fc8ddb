/*
 * Turns the local player's board-game actions into packets and applies the server's board
 * messages. Each outgoing call builds a Packet with a GameManager2 command id and sends it through
 * GameManager2's connection. onPacket, called by GameManager2's dispatcher, reads each message's
 * fields in server order, writes them into GameScreen's shared room state (players, host, turn
 * deadline) and the Player objects, then hands the board parts to GemBoardScreen. Player objects
 * are reused across room and game messages, found by id through GameScreen.findPlayer.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.MainCanvas;

/**
 * The board game's link to the game server: sends what the local player does in the game room
 * and hands what the server decides (the room, the deal, moves, cleared lines, turns, the
 * result) to GemBoardScreen.
 */
public final class GameController {
    public static final String wonText = "Bạn đã thắng!";
    public static final String lostText = "Bạn đã thua!";
    public static final String yourTurnText = "Lượt của bạn";
    public static final String noMovesText = "Hết nước đi";
    public static final String winsText = "Thắng: ";
    public static final String lossesText = "Thua: ";
    public static final String emptySeatText = "(trống)";
    public static final String hostMark = " (chủ phòng)";
    public static final String startHint = "Menu > Bắt đầu để chơi";
    public static final String waitHint = "Chờ chủ phòng bắt đầu...";
    public static final String helpMessage = "Đổi 2 viên ngọc kề nhau\nđể có 3 viên cùng màu.\nĐỏ, cam: đánh đối thủ.\n"
            + "Xanh lá: hồi máu.\nXanh dương: năng lượng,\nđầy thì đòn sau x2.\nBạc: khiên đỡ đòn.\n"
            + "Vàng: không tác dụng.\nChọn rồi bấm hướng.";
    /** The left softkey of the room when nothing else is on it: the board menu (onStateChanged(0)). */
    public static final MenuItem menuCommand = new MenuItem(Strings.menuText, 0);
    /**
     * Created on the first getInstance call and kept for the run.
     */
    private static GameController instance;

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    private static void send(Packet packet) {
        GameManager2.getInstance().send(packet);
    }

    public final void join(int room) {
        send(new Packet(GameManager2.BOARD_JOIN).writeInt(room));
    }

    public final void start() {
        send(new Packet(GameManager2.BOARD_START));
    }

    public final void kick(int playerId) {
        send(new Packet(GameManager2.BOARD_KICK).writeInt(playerId));
    }

    public final void leave() {
        send(new Packet(GameManager2.BOARD_LEAVE));
    }

    /** Ends the local player's turn: a pass, a turn run out, or a move whose lines are all cleared. */
    public final void passTurn() {
        send(new Packet(GameManager2.BOARD_PASS));
    }

    public final void sendSwap(int from, int to) {
        send(new Packet(GameManager2.BOARD_SWAP).writeInt(from).writeInt(to));
    }

    public final void reportNoMoves() {
        // The banner shows at once, before the server hears of it.
        MainCanvas.showFloatingText(noMovesText, MainCanvas.centerX, MainCanvas.centerY, 1, 0);
        send(new Packet(GameManager2.BOARD_NO_MOVES));
    }

    /** Sends the cells checkMatches marked, as row * 8 + column. */
    public final void sendMatches(Gem[][] board) {
        // Cells go out as a count followed by each index; the cell in row 2, column 3 is 2 * 8 + 3
        // = 19.
        Vector cells = new Vector();
        for (int cell = 0; cell < 64; cell++) {
            if (board[cell / 8][cell % 8].marked) {
                cells.addElement(new Integer(cell));
            }
        }
        Packet packet = new Packet(GameManager2.BOARD_MATCHES).writeInt(cells.size());
        for (int i = 0; i < cells.size(); i++) {
            packet.writeInt(((Integer) cells.elementAt(i)).intValue());
        }
        send(packet);
    }

    /**
     * Reads 64 bytes, eight rows of eight, as the deal, restore and tile messages all send them.
     */
    private static byte[][] readTiles(DataInputStream in) throws IOException {
        byte[][] tiles = new byte[8][8];
        for (int row = 0; row < 8; row++) {
            in.readFully(tiles[row]);
        }
        return tiles;
    }

    /** The seat's player, kept from the last room message when the same user still sits there. */
    private static Player seat(int id, String name) {
        // An empty seat has id -1 and is never looked up, so it always gets a fresh Player.
        Player player = id == -1 ? null : GameScreen.findPlayer(id);
        if (player == null) {
            player = new Player();
            player.id = id;
            // A new seat starts with maxima of 1, not 0, until a deal sends the real figures.
            player.maxHp = player.hp = 1;
            player.maxMana = 1;
        }
        // The name is refreshed even for a kept player.
        player.name = name;
        return player;
    }

    /** The seated player the server gives figures for; a spare one if the room changed meanwhile. */
    private static Player stats(int id) {
        Player player = GameScreen.findPlayer(id);
        return player != null ? player : seat(id, "");
    }

    private static void showTurn(int turn) {
        // Only the local player's turn shows the banner.
        if (turn == GameMidlet.player.id) {
            MainCanvas.showFloatingText(yourTurnText, MainCanvas.centerX, MainCanvas.centerY - 20, 1, 0);
        }
    }

    /**
     * Each case must read exactly the fields the server wrote, in order, because the stream is
     * read sequentially; unknown commands are ignored.
     */
    final void onPacket(byte command, DataInputStream in) throws IOException {
        GemBoardScreen board = GemBoardScreen.getInstance();
        switch (command) {
            // Host id, seat count, then an id and a name per seat; the seats replace GameScreen's
            // list whole.
            case GameManager2.BOARD_ROOM: {
                int hostId = in.readInt();
                Vector seats = new Vector();
                for (int n = in.readInt(); n > 0; n--) {
                    seats.addElement(seat(in.readInt(), in.readUTF()));
                }
                GameScreen.hostId = hostId;
                GameScreen.players = seats;
                GameScreen.playerCount = seats.size();
                // A room update while the board is already showing only refreshes the seats;
                // entering the board resets the turn and lays it out first.
                if (MainCanvas.currentScreen != board) {
                    GameScreen.started = false;
                    board.resetTurn();
                    board.layoutBoard();
                    board.activate();
                }
                break;
            }
            case GameManager2.BOARD_START_GAME: {
                // Turn, turn length in seconds, the 8x8 deal, then a count and, per player, id,
                // hp, max hp, mana and max mana.
                int turn = in.readInt();
                int seconds = in.readInt();
                byte[][] tiles = readTiles(in);
                for (int n = in.readInt(); n > 0; n--) {
                    Player player = stats(in.readInt());
                    player.hp = in.readInt();
                    player.maxHp = in.readInt();
                    player.mana = in.readInt();
                    player.maxMana = in.readInt();
                    // Clears what the last game's clears left pending, so nothing from the old
                    // game carries into the new one.
                    player.pendingHp = player.pendingMana = player.bonus = player.lastDamage = 0;
                    player.bonusBlink = player.moveState = 0;
                    player.powered = false;
                }
                MainCanvas.closeMenus();
                // updateIdle waits 5 s from this timestamp, so the AI host makes no further start
                // request right after a deal.
                Preferences.timestamp = System.currentTimeMillis();
                board.startGame(turn, seconds, tiles);
                showTurn(turn);
                break;
            }
            case GameManager2.BOARD_MOVE:
                // Three ints passed straight through in the order received.
                board.onMove(in.readInt(), in.readInt(), in.readInt());
                break;
            case GameManager2.BOARD_CLEAR: {
                byte[] cells = new byte[in.readInt()];
                in.readFully(cells);
                TileUpdate[] updates = new TileUpdate[in.readInt()];
                for (int i = 0; i < updates.length; i++) {
                    updates[i] = new TileUpdate();
                    updates[i].index = in.readByte();
                    updates[i].type = in.readByte();
                }
                byte combo = in.readByte();
                Vector messages = new Vector();
                for (int n = in.readInt(); n > 0; n--) {
                    messages.addElement(in.readUTF());
                }
                for (int n = in.readInt(); n > 0; n--) {
                    Player player = stats(in.readInt());
                    // The server sends new totals and only the difference is kept: hp 30 with 22
                    // sent stores pendingHp -8.
                    player.pendingHp = in.readInt() - player.hp;
                    player.pendingMana = in.readInt() - player.mana;
                    player.bonus = in.readInt();
                    player.lastDamage = in.readInt();
                    player.powered = in.readBoolean();
                }
                // Set before applyServerBoard so the board sees it while applying the clear.
                board.specialReady = in.readBoolean();
                board.applyServerBoard(cells, updates, combo, messages);
                break;
            }
            case GameManager2.BOARD_TURN: {
                int turn = in.readInt();
                showTurn(turn);
                board.onTurnStart(turn);
                break;
            }
            case GameManager2.BOARD_RESTORE: {
                int turn = in.readInt();
                board.restoreBoard(turn, readTiles(in));
                // The turn clock restarts: with turnSeconds 20 the deadline is now plus 20000 ms.
                GameScreen.turnDeadline = System.currentTimeMillis() + GameScreen.turnSeconds * 1000;
                break;
            }
            case GameManager2.BOARD_TILES:
                board.setTileTypes(readTiles(in));
                break;
            case GameManager2.BOARD_RESULT: {
                Vector lines = new Vector();
                // The winner's id decides the line; the tallies live in Preferences and grow by
                // one per result.
                if (in.readInt() == GameMidlet.player.id) {
                    Preferences.winCount++;
                    lines.addElement(wonText);
                } else {
                    Preferences.lossCount++;
                    lines.addElement(lostText);
                }
                // With 3 wins and 1 loss this reads "Thắng: 3  Thua: 1".
                lines.addElement(winsText + Preferences.winCount + "  " + lossesText + Preferences.lossCount);
                // showResultDialog lays the box out; it shows from here, empty until then.
                DialogBox dialog = DialogBox.getInstance();
                dialog.lines = new Vector();
                dialog.width = dialog.height = 0;
                dialog.command = null;
                dialog.showing = true;
                board.showResultDialog(lines);
                break;
            }
            case GameManager2.BOARD_LEFT:
                // hostId -1 means nobody is host, so updateIdle stops asking for games.
                GameScreen.started = false;
                GameScreen.hostId = -1;
                GameScreen.resetTimers();
                // the room took the scene's figures (placePlayers): give them back
                if (GameMidlet.playerList != null) {
                    Scene.getInstance().enter(GameMidlet.playerList);
                }
                // Returns to the main screen whether or not a scene list was kept.
                MainCanvas.mainScreen.activate();
                break;
            default:
                break;
        }
    }
}
