/*
 * Prints where a relative BLOWFISH.dat path resolves from the working directory.
 */
package com.rentevan.encryption.blowfish;

import java.io.File;

public class test {
	public static void main(String ...ar){
		File f = new File("//.\\resources\\BLOWFISH.dat");
		System.out.println(f.getAbsolutePath());
	}
}
