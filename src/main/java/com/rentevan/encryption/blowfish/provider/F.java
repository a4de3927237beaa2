package com.rentevan.encryption.blowfish.provider;

public class F {

    public static long encode( long input, long[][] s ){
        long output = 0;

        // Initialize the four bytes for the longblock:
        short a, b, c, d;

        // Translate the longblock into four references
        // of Longs, a,b,c and d:

        // Filter away the rest:
        d = (short)(input & 0xFF);

        // Shift one byte right and save the next 8 bits:
        input = (input >> 8);
        c = (short)(input & 0xFF);

        // Again, shift one byte right and save the next 8 bits:
        input = (input >> 8);
        b = (short)(input & 0xFF);

        // Again, shift one byte right and save the next 8 bits:
        input = (input >> 8);
        a = (short)( input & 0xFF );

        output = s[0][a] + s[1][b];

        output ^= s[2][c];
        output += s[3][d];

        return output;
    }

}
