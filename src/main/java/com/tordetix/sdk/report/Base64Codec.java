/*
 * Converts between bytes and standard Base64 text using the A-Z, a-z, 0-9, '+', '/' alphabet with
 * '=' padding. Two lookup tables built once in the static block drive both directions: ALPHABET
 * for encoding and VALUES for decoding. encode turns each 3-byte block into four characters and
 * pads the last block. decode strips spaces, tabs, CR and LF in place, then checks length,
 * characters and padding, and returns null on malformed input rather than throwing.
 */
package com.tordetix.sdk.report;

public final class Base64Codec {

    /**
     * VALUES is indexed by ASCII code (0 to 127) and gives the 6-bit value, or -1 outside
     * the alphabet. ALPHABET maps values 0 to 63 to their characters.
     */
    private static final byte[] VALUES;
    private static final char[] ALPHABET;

    static {
        // '\200' is octal for 128, one slot per ASCII code.
        VALUES = new byte['\200'];

        for (int i = 0; i < 128; ++i) {
            VALUES[i] = -1;
        }

        // Uppercase letters: 'A' (65) maps to 0 and 'Z' (90) to 25.
        for (int i = 90; i >= 65; --i) {
            VALUES[i] = (byte) (i - 65);
        }

        // Lowercase letters take 26 to 51, e.g. 'a' (97) gives 26.
        for (int i = 122; i >= 97; --i) {
            VALUES[i] = (byte) (i - 97 + 26);
        }

        // Digits take 52 to 61, e.g. '0' (48) gives 52.
        for (int i = 57; i >= 48; --i) {
            VALUES[i] = (byte) (i - 48 + 52);
        }

        // 43 is '+' and 47 is '/'.
        VALUES[43] = 62;
        VALUES[47] = 63;

        // '@' is 64, the alphabet size.
        ALPHABET = new char['@'];

        for (int i = 0; i <= 25; ++i) {
            ALPHABET[i] = (char) (65 + i);
        }

        for (int i = 26; i <= 51; ++i) {
            ALPHABET[i] = (char) (97 + (i - 26));
        }

        for (int i = 52; i <= 61; ++i) {
            ALPHABET[i] = (char) (48 + (i - 52));
        }

        ALPHABET[62] = '+';
        ALPHABET[63] = '/';
    }

    /**
     * Moves the non-whitespace characters to the front of the same array and returns their count;
     * slots past that count keep stale characters and must not be read. A null array yields 0.
     */
    private static int stripWhitespace(char[] chars) {

        if (chars == null)
            return 0;

        int mark = 0;
        for (char c : chars) {
            if (!isWhitespace(c)) {
                chars[mark++] = c;
            }
        }
        return mark;
    }

    /**
     * Output length is 4 characters per started 3-byte block. Example: 5 bytes give 40 bits, so
     * one full block with remainder 16, and 8 characters ending in one '='. Null input returns
     * null and an empty array returns an empty string.
     */
    public static String encode(byte[] utf8Bytes) {

        if (utf8Bytes == null)
            return null;

        int bitLength = utf8Bytes.length * 8;

        if (bitLength == 0)
            return "";

        int remainder = bitLength % 24;
        int tripleBytesCount = bitLength / 24;
        int encodeLength = tripleBytesCount * 4;
        if (remainder != 0) {
            encodeLength += 4;
        }
        char[] out = new char[encodeLength];

        int i = 0;
        int index = 0;
        for (i = 0; i < tripleBytesCount; i++) {

            byte byte0 = utf8Bytes[index++];
            byte byte1 = utf8Bytes[index++];
            byte byte2 = utf8Bytes[index++];

            // Low 4 bits of byte1, which become the high part of the third character.
            byte tmp0 = (byte) (byte1 & 0xf);

            byte tmp1 = (byte) (byte0 & 0x3);

            // Java sign-extends a negative byte before shifting, so for such bytes the XOR clears
            // the copied sign bits within the low 8, leaving the top 6 bits as a value from 0 to
            // 63. Example: byte 0x80 shifts to 0xFFFFFFE0, the XOR gives 0xFFFFFF20, and the byte
            // cast keeps 0x20, i.e. 32.
            int v0 = byte0 >> 2;
            if ((byte0 & ~0x7f) != 0)
                v0 ^= 0xc0;
            byte tmp2 = (byte) v0;


            // Same sign correction for the high nibble of byte1, so 0xAB yields 0x0A.
            int v1 = byte1 >> 4;
            if ((byte1 & ~0x7f) != 0)
                v1 ^= 0xf0;
            byte tmp3 = (byte) v1;


            // Top 2 bits of byte2, corrected the same way.
            int v2 = byte2 >> 6;
            if ((byte2 & ~0x7f) != 0)
                v2 ^= 0xfc;
            byte tmp4 = (byte) v2;

            // Trace for bytes 77, 97, 110: indexes 19, 22, 5 and 46 give "TWFu".
            out[i * 4] = ALPHABET[tmp2];
            out[i * 4 + 1] = ALPHABET[(tmp1 << 4) | tmp3];
            out[i * 4 + 2] = ALPHABET[(tmp0 << 2) | tmp4];
            out[i * 4 + 3] = ALPHABET[(byte2 & 0x3f)];
        }

        // One byte left: its 6 high bits, then its 2 low bits shifted up past four zero bits, then
        // two '=' signs.
        if (remainder == 8) {
            byte byte0 = utf8Bytes[index++];
            byte tmp1 = (byte) (byte0 & 0x3);
            int v0 = byte0 >> 2;
            if ((byte0 & ~0x7f) != 0)
                v0 ^= 0xc0;
            byte tmp2 = (byte) v0;

            out[i * 4] = ALPHABET[tmp2];
            out[i * 4 + 1] = ALPHABET[tmp1 << 4];
            out[i * 4 + 2] = '=';
            out[i * 4 + 3] = '=';
        } else if (remainder == 16) {
            byte byte0 = utf8Bytes[index++];
            byte byte1 = utf8Bytes[index++];
            byte tmp0 = (byte) (byte1 & 0xf);
            byte tmp1 = (byte) (byte0 & 0x3);
            int v0 = byte0 >> 2;
            if ((byte0 & ~0x7f) != 0)
                v0 ^= 0xc0;
            byte tmp2 = (byte) v0;

            int v1 = byte1 >> 4;
            if ((byte1 & ~0x7f) != 0)
                v1 ^= 0xf0;
            byte tmp3 = (byte) v1;

            out[i * 4] = ALPHABET[tmp2];
            out[i * 4 + 1] = ALPHABET[(tmp1 << 4) | tmp3];
            out[i * 4 + 2] = ALPHABET[(tmp0 << 2)];
            out[i * 4 + 3] = '=';
        }

        return new String(out);
    }

