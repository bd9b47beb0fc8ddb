/*
 * Holds string constants that are each decoded from an int array by TextUtil on first request and
 * then cached in a static field. Each getter checks its field for null, decodes once, and from
 * then on returns the same reference. getTextJ and getTextK use TextUtil.decodeAlt, while every
 * other getter uses TextUtil.decode. currentText is different: it is decoded when the class
 * initialises and can then be replaced through setCurrentText.
 */
package unnamed;

// Lazily decoded string constants
public final class TextPool {
    private static String textA;
    private static String textB;
    private static String textC;
    private static String textD;
    private static String textE;
    private static String textF;
    private static String textG;
    private static String textH;
    private static String textI;
    private static String textJ;
    private static String textK;
    private static String textL;
    private static String textM;
    private static String textN;
    private static String textO;
    private static String textP;
    private static String textQ;
    private static String textR;
    private static String textS;
    private static String textT;
    private static String textU;
    private static String textV;
    private static String textW;
    private static String textX;
    private static String textY;
    private static String textZ;
    private static String textAA;
    private static String textBB;
    /**
     * Set during class initialisation, unlike the other fields, which are filled only on first
     * request.
     */
    private static String currentText = TextUtil.decode(new int[]{});

    /**
     * Decodes on the first call; if decode returned null, each later call would decode again,
     * since the null check would keep passing.
     */
    public static String getTextA() {
        if(textA == null) {
            textA = TextUtil.decode(new int[]{});
        }

        return textA;
    }

    public static String getTextB() {
        if(textB == null) {
            textB = TextUtil.decode(new int[]{});
        }

        return textB;
    }

    public static String getTextC() {
        if(textC == null) {
            textC = TextUtil.decode(new int[]{});
        }

        return textC;
    }

    public static String getTextD() {
        if(textD == null) {
            textD = TextUtil.decode(new int[]{});
        }

        return textD;
    }

    public static String getTextE() {
        if(textE == null) {
            textE = TextUtil.decode(new int[]{});
        }

        return textE;
    }

    public static String getTextF() {
        if(textF == null) {
            textF = TextUtil.decode(new int[]{});
        }

        return textF;
    }

    public static String getTextG() {
        if(textG == null) {
            textG = TextUtil.decode(new int[]{});
        }

        return textG;
    }

    public static String getTextH() {
        if(textH == null) {
            textH = TextUtil.decode(new int[]{});
        }

        return textH;
    }

    public static String getTextI() {
        if(textI == null) {
            textI = TextUtil.decode(new int[]{});
        }

        return textI;
    }

    public static String getTextJ() {
        if(textJ == null) {
            // Uses decodeAlt rather than decode, so these bytes follow a different scheme from the
            // other entries.
            textJ = TextUtil.decodeAlt(new int[]{103, 103});
        }

        return textJ;
    }

    public static String getTextK() {
        if(textK == null) {
            // Also goes through decodeAlt, like getTextJ.
            textK = TextUtil.decodeAlt(new int[]{117, 128, 125});
        }

        return textK;
    }

    public static String getTextL() {
        if(textL == null) {
            textL = TextUtil.decode(new int[]{});
        }

        return textL;
    }

    public static String getTextM() {
        if(textM == null) {
            textM = TextUtil.decode(new int[]{});
        }

        return textM;
    }

    public static String getTextN() {
        if(textN == null) {
            textN = TextUtil.decode(new int[]{});
        }

        return textN;
    }

    public static String getTextP() {
        if(textP == null) {
            textP = TextUtil.decode(new int[]{});
        }

        return textP;
    }

    public static String getTextO() {
        if(textO == null) {
            textO = TextUtil.decode(new int[]{});
        }

        return textO;
    }

    public static String getTextR() {
        if(textR == null) {
            textR = TextUtil.decode(new int[]{});
        }

        return textR;
    }

    public static String getTextS() {
        if(textS == null) {
            textS = TextUtil.decode(new int[]{});
        }

        return textS;
    }

    public static String getTextT() {
        if(textT == null) {
            textT = TextUtil.decode(new int[]{});
        }

        return textT;
    }

    public static String getTextU() {
        if(textU == null) {
            textU = TextUtil.decode(new int[]{});
        }

        return textU;
    }

    public static String getTextV() {
        if(textV == null) {
            textV = TextUtil.decode(new int[]{});
        }

        return textV;
    }

    public static String getTextW() {
        if(textW == null) {
            textW = TextUtil.decode(new int[]{});
        }

        return textW;
    }

    public static String getTextX() {
        if(textX == null) {
            textX = TextUtil.decode(new int[]{});
        }

        return textX;
    }

    /**
     * MenuFactory.loadInfo takes the first seven characters of this result, so it must decode to
     * at least seven characters.
     */
    public static String getTextQ() {
        if(textQ == null) {
            textQ = TextUtil.decode(new int[]{});
        }

        return textQ;
    }

    public static String getTextY() {
        if(textY == null) {
            textY = TextUtil.decode(new int[]{});
        }

        return textY;
    }

    public static String getTextZ() {
        if(textZ == null) {
            textZ = TextUtil.decode(new int[]{});
        }

        return textZ;
    }

    public static String getTextAA() {
        if(textAA == null) {
            textAA = TextUtil.decode(new int[]{});
        }

        return textAA;
    }

    public static String getTextBB() {
        if(textBB == null) {
            textBB = TextUtil.decode(new int[]{});
        }

        return textBB;
    }

    /**
     * Returns whatever was last stored, either the value decoded at class initialisation or the
     * last text given to setCurrentText.
     */
    public static String getCurrentText() {
        return currentText;
    }

    /**
     * Replaces the value for all callers, because the field is static; no copy is made.
     */
    public static void setCurrentText(String text) {
        currentText = text;
    }
}
