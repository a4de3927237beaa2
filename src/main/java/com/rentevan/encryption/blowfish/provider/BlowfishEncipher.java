package com.rentevan.encryption.blowfish.provider;

/**
 * Krypterer en blokk på 64 bit:
 *
 *      1) xL = xL xor P[i]
 *      2) xR = F[xL] xor xR
 *      3) Bytt om xL og xR.
 *
 *      Gjenta 16 ganger, bytt om xL og xR igjen, og
 *      XOR med P[16] og P[17].
 *
 */

public class BlowfishEncipher {

    public static long[] encode(long[] original, long[] p, long[][] s) {
        long out[] = new long[2];

        // Two blocks of 32 bit, the message:
        long m1, m2;

        // Temporary variable
        long temp = 0;

        int n = 16;

        m1 = original[0];
        m2 = original[1];

        for( int i = 0; i < n; i++ ){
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

        m2 ^= p[n];
        m1 ^= p[n+1];

        out[0] = m1;
        out[1] = m2;

        return out;

    }

}
