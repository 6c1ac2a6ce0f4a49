/*
 * Holds a shared pool of word pairs, loaded once from encoded strings and handed out at random
 * without repeats until the pool runs dry. initialize turns each raw entry into a plain
 * comma-separated pair via Parser, which reverses the text and then Base64-decodes it through
 * Base64Decoder. get draws from the unused list and moves the pair to the used list, refilling
 * unused from used once every pair has been drawn. initialize must run before get, since get on an
 * empty pool fails on the remove call.
 */
package com.zennonor.whoisundercover;

import java.util.ArrayList;
import java.util.List;

class Thesaurus {

    private boolean initialized;
    private List<String> unused = new ArrayList<String>();
    private List<String> used = new ArrayList<String>();

    /**
     * Created lazily by getInstance, so all callers share one pool.
     */
    private static Thesaurus instance = null;

    public static Thesaurus getInstance() {
        if (instance == null) {
            instance = new Thesaurus();
        }
        return instance;
    }

    private Thesaurus() {}

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Appends to any pairs already loaded, so a second call duplicates them.
     */
    public void initialize(String[] thesaurusRaw) {
        for (String pairRaw : thesaurusRaw) {
            String pair = decrypt(pairRaw);
            // Strips all whitespace, so the returned halves carry no stray spaces around the
            // comma.
            pair = pair.replaceAll("\\s+","");
            unused.add(pair);
        }

        initialized = true;
    }
    /**
     * With three pairs, the first three calls return each pair once; the third call empties unused
     * and moves all three back for the next round.
     */
    public String[] get() {
        int size = unused.size();
        int selection = RandomGenerator.getInstance().random(size);
        String pair = unused.remove(selection);

        used.add(pair);
        if (unused.isEmpty()) {
            unused.addAll(used);
            used.clear();
        }

        // Splits on every comma, so a pair written as "a,b" yields a two-element array.
        return pair.split(",");
    }

    private String decrypt(String encryptedPair) {
        return Parser.decode(encryptedPair);
    }

    private static class Parser {
        // Reverses the characters of the string
        private static String reverse(String data) {
            char[] arr = data.toCharArray();
            int length = arr.length;
            char[] buffer = new char[length];

            for (int i = 0 ; i < length / 2 ; i++) {
                buffer[i] = arr[length - 1 - i];
                buffer[length - 1 - i] = arr[i];
            }
            return new String(buffer);
        }


        /**
         * Reverses before decoding, so the stored text is the Base64 form written backwards.
         */
        public static String decode(String encodedData)  {
            return Base64Decoder.decode(reverse(encodedData));
        }

    }
    private static class Base64Decoder {
        /**
         * Holds the standard Base64 alphabet, used only to build decodeTable.
         */
        private static final char[] encodeTable = new char[64];
        private static final byte[] decodeTable;

        static {
            int index = 0;
            for (char ch = 'A'; ch <= 'Z'; ch++) {
                encodeTable[index++] = ch;
            }
            for (char ch = 'a'; ch <= 'z'; ch++) {
                encodeTable[index++] = ch;
            }
            for (char ch = '0'; ch <= '9'; ch++) {
                encodeTable[index++] = ch;
            }
            encodeTable[index++] = '+';
            encodeTable[index++] = '/';
            // Covers the 128 ASCII codes, with -1 marking every character outside the alphabet so
            // decode can reject it.
            decodeTable = new byte[128];
            for (int i = 0; i < decodeTable.length; i++) {
                decodeTable[i] = -1;
            }
            for (int i = 0; i < 64; i++) {
                decodeTable[encodeTable[i]] = (byte) i;
            }
        }

        /**
         * Builds the text from the bytes with the platform default charset.
         */
        static String decode(String s) {
            return new String(decode(s.toCharArray()));
        }

        private static byte[] decode(char[] input) {
            return decode(input, 0, input.length);
        }

        private static byte[] decode(char[] input, int offset, int length) {
            if (length % 4 != 0) throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
            // Drops trailing '=' padding, so eight input characters ending in "==" leave length 6
            // and outLength 6 * 3 / 4 = 4 bytes.
            while (length > 0 && input[offset + length - 1] == '=') {
                length--;
            }
            int outLength = length * 3 / 4;
            byte[] output = new byte[outLength];
            int inPos = offset;
            int inEnd = offset + length;
            int outPos = 0;
            while (inPos < inEnd) {
                int ch0 = input[inPos++];
                int ch1 = input[inPos++];
                // A missing third or fourth character is read as 'A', which decodes to zero and
                // leaves the bit math unchanged.
                int ch2 = inPos < inEnd ? input[inPos++] : 'A';
                int ch3 = inPos < inEnd ? input[inPos++] : 'A';
                // Checked before indexing, as decodeTable has only 128 entries.
                if (ch0 > 127 || ch1 > 127 || ch2 > 127 || ch3 > 127) {
                    throw new IllegalArgumentException(
                            "Illegal character in Base64 encoded data.");
                }
                int b0 = decodeTable[ch0];
                int b1 = decodeTable[ch1];
                int b2 = decodeTable[ch2];
                int b3 = decodeTable[ch3];
                if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                    throw new IllegalArgumentException(
                            "Illegal character in Base64 encoded data.");
                }
                // Packs four 6-bit values into three bytes: all six bits of b0 plus the top two of
                // b1, and so on.
                int o0 = (b0 << 2) | (b1 >>> 4);
                int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
                int o2 = ((b2 & 3) << 6) | b3;
                output[outPos++] = (byte) o0;
                // Stops short of writing bytes that only the padding supplied.
                if (outPos < outLength) {
                    output[outPos++] = (byte) o1;
                }
                if (outPos < outLength) {
                    output[outPos++] = (byte) o2;
                }
            }
            return output;
        }
    }

}
