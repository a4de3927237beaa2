package com.rentevan.encryption.blowfish;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Reads Blowfish's starting tables from a file of big-endian 32-bit words:
 * the 18 P-array words, then the four S-boxes of 256 words each.
 */
public class KeyFile {
	
	private DataInputStream _input;
	
	public KeyFile(String path){
		try {
			_input = new DataInputStream(new FileInputStream(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	private long[] readWords(int count){
		long[] words = new long[count];
		try {
			for(int i = 0; i < count; i++){
				words[i] = _input.readInt() & 0xFFFFFFFFL;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return words;
	}
	
	public long[] getP(){
		return readWords(18);
	}
	
	public long[][] getS(){
		long[][] s = new long[4][];
		for(int i = 0; i < 4; i++){
			s[i] = readWords(256);
		}
		return s;
	}
	
	public void close(){
		try {
			_input.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
