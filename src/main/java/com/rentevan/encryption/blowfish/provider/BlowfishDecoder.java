package com.rentevan.encryption.blowfish.provider;

/**
 *
 * Dekrypterer en blokk på 64 bit ved å bruke P-arrayet i omvendt rekkefølge.
 *
 */
public class BlowfishDecoder {

    /**
     * Transform the two 32 bit halves of a cipher block back into the message.
     */
    public static long[] decode(long[] in, long[] p, long[][] s) {
        long out[] = new long[2];

        // Two blocks of 32 bit of cipherText:
        long m1, m2;

        // Temporary variable
        long temp = 0;

        int n = 16;

        m1 = in[0];
        m2 = in[1];

        for( int i = n + 1; i > 1; i-- ){
            m1 ^= p[i];
            m2 = F.encode(m1,s) ^ m2;

            temp = m1;
            m1 = m2;
            m2 = temp;
        }

        // Undo the swap from the last round:
        temp = m1;
        m1 = m2;
        m2 = temp;

        m2 ^= p[1];
        m1 ^= p[0];

        out[0] = m1;
        out[1] = m2;

        return out;

    }

}
