/*
 * Writes a small text file to a temporary folder, encodes it with the encode entry point, then
 * decodes the result, and checks that the ciphertext differs from the text while the decoded bytes
 * match it.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileEncodeDecodeTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void encodedFileDecodesToTheOriginal() throws Exception {
		File original = folder.newFile("notes.txt");
		byte[] text = "Meet at the old bridge at noon.\n".getBytes();
		Files.write(original.toPath(), text);
		
		FileEncodeTest.main(new String[]{original.getPath(), "mykey", "resources/BLOWFISH.dat"});
		// The encoder is expected to write beside its input with .ebf appended, and the decoder
		// then appends .dbf.
		File encoded = new File(folder.getRoot(), "notes.txt.ebf");
		FileDecodeTest.main(new String[]{encoded.getPath(), "mykey", "resources/BLOWFISH.dat"});
		
		assertFalse(Arrays.equals(text, Files.readAllBytes(encoded.toPath())));
		assertArrayEquals(text, Files.readAllBytes(new File(folder.getRoot(), "notes.txt.ebf.dbf").toPath()));
	}
}
