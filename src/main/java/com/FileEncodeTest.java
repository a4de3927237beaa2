/*
 * Command-line driver: enciphers the file named by args[0] into a sibling file with ".ebf"
 * appended, using args[1]'s characters as key and args[2] as the table data file, then prints
 * elapsed milliseconds.
 */
package com;

import com.rentevan.encryption.blowfish.Blowfish;

import java.io.File;

public class FileEncodeTest {
	
    public static void main(String args[]) throws Exception {
    	File inputFile = new File(args[0]);
    	File outputFile = new File(inputFile.getParentFile(), inputFile.getName() + ".ebf");
    	
    	String keyStr = args[1];
        byte[] keyBytes = keyStr.getBytes();
        
        Blowfish blowfish=new Blowfish(keyBytes,keyBytes.length,args[2]);
        long startTime=System.currentTimeMillis();
        blowfish.fileEncode(inputFile,outputFile);
        long endTime=System.currentTimeMillis();
        System.out.println("sdasdsd   :  "+(endTime-startTime));
    }
}
