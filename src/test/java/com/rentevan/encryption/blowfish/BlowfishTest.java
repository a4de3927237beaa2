/*
 * Checks the Blowfish class against the JDK Blowfish cipher, round-trips inputs, and confirms that
 * decode rejects bad input with exact messages. Each instance gets UTF-8 key bytes and the table
 * file.
 */
package com.rentevan.encryption.blowfish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class BlowfishTest {
	
	private static final String TABLES = "resources/BLOWFISH.dat";
	
	private static Blowfish blowfish(String key){
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		return new Blowfish(keyBytes, keyBytes.length, TABLES);
	}
	
	@Test
	public void encodeMatchesTheJdkBlowfishWithTheCodesPadding() throws Exception {
		// This is the expected plaintext for "ABC": five 0x1B bytes complete the first 8-byte
		// block, then a block of the bytes "padding5" follows, so the JDK encrypts it with no
		// padding of its own.
		byte[] padded = {'A', 'B', 'C', 0x1B, 0x1B, 0x1B, 0x1B, 0x1B, 'p', 'a', 'd', 'd', 'i', 'n', 'g', '5'};
		// The non-ASCII key checks that UTF-8 key bytes agree.
		for(String key : new String[]{"secretkey", "nøkkel1234"}){
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
			assertArrayEquals(key, cipher.doFinal(padded), blowfish(key).encode("ABC".getBytes()));
		}
	}
	
	@Test
	public void inputsWithAndWithoutPaddingComeBackWhole() throws Exception {
		Blowfish blowfish = blowfish("secretkey");
		byte[] whole = "12345678".getBytes();
		byte[] part = "12345".getBytes();
		assertArrayEquals(whole, blowfish.decode(blowfish.encode(whole)));
		assertArrayEquals(part, blowfish.decode(blowfish.encode(part)));
	}
	
	@Test
	public void decodeRefusesWhatItCannotDecode() throws Exception {
		Blowfish blowfish = blowfish("secretkey");
		byte[] fromOtherKey = blowfish("otherkey").encode("a secret message".getBytes());
		String[] messages = {
				"Passed byte array is null.",
				"Passed byte array length must be mutile of eight.",
				"Passed byte array length must be equal to or larger than 8.",
				"Cannot decode this byte array."};
		// Inputs pair with messages by index; an empty array is a multiple of eight, so it expects
		// the length message.
		byte[][] inputs = {null, new byte[12], new byte[0], fromOtherKey};
		for(int i = 0; i < inputs.length; i++){
			try {
				blowfish.decode(inputs[i]);
				// fail throws an AssertionError, not an Exception, so the catch cannot hide it.
				fail("decoded: " + messages[i]);
			} catch (Exception e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
	}
}
