/*
 * Converts numbers for display. numberToCH returns the plain decimal text, so 12 gives 12. GetCH
 * maps a single digit from 1 to 9 to its Chinese numeral character.
 */
package com.pridatra.app.tools;

public class NumberToCH {
    public static String numberToCH(int d){
        return d + "";
    }
    /**
     * Zero, negatives and values above 9 give an empty string.
     */
    private static String GetCH(int i){
        String data = "";
        switch (i){
            case 1:
                data = "一";
                break;
            case 2:
                data = "二";
                break;
            case 3:
                data = "三";
                break;
            case 4:
                data = "四";
                break;
            case 5:
                data = "五";
                break;
            case 6:
                data = "六";
                break;
            case 7:
                data = "七";
                break;
            case 8:
                data = "八";
                break;
            case 9:
                data = "九";
                break;
        }
        return data;
    }

}
