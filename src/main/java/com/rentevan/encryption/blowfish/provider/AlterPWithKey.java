package com.rentevan.encryption.blowfish.provider;

/**
 *
 * Ta hver 32 bit delnøkkel i P og XOR med de neste 32 bitene i nøkkelen.
 * Sirkulerer blant bitene i nøkkelen ved behov.
 *
 */
public class AlterPWithKey {

    public static long[] alter(long[] p, byte[] key, int keyLength) {
        int pLength = p.length;
        long[] altered = new long[pLength];
        long data;
        int indexKey = 0;

        for( int i = 0; i < pLength; i++ ) {
            data = 0;
            for( int k = 0; k < 4; k++ ) {
                data = (data << 8) | (key[indexKey] & 0xFF);
                indexKey++;
                if( indexKey >= keyLength ) indexKey = 0;
            }
            altered[i] = p[i] ^ data;
        }

        return altered;
    }

}
