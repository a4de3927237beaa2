/*
 * Encrypts and decrypts byte arrays and whole files with Blowfish in independent eight-byte
 * blocks. The constructor loads the initial P-array and S-boxes from the given data file through
 * KeyFile, mixes the key into P, then runs the key schedule so every later encode or decode uses
 * the keyed tables. Public encode appends ESC padding plus an eight-byte trailer naming the
 * padding length before enciphering block by block; decode deciphers the blocks, reads that
 * trailer and strips it with the padding. The file methods read the whole file into memory and
 * delegate to these two.
 */
package com.rentevan.encryption.blowfish;

import com.rentevan.encryption.blowfish.provider.AlterPWithKey;
import com.rentevan.encryption.blowfish.provider.BlowfishDecoder;
import com.rentevan.encryption.blowfish.provider.BlowfishEncipher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Blowfish {
	
	private byte[] _key;
	private int _keybytes;
	/**
	 * Round count: P holds N+2 = 18 subkeys and S holds four boxes of 256 entries each.
	 */
	private final int N = 16;
	private long[] _P=new long[N+2];
	private long[][] _S=new long[4][256];
	
	/**
	 * The tables read from the data file replace the freshly allocated arrays, and initialize must
	 * run after that so it keys the loaded tables; keybytes is how many key bytes AlterPWithKey
	 * mixes in.
	 */
	public Blowfish(byte[] key,int keybytes,String blowfishDatFile){
        _key = key;
        _keybytes = keybytes;
        
		File file = new File("abc.kiuy");
		System.out.println(file.getAbsolutePath());
		
		KeyFile keyFile = new KeyFile(blowfishDatFile);
        _P = keyFile.getP();
        _S = keyFile.getS();
        keyFile.close();

        initialize();
    }
	
	/**
	 * Blowfish key expansion: starting from a block of two zero halves, each encipherment uses the
	 * tables as changed so far, and its two halves overwrite the next pair of P entries (9 rounds
	 * for 18 entries), then the next pair of S entries (512 rounds over four boxes).
	 */
	private void initialize(){
		_P = AlterPWithKey.alter(_P,_key,_keybytes);
        long datal = 0x00000000;
        long datar = 0x00000000;
        long[] original = new long[2];
        original[0] = datal;
        original[1] = datar;
        for(int i=0; i < N+2; i+=2){
        	original = BlowfishEncipher.encode(original, _P, _S);
        	_P[i] = original[0];
        	_P[i+1] = original[1];
        }
        for(int i=0; i<4; i++){
            for(int j=0; j<256; j+=2){
            	original = BlowfishEncipher.encode(original, _P, _S);
                _S[i][j] = original[0];
                _S[i][j+1] = original[1];
            }
        }
	}
	
	/**
	 * Wraps the two halves in a fresh array for the block cipher; decode below does the same for
	 * deciphering.
	 */
	long[] encode(long xl,long xr){
    	long[] original = new long[2];
    	original[0] = xl;
    	original[1] = xr;
        return BlowfishEncipher.encode(original, _P, _S);
	}
	
	long[] decode(long xl,long xr){
		long[] original = new long[2];
		original[0] = xl;
		original[1] = xr;
		return BlowfishDecoder.decode(original, _P, _S);
	}
	
	
	/**
	 * Maps a signed byte to its unsigned value, e.g. -1 becomes 255 while 127 stays 127.
	 */
	private short convert(byte b){
		short result = 0x0000;
		if(b<0)
			result = (short) (b+256);
		else
			result = b;
		
		return result;
	}
	
	byte[] encodeEightBytes(byte[] originalBytes){
		short a = convert(originalBytes[0]);
		short b = convert(originalBytes[1]);
		short c = convert(originalBytes[2]);
		short d = convert(originalBytes[3]);
		short e = convert(originalBytes[4]);
		short f = convert(originalBytes[5]);
		short g = convert(originalBytes[6]);
		short h = convert(originalBytes[7]);
		
		// Packs bytes 0-3 and 4-7 big-endian into the left and right halves, so bytes 11 22 33 44
		// give 0x11223344.
		long xl = (a<<24)+(b<<16)+(c<<8)+d;
		long xr = (e<<24)+(f<<16)+(g<<8)+h;
		
		long[] encodedLong = encode(xl,xr);
		
		byte[] encodedBytes = new byte[8];
		// Unpacks each half big-endian by taking the low byte then shifting right eight bits,
		// filling indexes 3 down to 0 for the left half and 7 down to 4 for the right.
		encodedBytes[3] = (byte) (encodedLong[0]&0xFF);
		encodedLong[0] = encodedLong[0]>>8;
		encodedBytes[2] = (byte) (encodedLong[0]&0xFF);
		encodedLong[0] = encodedLong[0]>>8;
		encodedBytes[1] = (byte) (encodedLong[0]&0xFF);
		encodedLong[0] = encodedLong[0]>>8;
		encodedBytes[0] = (byte) (encodedLong[0]&0xFF);
		
		encodedBytes[7] = (byte) (encodedLong[1]&0xFF);
		encodedLong[1] = encodedLong[1]>>8;
		encodedBytes[6] = (byte) (encodedLong[1]&0xFF);
		encodedLong[1] = encodedLong[1]>>8;
		encodedBytes[5] = (byte) (encodedLong[1]&0xFF);
		encodedLong[1] = encodedLong[1]>>8;
		encodedBytes[4] = (byte) (encodedLong[1]&0xFF);

		return encodedBytes;
	}
	
	/**
	 * Mirror of encodeEightBytes that deciphers instead; its packing and unpacking must match
	 * encodeEightBytes exactly for round trips to restore the input.
	 */
	byte[] decodeEightBytes(byte[] originalBytes){
		short a = convert(originalBytes[0]);
		short b = convert(originalBytes[1]);
		short c = convert(originalBytes[2]);
		short d = convert(originalBytes[3]);
		
		short e = convert(originalBytes[4]);
		short f = convert(originalBytes[5]);
		short g = convert(originalBytes[6]);
		short h = convert(originalBytes[7]);
		
		long xl = (a<<24)+(b<<16)+(c<<8)+d;
		long xr = (e<<24)+(f<<16)+(g<<8)+h;
		
		long[] decodedLong = decode(xl, xr);
		
		byte[] decodedBytes = new byte[8];
		decodedBytes[3] = (byte) (decodedLong[0]&0xFF);
		decodedLong[0] = decodedLong[0]>>8;
		decodedBytes[2] = (byte) (decodedLong[0]&0xFF);
		decodedLong[0] = decodedLong[0]>>8;
		decodedBytes[1] = (byte) (decodedLong[0]&0xFF);
		decodedLong[0] = decodedLong[0]>>8;
		decodedBytes[0] = (byte) (decodedLong[0]&0xFF);
		
		decodedBytes[7] = (byte) (decodedLong[1]&0xFF);
		decodedLong[1] = decodedLong[1]>>8;
		decodedBytes[6] = (byte) (decodedLong[1]&0xFF);
		decodedLong[1] = decodedLong[1]>>8;
		decodedBytes[5] = (byte) (decodedLong[1]&0xFF);
		decodedLong[1] = decodedLong[1]>>8;
		decodedBytes[4] = (byte) (decodedLong[1]&0xFF);
		
		return decodedBytes;
	}
	
	/**
	 * Output length is always a multiple of eight and at least eight; an empty array yields one
	 * block holding only the trailer. For 13 input bytes the residue is 5, so 3 ESC bytes follow
	 * and the trailer fills bytes 16-23, giving 24 bytes.
	 */
	public byte[] encode(byte[] originalBytes) throws Exception {
		if(originalBytes==null){
			throw new Exception("Passed byte array is null.");
		}
		int originalByteLength = originalBytes.length;
		int residue = originalByteLength%8;
		
		int paddingLength = 0;
		if(residue==0){
			paddingLength = 0;
		}else{
			paddingLength = 8 - residue;
		}
		byte[] temporaryBytes = new byte[originalByteLength+paddingLength+8];
		
		System.arraycopy(originalBytes, 0, temporaryBytes, 0, originalByteLength);

		for(int i = 0; i < paddingLength; i++){
			temporaryBytes[originalByteLength + i] = 0x1B; //ESC
		}
		// final eight-byte block records the padding length, e.g. "padding3"
		String endWord = "padding" + paddingLength;
		// Padding is at most 7, so with an ASCII-compatible default charset the trailer is seven
		// letters plus one digit and fills its eight-byte slot exactly.
		byte[] endWordBytes = endWord.getBytes();
		System.arraycopy(endWordBytes, 0, temporaryBytes, originalByteLength+paddingLength, endWordBytes.length);
		
		byte[] encodedBytes = new byte[originalByteLength+paddingLength+8];
		byte[] eightBytes = new byte[8];
		int repeat = temporaryBytes.length/8;
		// Each block is enciphered on its own with no chaining, so equal plaintext blocks give
		// equal ciphertext blocks.
		for(int i = 0; i < repeat; i++){
			System.out.println("Start of " + (i+1) + " 8 bits round ");
			System.arraycopy(temporaryBytes, i*8, eightBytes, 0, 8);
			
			byte[] encodedEightBytes = encodeEightBytes(eightBytes);
			
			System.arraycopy(encodedEightBytes, 0, encodedBytes, i*8, 8);
			System.out.println("End of " + (i+1) + " 8 bits round");
		}
		return encodedBytes;
	}
	
	public byte[] decode(byte[] originalBytes) throws Exception {
		if(originalBytes==null){
			throw new Exception("Passed byte array is null.");
		}
		int orgBytesLength = originalBytes.length;
		int residue = orgBytesLength%8;
		// Only arrays shaped like encode's output pass these checks, which run before any
		// deciphering.
		if(residue !=0){ 
			throw new Exception("Passed byte array length must be mutile of eight.");
		}
		if(orgBytesLength<8){
			throw new Exception("Passed byte array length must be equal to or larger than 8.");
		}
		
		byte[] temporaryBytes = new byte[orgBytesLength];
		byte[] eightBytes = new byte[8];
		int repeat = temporaryBytes.length/8;
		for(int i = 0; i < repeat; i++){
			System.out.println("Start of " + (i+1) + " 8 bits round ");
			System.arraycopy(originalBytes, i*8, eightBytes, 0, 8);
			byte[] decodedEightBytes = decodeEightBytes(eightBytes);
			System.arraycopy(decodedEightBytes, 0, temporaryBytes, i*8, 8);
			System.out.println("End of " + (i+1) + " 8 bits round ");
		}

		// The last deciphered block must be the trailer encode wrote; a block without the text
		// "padding" is rejected.
		byte[] endWordBytes = new byte[8];
		System.arraycopy(temporaryBytes, temporaryBytes.length-8, endWordBytes, 0, 8);
		String endWord = new String(endWordBytes);
		if(endWord.indexOf("padding")==-1){
			throw new Exception("Cannot decode this byte array.");
		}
		// The digit after the seven letters is the padding length; with 24 bytes and "padding3",
		// 24-3-8 = 13 bytes are returned.
		int paddingLength = Integer.parseInt(endWord.substring(7));
		
		byte[] decodedBytes = new byte[temporaryBytes.length-paddingLength-8];
		System.arraycopy(temporaryBytes, 0, decodedBytes, 0, decodedBytes.length);
		
		return decodedBytes;
	}
	
	public void fileEncode(File inputFile,File outputFile) throws Exception{
		FileInputStream fileInputStream = new FileInputStream(inputFile);
		// The whole file is read into memory, so file size is bounded by available heap.
		byte[] inputFileBytes = new BufferedInputStream(fileInputStream).readAllBytes();
    	fileInputStream.close();
        
    	byte[] encodedFileBytes = encode(inputFileBytes);
    	
    	// Opening the stream creates the output file or truncates an existing one before writing.
    	FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
    	fileOutputStream.write(encodedFileBytes);
    	fileOutputStream.flush();
    	fileOutputStream.close();
	}
	
	public void fileDecode(File inputFile,File outputFile) throws Exception{
		
		FileInputStream fileInputStream = new FileInputStream(inputFile);
		// Reads the whole ciphertext, since decode needs the final trailer block before it can
		// size its result.
		byte[] inputFileBytes = new BufferedInputStream(fileInputStream).readAllBytes();
		fileInputStream.close();
		byte[] decodedFileBytes = decode(inputFileBytes);
		
		FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
    	fileOutputStream.write(decodedFileBytes);
    	fileOutputStream.flush();
    	fileOutputStream.close();
		
	}
}
