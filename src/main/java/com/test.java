/*
 * Runs FileEncodeTest with fixed arguments, an input file, key string and data file name, printing
 * any exception's stack trace.
 */
package com;

public class test {
	public static void main(String ...ar){
		try {
			FileEncodeTest.main(new String[]{"C:/Users/sample.user/temp/Capture.PNG.txt",
					"C:/Users/sample.user/temp/key.txt",
					"BLOWFISH.DAT"});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
