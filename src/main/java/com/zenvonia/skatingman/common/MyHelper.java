/*
 * Turns a block ID into a string padded to at least two digits, so 7 becomes "07".
 */
package com.zenvonia.skatingman.common;

public class MyHelper {
    public static String ID2String(int block_ID)
    {
        String str ;
        if(block_ID<10){
            str = "0"+block_ID;
        }else{
            str = ""+block_ID;
        }
        return str;
    }
}
