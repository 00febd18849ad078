/*
 * Decrypts activation codes and maps them to slot numbers. checkNum upper-cases the code, and
 * decodeByDES turns its first 16 hex characters into one 8-byte block and decrypts it with
 * DES/CBC/PKCS5Padding. The resulting text is parsed as a decimal number. Numbers with a leading
 * zero, or at or above the limit, give -1; any other number is divided by 50000 to give the slot
 * index. The static key array is rewritten by setKey on every decode.
 */
package com.norsatia.gameLogic.group;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GSecretUtil {
    private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
    private static byte[] key = new byte[8];

    /**
     * Writes two upper-case hex digits per byte; for example, {10, -1} gives "0AFF".
     */
    public static String byte2hex(byte[] bytes) {
        String str = "";
        for (int i = 0; i < bytes.length; i++) {
            String tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                str += "0" + tmp;
            } else {
                str += tmp;
            }
        }
        return str.toUpperCase();
    }


    public static int checkNum(String str) {
        // With the limit of 4200000, the largest accepted value 4199999 gives index 83.
        return checkNum(str, 4200000);
    }

    //兑换码验证
    public static int checkNum(String str, int fristMax) {
        int num = -1;
        String tmp = null;
        try {
            // A failure here only prints the stack trace. tmp then stays null, parseInt below
            // throws NumberFormatException, and the result is -1.
            tmp = decodeByDES(str.toUpperCase());// 进行解码
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            num = Integer.parseInt(tmp);
            // Rejects zero-padded numbers other than 0 itself; "120000" gives 120000 / 50000 = 2,
            // while "0120000" gives -1.
            if ((num != 0 && tmp.startsWith("0")) || num >= fristMax) {
                num = -1;
            } else {
                num = num / 50000;
            }
        } catch (NumberFormatException e) {
            num = -1;
        }

        return num;
    }

    public static String decodeByDES(String data) {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // If any step fails, ret stays a single zero byte, which checkNum cannot parse as a
        // number.
        byte[] ret = new byte[1];

        try {
            setKey("KEY_PLACEHOLDER");
            SecretKeySpec key2 = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
            byte[] src = hex2byte(data);
            ret = cipher.doFinal(src);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String(ret);
    }


    /**
     * Reads only the first 16 characters, which form one DES block; shorter input throws
     * ArrayIndexOutOfBoundsException, and decodeByDES catches it.
     */
    public static byte[] hex2byte(String hexStr) {
        byte[] ret = new byte[8];
        byte[] tmp = hexStr.getBytes();
        for (int i = 0; i < 8; i++) {
            ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
        }
        return ret;
    }

    /**
     * Copies the low byte of each character into the 8-byte key and zero-fills any positions past
     * the end of the string.
     */
    public static void setKey(String key2) {
        for (int i = 0; i < key.length; i++) {
            if (i < key2.length()) {
                key[i] = (byte) key2.charAt(i);
            } else {
                key[i] = 0;
            }
        }
    }

    /**
     * Parses each ASCII character as one hex digit and joins the pair high nibble first; '3' and
     * 'C' give 0x3C. A non-hex character makes Byte.decode throw NumberFormatException.
     */
    public static byte uniteBytes(byte src0, byte src1) {
        byte b0 = Byte.decode("0x" + new String(new byte[]{src0}))
                .byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + new String(new byte[]{src1}))
                .byteValue();
        byte ret = (byte) (b0 ^ b1);
        return ret;
    }


}
