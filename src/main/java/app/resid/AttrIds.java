/*
 * Seventeen public static int values, attrIdA to attrIdQ, in ascending numeric order, and each of
 * them also appears in StyleableIds.styleArrK0. None is final, so none can serve as a switch case
 * label, and an assignment anywhere changes the value for every reader.
 */
package app.resid;

public abstract class AttrIds {

    public static int attrIdA = 2130968578;
    public static int attrIdB = 2130968579;
    public static int attrIdC = 2130968581;
    public static int attrIdD = 2130968604;
    public static int attrIdE = 2130968607;
    public static int attrIdF = 2130968608;
    public static int attrIdG = 2130968624;
    public static int attrIdH = 2130968662;
    public static int attrIdI = 2130968664;
    public static int attrIdJ = 2130968665;
    public static int attrIdK = 2130968666;
    public static int attrIdL = 2130968667;
    public static int attrIdM = 2130968672;
    public static int attrIdN = 2130968702;
    public static int attrIdO = 2130968750;
    public static int attrIdP = 2130968853;
    public static int attrIdQ = 2130968854;
}
