/*
 * Percent-encodes a string's default-charset bytes: each byte of 0x80 or above becomes "%" plus
 * lowercase hex, and all other bytes pass through unchanged as characters.
 */
package com.nd.shihua.utils;

/**
 * 通用工具函数
 */
public class Utils {
    /**
     * 中文转码，转换成url格式（半角）
     */
    public static String chineseToUrl(String title){
        StringBuilder  ptitle = new StringBuilder();
        byte[] _ptitle = title.getBytes();
        for(int ii = 0; ii < _ptitle.length; ii++){
            if(_ptitle[ii] < 0){
                ptitle.append("%");
                // Adding 256 turns the signed byte into 128..255, so byte -28 becomes 228 and is
                // written as "e4".
                ptitle.append(Integer.toHexString(_ptitle[ii]+256));
                if(ii + 1 < _ptitle.length && _ptitle[ii + 1] < 0){
                    ii++;
                    ptitle.append("%");
                    ptitle.append(Integer.toHexString(_ptitle[ii]+256));
                }
            }else{
                ptitle.append((char) _ptitle[ii]);
            }
        }
        return  ptitle.toString();
    }
}
