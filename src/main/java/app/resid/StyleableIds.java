/*
 * Groups public static int positions (the key fields) and int arrays in one abstract class that
 * holds nothing else. Every non-empty array lists its values in ascending order, so inserting a
 * value shifts the position of every entry after it. Key values run from 0 to 29, apart from
 * keyLowerL0 at 117. No field is final, so a store into a field or into an array element changes
 * what every reader sees.
 */
package app.resid;

/**
 * Styleable attribute arrays and the indices into them.
 */
public abstract class StyleableIds {
    /**
     * Nothing in this class ties a key to an array or checks it against a length, so a key that is
     * not below the length of the array it is used with throws ArrayIndexOutOfBoundsException at
     * the read.
     */
    public static int keyA = 4;
    public static int keyA0 = 8;
    public static int keyA1 = 0;
    public static int keyB = 5;
    public static int keyB1 = 1;
    public static int keyC1 = 2;
    /**
     * Has no initializer, so Java sets it to 0. The same holds for the other fourteen key fields
     * without one, such as keyG0, keyL and keyLowerX.
     */
    public static int keyD0;
    public static int keyD1 = 10;
    public static int keyE0 = 1;
    public static int keyE1 = 11;
    public static int keyF1 = 12;
    public static int keyG = 1;
    public static int keyG0;
    public static int keyG1 = 13;
    public static int keyH = 2;
    public static int keyH0 = 1;
    public static int keyH1 = 14;
    public static int keyI = 3;
    public static int keyI0 = 2;
    public static int keyI1 = 15;
    public static int keyJ0 = 3;
    public static int keyK0 = 4;
    public static int keyK1;
    public static int keyL;
    public static int keyL0 = 5;
    public static int keyL1 = 2;
    public static int keyM = 1;
    public static int keyM1 = 3;
    public static int keyN = 2;
    public static int keyN0;
    public static int keyN1 = 4;
    public static int keyO = 3;
    public static int keyO0 = 1;
    public static int keyO1 = 5;
    public static int keyP = 4;
    public static int keyP0 = 2;
    public static int keyP1 = 6;
    public static int keyQ = 5;
    public static int keyQ0 = 3;
    public static int keyQ1 = 7;
    public static int keyR = 6;
    public static int keyR0 = 4;
    public static int keyR1 = 8;
    public static int keyS0 = 5;
    public static int keyS1 = 9;
    public static int keyT = 1;
    public static int keyT0 = 6;
    public static int keyT1 = 10;
    public static int keyU = 2;
    public static int keyU0 = 7;
    public static int keyU1 = 11;
    public static int keyV = 3;
    public static int keyV0 = 8;
    public static int keyV1 = 12;
    public static int keyW = 4;
    public static int keyW0 = 9;
    public static int keyW1 = 13;
    public static int keyX = 5;
    public static int keyX0 = 10;
    public static int keyX1 = 14;
    public static int keyY = 6;
    public static int keyY0 = 11;
    public static int keyY1 = 15;
    public static int keyZ = 7;
    public static int keyZ0 = 12;
    public static int keyZ1 = 16;
    public static int keyLowerA0 = 8;
    public static int keyLowerA1 = 13;
    /**
     * keyLowerA2 through keyLowerM2 rise by one from 17 to 29, so together they name thirteen
     * consecutive positions.
     */
    public static int keyLowerA2 = 17;
    public static int keyLowerB;
    public static int keyLowerB0 = 9;
    public static int keyLowerB1 = 14;
    public static int keyLowerB2 = 18;
    public static int keyLowerC = 1;
    public static int keyLowerC0 = 10;
    public static int keyLowerC1 = 15;
    public static int keyLowerC2 = 19;
    public static int keyLowerD = 2;
    public static int keyLowerD0 = 11;
    public static int keyLowerD1 = 16;
    public static int keyLowerD2 = 20;
    public static int keyLowerE = 3;
    public static int keyLowerE0 = 12;
    public static int keyLowerE1 = 17;
    public static int keyLowerE2 = 21;
    public static int keyLowerF = 7;
    public static int keyLowerF0 = 13;
    public static int keyLowerF1 = 18;
    public static int keyLowerF2 = 22;
    public static int keyLowerG = 9;
    public static int keyLowerG0 = 14;
    public static int keyLowerG1 = 19;
    public static int keyLowerG2 = 23;
    public static int keyLowerH = 10;
    public static int keyLowerH0 = 15;
    public static int keyLowerH1 = 20;
    public static int keyLowerH2 = 24;
    public static int keyLowerI = 13;
    public static int keyLowerI0 = 18;
    public static int keyLowerI1 = 21;
    public static int keyLowerI2 = 25;
    public static int keyLowerJ = 15;
    public static int keyLowerJ0 = 19;
    public static int keyLowerJ1 = 22;
    public static int keyLowerJ2 = 26;
    public static int keyLowerK = 17;
    public static int keyLowerK2 = 27;
    public static int keyLowerL = 20;
    /**
     * Of the arrays in this class, only styleArrK0, with 127 entries, is long enough for position
     * 117; reading any other array here at this position would throw.
     */
    public static int keyLowerL0 = 117;
    public static int keyLowerL1 = 1;
    public static int keyLowerL2 = 28;
    public static int keyLowerM = 22;
    public static int keyLowerM1 = 5;
    public static int keyLowerM2 = 29;
    public static int keyLowerN = 25;
    public static int keyLowerN0;
    public static int keyLowerN1 = 7;
    public static int keyLowerO = 26;
    public static int keyLowerO1 = 8;
    public static int keyLowerP = 27;
    public static int keyLowerP2;
    public static int keyLowerQ = 28;
    public static int keyLowerQ1;
    public static int keyLowerQ2 = 1;
    public static int keyLowerR1 = 2;
    public static int keyLowerR2 = 2;
    public static int keyLowerS;
    public static int keyLowerS0;
    public static int keyLowerT0 = 1;
    public static int keyLowerT2;
    public static int keyLowerU;
    public static int keyLowerU0 = 2;
    public static int keyLowerU1;
    public static int keyLowerU2 = 1;
    public static int keyLowerV0 = 3;
    public static int keyLowerV1 = 1;
    public static int keyLowerV2 = 2;
    public static int keyLowerW0 = 4;
    public static int keyLowerX;
    public static int keyLowerX0 = 5;
    public static int keyLowerY = 2;
    public static int keyLowerY0 = 6;
    public static int keyLowerZ = 3;
    public static int keyLowerZ0 = 7;
    /**
     * Has 29 entries, so valid positions run from 0 to 28, and keyLowerQ (28) is exactly the last
     * one. Every value of styleArrW except 2130968658 also appears here, and ten values are shared
     * with styleArrJ1.
     */
    public static int[] styleArrA = {2130968630, 2130968631, 2130968632, 2130968675, 2130968676, 2130968677, 2130968678,
            2130968679, 2130968680, 2130968682, 2130968687, 2130968688, 2130968707, 2130968725, 2130968726, 2130968727,
            2130968728, 2130968729, 2130968736, 2130968739, 2130968759, 2130968767, 2130968779, 2130968782, 2130968783,
            2130968812, 2130968815, 2130968843, 2130968852};
    /**
     * Holds one entry, and the same value opens styleArrB0.
     */
    public static int[] styleArrR = {16842931};
    public static int[] styleArrT = {16843071};
    /**
     * Empty, like styleArrE: a loop over it runs zero times, and reading any position throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] styleArrV = new int[0];
    public static int[] styleArrW = {2130968630, 2130968631, 2130968658, 2130968725, 2130968815, 2130968852};
    public static int[] styleArrC = {2130968709, 2130968737};
    public static int[] styleArrD = {16842994, 2130968644, 2130968645, 2130968748, 2130968749, 2130968764, 2130968802,
            2130968803};
    public static int[] styleArrE = new int[0];
    public static int[] styleArrF = {16843033, 2130968808, 2130968841, 2130968842};
    public static int[] styleArrJ = {16843074, 2130968838, 2130968839, 2130968840};
    public static int[] styleArrK = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Has 22 entries. Its first value matches the first value of styleArrK, and the last four
     * values of styleArrZ1 all appear here.
     */
    public static int[] styleArrS = {16842804, 2130968625, 2130968626, 2130968627, 2130968628, 2130968629, 2130968692,
            2130968693, 2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130968700, 2130968708, 2130968710,
            2130968712, 2130968721, 2130968741, 2130968743, 2130968821, 2130968832};
    /**
     * Has 127 entries, so valid positions run from 0 to 126. The next largest array, styleArrJ1,
     * has only 30.
     */
    public static int[] styleArrK0 = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968611, 2130968615, 2130968616, 2130968617, 2130968618, 2130968624, 2130968636, 2130968637, 2130968638,
            2130968639, 2130968640, 2130968641, 2130968647, 2130968648, 2130968654, 2130968655, 2130968662, 2130968663,
            2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968681,
            2130968684, 2130968685, 2130968686, 2130968689, 2130968691, 2130968702, 2130968703, 2130968704, 2130968705,
            2130968706, 2130968727, 2130968735, 2130968744, 2130968745, 2130968746, 2130968747, 2130968750, 2130968751,
            2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968775, 2130968776,
            2130968777, 2130968778, 2130968780, 2130968787, 2130968788, 2130968789, 2130968790, 2130968794, 2130968795,
            2130968796, 2130968797, 2130968805, 2130968806, 2130968819, 2130968822, 2130968823, 2130968824, 2130968825,
            2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968853, 2130968854, 2130968855,
            2130968856, 2130968862, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870,
            2130968871, 2130968872, 2130968873};
    /**
     * Holds a single entry, like styleArrR, styleArrT and styleArrS1, so 0 is its only valid
     * position.
     */
    public static int[] styleArrM0 = {2130968619};
    public static int[] styleArrO0 = {16843016, 2130968651, 2130968652, 2130968653};
    public static int[] styleArrP0 = {16843015, 2130968642, 2130968649, 2130968650};
    /**
     * Has eight entries, all in the 2130968xxx range, with none of the 1684xxxx values that open
     * many of the other arrays.
     */
    public static int[] styleArrQ0 = {2130968622, 2130968623, 2130968635, 2130968661, 2130968696, 2130968723, 2130968804,
            2130968834};
    /**
     * Has nine entries, and its first value matches the first value of styleArrJ1.
     */
    public static int[] styleArrR0 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968688, 2130968690, 2130968762,
            2130968800};
    public static int[] styleArrB0 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleArrC0 = {16843436, 16843437};
    public static int[] styleArrF0 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Has 23 entries. Five of styleArrF0's six values recur here, but 16843232 does not.
     */
    public static int[] styleArrM0b = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968610, 2130968621, 2130968674,
            2130968730, 2130968731, 2130968769, 2130968799, 2130968857};
    /**
     * Has nine entries, and its first value is the second value of styleArrK0.
     */
    public static int[] styleArrK1 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968781,
            2130968810};
    public static int[] styleArrP1 = {16843126, 16843465, 2130968770};
    public static int[] styleArrS1 = {2130968809};
    public static int[] styleArrT1 = {2130968771, 2130968774};
    public static int[] styleArrW1 = {16842970, 16843039, 16843296, 16843364, 2130968657, 2130968673, 2130968683, 2130968724,
            2130968732, 2130968742, 2130968784, 2130968785, 2130968792, 2130968793, 2130968811, 2130968816, 2130968863};
    /**
     * Has five entries, and its second value also opens styleArrP1.
     */
    public static int[] styleArrX1 = {16842930, 16843126, 16843131, 16843362, 2130968779};
    /**
     * Has 14 entries, and its third value is also the first value of styleArrJ.
     */
    public static int[] styleArrY1 = {16843044, 16843045, 16843074, 2130968801, 2130968807, 2130968817, 2130968818, 2130968820,
            2130968835, 2130968836, 2130968837, 2130968858, 2130968859, 2130968860};
    public static int[] styleArrZ1 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968712, 2130968721, 2130968821, 2130968832};
    /**
     * Has 30 entries, so valid positions run from 0 to 29. Only this array and styleArrK0 are long
     * enough for keyLowerM2 (29).
     */
    public static int[] styleArrJ1 = {16842927, 16843072, 2130968643, 2130968659, 2130968660, 2130968675, 2130968676,
            2130968677, 2130968678, 2130968679, 2130968680, 2130968759, 2130968760, 2130968761, 2130968763, 2130968765,
            2130968766, 2130968779, 2130968812, 2130968813, 2130968814, 2130968843, 2130968844, 2130968845, 2130968846,
            2130968847, 2130968848, 2130968849, 2130968850, 2130968851};
    public static int[] styleArrN2 = {16842752, 16842970, 2130968772, 2130968773, 2130968833};
    public static int[] styleArrO2 = {16842964, 2130968633, 2130968634};
    /**
     * Has three entries, and its second value is also the first value of styleArrD.
     */
    public static int[] styleArrS2 = {16842960, 16842994, 16842995};
}