    /**
     * Only space, CR, LF and tab count; other control characters fail later as non-alphabet
     * characters.
     */
    private static boolean isWhitespace(char octet) {
        return octet == 0x20 || octet == 0xd || octet == 0xa || octet == 0x9;
    }

    private static boolean isPadding(char octet) {
        return octet == '=';
    }

    /**
     * The range check comes first because VALUES has only 128 slots; '=' also returns false since
     * its slot is -1.
     */
    private static boolean isBase64Char(char c) {
        return c < '\200' && VALUES[c] != -1;
    }


    /**
     * Returns null for null input, a length not divisible by 4 after whitespace removal, a
     * non-alphabet character or bad padding; whitespace-only input gives an empty array. The
     * buffer holds 3 bytes per group and is shortened by copying when the last group is padded.
     */
    public static byte[] decode(String base64) {
        if (base64 == null)
            return null;

        char[] chars = base64.toCharArray();
        int strLenght = stripWhitespace(chars);
        //Strip whitespace removes any \r\n's we have
        if (strLenght % 4 != 0) {
            //Length must be a multiple of 4
            return null;
        }

        int quatruple = strLenght / 4;
        if (quatruple == 0) {
            return new byte[0];
        }
        byte[] decode = new byte[quatruple * 3];
        char c1 = '\0';
        char c2 = '\0';
        int index2 = 0;
        int index = 0;

        //first step, decode all of the bytes into what they are supposed to be.
        for (int i = 0; i < quatruple - 1; i++) {
            // The loop covers every group but the last, so padding is accepted only in the final
            // group; an '=' here fails isBase64Char.
            char c0 = chars[index++];

            if (!isBase64Char(c0))
                return null;

            c1 = chars[index++];

            if (!isBase64Char(c1))
                return null;

            c2 = chars[index++];

            if (!isBase64Char(c2))
                return null;

            char c3 = chars[index++];

            if (!isBase64Char(c3))
                return null;

            byte b0 = VALUES[c0];
            byte b1 = VALUES[c1];
            byte b2 = VALUES[c2];
            byte b3 = VALUES[c3];

            // Values are 0 to 63 and never negative, so plain shifts work here; the byte cast
            // drops bits above the eighth, as it also does for b2 << 6 below.
            decode[index2++] = (byte) ((b0 << 2) | (b1 >> 4));

            decode[index2++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2)
                & 0xf));

            decode[index2++] = (byte) ((b2 << 6) | b3);
        }

        //The first 4 characters are easy, last set is harder because we
        //need to check for padding
        c1 = chars[index++];
        c2 = chars[index++];
        if (!isBase64Char(c1) || !isBase64Char(c2))
            return null;

        // The first two characters of the last group may never be padding.
        byte b0 = VALUES[c1];
        byte b1 = VALUES[c2];

        c1 = chars[index++];
        c2 = chars[index++];

        //Step two determine if we have padding '='s.
        if (isBase64Char(c1) && isBase64Char(c2)) {
            //No padding.  decode all four values
            byte b2 = VALUES[c1];
            // No padding: the buffer is already the right size and is returned without copying.
            byte b3 = VALUES[c2];

            decode[index2++] = (byte) ((b0 << 2) | (b1 >> 4));
            decode[index2++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            decode[index2++] = (byte) ((b2 << 6) | b3);

            return decode;
        } else if (isPadding(c1) && isPadding(c2)) {
            //Two of the four are padding characters, so we have one output byte
            //In this case the last four bits of b1 should be 0
            if ((b1 & 0xf) != 0)
                return null;

            // index2 here equals 3 times the number of earlier groups. Example: "TQ==" gives b0 19
            // and b1 16, whose low 4 bits are 0, and the single byte (19 << 2) | 1 = 77.
            byte[] decode2 = new byte[index2 + 1];
            System.arraycopy(decode, 0, decode2, 0, index2);
            decode2[index2] = (byte) ((b0 << 2) | (b1 >> 4));
            return decode2;

        } else if (!isPadding(c1) && isPadding(c2)) {
            //One of the four is a padding character, so we have two output
            //bytes.  In this case only the last two bits of b2 should be 0.

            byte b2 = VALUES[c1];

            //The last two bits better be 0.
            if ((b2 & 0x3) != 0)
                return null;

            byte[] decode2 = new byte[index2 + 2];
            System.arraycopy(decode, 0, decode2, 0, index2);
            decode2[index2++] = (byte) ((b0 << 2) | (b1 >> 4));
            decode2[index2] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));

            return decode2;
        }

        // Reached for any other ending, e.g. '=' followed by an alphabet character.
        return null;
    }
}
