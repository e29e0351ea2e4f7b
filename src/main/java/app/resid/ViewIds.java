/*
 * Eighteen public static int values, viewIdA to viewIdR, in ascending numeric order. None is
 * final, so they are not compile-time constants: they cannot serve as switch case labels, and an
 * assignment anywhere changes them for every reader.
 */
package app.resid;

public abstract class ViewIds {

    public static int viewIdA = 2131296295;
    public static int viewIdB = 2131296296;
    public static int viewIdC = 2131296297;
    public static int viewIdD = 2131296300;
    public static int viewIdE = 2131296301;
    public static int viewIdF = 2131296303;
    public static int viewIdG = 2131296329;
    public static int viewIdH = 2131296335;
    public static int viewIdI = 2131296336;
    public static int viewIdJ = 2131296338;
    public static int viewIdK = 2131296351;
    public static int viewIdL = 2131296368;
    public static int viewIdM = 2131296404;
    public static int viewIdN = 2131296408;
    public static int viewIdO = 2131296410;
    public static int viewIdP = 2131296415;
    public static int viewIdQ = 2131296436;
    public static int viewIdR = 2131296440;
}
