/*
 * Holds the decoded values of one configuration parcel as final fields, assigned one to one from a
 * constructor whose parameter order is the decoding order. No logic, checks or defaults live here,
 * so nulls and any numbers arrive as given.
 */
package app.analytics2;

import java.util.ArrayList;

/**
 * A parcelled app configuration of 31 values, in the order of its constructor (texts, times,
 * flags and numbers, numbered by kind). Decoded by SwitchingParcelCreator case 8 from a Play
 * services parcel; nothing in the app writes one.
 */
public final class ConfigRecord {
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final long time1;
    public final long time2;
    public final String text5;
    public final boolean flag1;
    public final boolean flag2;
    public final long time3;
    public final String text6;
    public final long time4;
    public final long time5;
    /**
     * number1, number2 and number3 are the only int fields; nothing here limits their range.
     */
    public final int number1;
    public final boolean flag3;
    public final boolean flag4;
    public final String text7;
    /**
     * Boxed, so it has a third state, null, besides true and false.
     */
    public final Boolean option1;
    public final long time6;
    /**
     * The list is stored by reference, so later changes to it show through this record.
     */
    public final ArrayList<String> names1;
    public final String text8;
    public final String text9;
    public final String text10;
    public final String text11;
    public final boolean flag5;
    public final long time7;
    public final int number2;
    public final String text12;
    public final int number3;
    public final long time8;
    public final String text13;

    /**
     * Thirty-one parameters, many sharing a type, so swapping two Strings or two longs compiles
     * yet misassigns fields silently.
     */
    public ConfigRecord(String text1, String text2, String text3, String text4, long time1, long time2, String text5, boolean flag1, boolean flag2, long time3, String text6, long time4, long time5, int number1, boolean flag3, boolean flag4, String text7, Boolean option1, long time6, ArrayList<String> names1, String text8, String text9, String text10, String text11, boolean flag5, long time7, int number2, String text12, int number3, long time8, String text13) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.time1 = time1;
        this.time2 = time2;
        this.text5 = text5;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.time3 = time3;
        this.text6 = text6;
        this.time4 = time4;
        this.time5 = time5;
        this.number1 = number1;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.text7 = text7;
        this.option1 = option1;
        this.time6 = time6;
        this.names1 = names1;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.flag5 = flag5;
        this.time7 = time7;
        this.number2 = number2;
        this.text12 = text12;
        this.number3 = number3;
        this.time8 = time8;
        this.text13 = text13;
    }
}
