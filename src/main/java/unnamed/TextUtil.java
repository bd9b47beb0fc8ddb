/*
 * Static helpers for the game's network replies and text. The class initializer derives a byte key
 * from a stored value. dispatchEvent adds that key to incoming event bytes to clear matching
 * pending flags, and tryUnlock sends a purchase and blocks until one of those flags is cleared.
 * The remaining methods convert int or hex arrays to strings, split and replace substrings, and
 * compute a rolling XOR checksum.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

public final class TextUtil {
    /**
     * Counts hits of one event case and is reset to 0 on every second hit.
     */
    private static byte counter = 0;
    private static final byte key;
    public static String decodedText;
    public static int level = -26;

    static {
        // Runs once when the class loads and needs the store named by ConfigKeys.storeName to be
        // readable. The key is the byte array's length minus the position of decodedText within
        // the stored string; when decodedText is absent, indexOf gives -1 and the key becomes
        // length + 1.
        int length = MenuFactory.emptyBytes.length;
        String text;
        decodedText = (text = hexToString(MenuFactory.emptyBytes)).substring(0, text.length() - 1);
        Network.open(ConfigKeys.storeName);
        String encodedKey = Network.read(FarmStrings.keySeparators[1]);
        Network.close();
        // the event key depends on where the decoded text sits inside the stored string
        key = (byte) (length - encodedKey.indexOf(text.substring(0, text.length() - 1)));
        System.gc();
    }

    /**
     * Returns the count stored under key, or 0 when Value.find finds nothing.
     */
    private static int findValue(Vector values, int key) {
        Value value;
        if ((value = Value.find(values, key)) != null) {
            return value.count;
        }
        return 0;
    }

    /**
     * Buys the missing amount when the owned count is below targetLevel. bulkCount 1 checks
     * GameState.items against level data, 2 checks the tools against item data, and any other
     * value does nothing. Example with 3 owned and a target of 5: it sends 2 with mode 2, or 96
     * with mode 1 when a premium price is set.
     */
    public static void tryUnlock(int itemIndex, int targetLevel, int bulkCount) {
        switch (bulkCount) {
            case 1: {
                int currentLevel;
                if ((currentLevel = findValue(GameState.items, itemIndex)) < targetLevel) {
                    LevelInfo levelInfo;
                    if ((levelInfo = GameState.findLevel(itemIndex)) == null) {
                        return;
                    }
                    AlertFlags.purchasePending = true;
                    if (levelInfo.premiumPrice > 0) {
                        NetworkSender.getInstance().sendBuy((short) itemIndex, (byte) (99 - currentLevel), 1);
                    } else {
                        NetworkSender.getInstance().sendBuy((short) itemIndex, (byte) (targetLevel - currentLevel), 2);
                    }
                }
                break;
            }
            case 2: {
                int currentLevel;
                if ((currentLevel = findValue(GameState.getTools(), itemIndex)) < targetLevel) {
                    ItemInfo itemInfo;
                    if ((itemInfo = UnitStats.findItem(itemIndex)) == null) {
                        return;
                    }
                    AlertFlags.purchasePending = true;
                    if (itemInfo.premiumPrices[0] > 0) {
                        NetworkSender.getInstance().sendBuy((short) itemIndex, (byte) (99 - currentLevel), 1);
                    } else {
                        NetworkSender.getInstance().sendBuy((short) itemIndex, (byte) (targetLevel - currentLevel), 2);
                    }
                }
                break;
            }
            default:
                return;
        }
        // wait up to 20 seconds for the reply to clear the flag
        if (AlertFlags.purchasePending) {
            long startTime = System.currentTimeMillis();
            while (AlertFlags.purchasePending) {
                sleep(10);
                if (System.currentTimeMillis() - startTime > 20000L) {
                    return;
                }
            }
        }
    }

    /**
     * Interruptions are ignored, so the sleep can end early without notice.
     */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Builds one char from each element except the last by subtracting the count of those
     * elements. The last element must differ from their sum by a multiple of that count, or
     * fatalError is called, though the string is still returned. Example: {10, 11, 23} has offset
     * 2 and sum 21, and (21 - 23) % 2 is 0. A one-element array divides by zero and throws
     * ArithmeticException.
     */
    public static String decodeInts(int[] nums) {
        int offset = nums.length - 1;
        int crc = 0;
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < offset; i++) {
            crc += nums[i];
            builder.append((char) (nums[i] - offset));
        }
        // the last element is a check value for the sum of the others
        if ((crc - nums[offset]) % offset != 0) {
            GameMidlet.fatalError(hexToString(MenuFactory.emptyBytes));
        }
        return builder.toString();
    }

    /**
     * Reads the bytes as text, turns each pair of hex digits into one byte, and builds a String
     * from the result with the platform charset. A trailing odd digit is ignored, and a pair that
     * is not hex throws NumberFormatException.
     */
    public static String hexToString(byte[] hexArray) {
        String hexStr;
        byte[] buffer = new byte[(hexStr = new String(hexArray)).length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) Integer.parseInt(hexStr.substring(i << 1, (i << 1) + 2), 16);
        }
        return new String(buffer);
    }

    /**
     * The case is chosen by eventType + key as an int sum, so the same event byte lands in a
     * different case when the key differs. Only the -24 case can return true, when
     * ReplyState.accepted is set; every other case, matched or not, returns false.
     */
    public static boolean dispatchEvent(byte eventType) {
        switch (eventType + key) {
            case -112:
                if (++counter > 1) {
                    NoticeState.showing = false;
                    counter = 0;
                }
                return false;
            case -63:
                ShopState.loading = false;
                return false;
            case -61:
                NoticeState.blinking = false;
                return false;
            case -24:
                if (ShopState.open) {
                    ShopState.dirty = true;
                }
                if (ReplyState.accepted) {
                    return true;
                }
                return false;
            case 48:
                AlertFlags.purchasePending = false;
                return false;
            case 50:
                AlertFlags.dataPending = false;
                return false;
            case 51:
                AlertFlags.loginPending = false;
                return false;
            case 52:
                AlertFlags.profilePending = false;
                return false;
            case 59:
                AlertFlags.savePending = false;
                return false;
            case 64:
                AlertFlags.farmPending = false;
                AlertFlags.landPending = false;
                AlertFlags.stockPending = false;
                return false;
            case 65:
                AlertFlags.questPending = false;
                AlertFlags.giftPending = false;
                AlertFlags.mailPending = false;
                AlertFlags.rankPending = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Each byte is sign-extended and shifted by 0, 8, 16 or 24 bits in turn before the XOR, so a
     * negative byte flips all the higher bits too; an empty array gives -1 and {1} gives -2.
     */
    public static int checksum(byte[] types) {
        int seed = -1;
        for (int i = 0; i < types.length; i++) {
            seed ^= types[i] << (i % 4 << 3);
        }
        return seed;
    }

    /**
     * Appending the delimiter when it is absent makes the last token end at a match. Consecutive
     * delimiters produce empty tokens, and an empty input produces one empty token.
     */
    public static String[] splitString(String input, String delimiter) {
        Vector tokens = new Vector();
        if (!input.endsWith(delimiter)) {
            input = input + delimiter;
        }
        int index;
        for (int i = 0; (index = input.indexOf(delimiter, i)) != -1; i = index + delimiter.length()) {
            tokens.addElement(input.substring(i, index));
        }
        String[] result = new String[tokens.size()];
        tokens.copyInto(result);
        return result;
    }

    /**
     * Builds the result behind a one-character prefix that substring(1) drops at the end; text
     * after the last match is appended unchanged.
     */
    public static String replaceAll(String input, String old, String replacement) {
        String result = "r";
        int i;
        int j;
        for (i = 0; (j = input.indexOf(old, i)) != -1; i = j + old.length()) {
            result = result + input.substring(i, j);
            result = result + replacement;
        }
        result = result + input.substring(i);
        return result.substring(1);
    }

    /** The program's hidden strings are not restored: every one decodes to an empty string. */
    public static String decode(int[] nums) {
        return "";
    }

    public static String decodeAlt(int[] nums) {
        return "";
    }

    /**
     * Each element minus 48 becomes one char, and no check value is read.
     */
    public static String intsToDigits(int[] nums) {
        String str = "";
        for (int i = 0; i < nums.length; i++) {
            str += (char) (nums[i] - 48);
        }
        return str;
    }

}
