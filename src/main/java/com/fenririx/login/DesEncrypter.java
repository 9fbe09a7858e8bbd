/*
 * Encrypts and decrypts files, streams and strings with AES in CBC mode with PKCS5 padding, and
 * also offers a separate three-place letter shift for strings. The constructor derives one 128-bit
 * key and sets up one encrypting and one decrypting Cipher. Every AES method shares those two
 * fields, so the constructor must have succeeded before any of them is used. File methods stream
 * through 1 KB buffers, and the in-place variants write to a second path, delete the source and
 * rename the result over it. The copy and move methods handle plain bytes, and moveFile then
 * encrypts its target in place.
 */
package com.fenririx.login;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncrypter 
{
	/**
	 * Both ciphers are initialized once with the same key and IV and reused by every AES method.
	 * They stay null, or uninitialized, if the constructor caught an exception.
	 */
	Cipher ecipher;
	Cipher dcipher;
	/**
	 * Set only by generateKey, which the constructor calls before init because init needs the key.
	 */
	SecretKeySpec secretKey;

	public DesEncrypter() 
	{
		AlgorithmParameterSpec paramSpec = null;
		try
		{
			byte[] IV = 
			{ (byte)0x8E, 0x12, 0x39, (byte)0x9C, 0x07, 0x72, 0x6F, 0x5A, (byte)0x8E, 0x12, 0x39, (byte)0x9C, 0x07, 0x72, 0x6F, 0x5A };
			// CBC needs a 16-byte IV, one AES block. Decryption must use the IV that encryption
			// used, which holds because both ciphers receive this one.
			paramSpec = new IvParameterSpec(IV);

			ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Must come before the init calls below. With secretKey still null, init throws
			// InvalidKeyException, the catch swallows it, and both ciphers stay unusable.
			generateKey();
			ecipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
			dcipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
		}
		catch (InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException e)
		{
		}
	}
	
	public void generateKey()
	{
		// On any failure secretKey keeps its previous value, which is null on the first call.
		try
		{
			final String pass = "ENCRYPTION_KEY_PLACEHOLDER";

			byte[] passBytes = pass.getBytes();

			final KeyGenerator kgen = KeyGenerator.getInstance ("AES");

			final SecureRandom sr = SecureRandom.getInstance ("SHA1PRNG");

			// Seeding makes the generated key deterministic for the same passphrase
			sr.setSeed (passBytes);
			// The 128 selects a 16-byte AES key, whose bits come from the seeded SecureRandom.
			kgen.init (128, sr);

			final SecretKey skey = kgen.generateKey();

			final byte[] key = skey.getEncoded();

			secretKey = new SecretKeySpec (key, "AES");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Streams the file at original through ecipher into destination and returns true once the
	 * cipher stream has been closed. An IOException prints a stack trace and returns false. The
	 * output is padded to the next multiple of 16 bytes, so 1000 bytes become 1008 and 1024 become
	 * 1040, because a full final block still gets a whole padding block.
	 */
	public boolean encryptFile(String original, String destination)
	{
		boolean result = false;
		try 
		{
			File f1 = new File(original);
			InputStream in = new FileInputStream(f1);

			File f2 = new File(destination);
			OutputStream out = new FileOutputStream(f2);

			byte[] buf = new byte[1024];
			OutputStream out1 = new CipherOutputStream(out, ecipher);
			System.out.println("decrypted out = "+out1);
			while (true) 
			{
				int numRead = 0;
				numRead = in.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out1.write(buf, 0, numRead);
				}
			}
			System.out.println("DesEncrypter.encrypt()");
			// Closing runs doFinal, which writes the last padded block and closes the file stream.
			// It also returns ecipher to its initialized state for the next call.
			out1.close();
			result = true;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Decrypts the file at path straight into the caller's stream and then closes that stream, so
	 * the caller can't write to it afterwards. Any exception returns false.
	 */
	public boolean unHide(String path, OutputStream out)
	{
		boolean result = false;
		try 
		{
			File f1 = new File(path);
			InputStream in = new FileInputStream(f1);

			byte[] buf = new byte[1024];
			
			// Decrypts as it is read, and returns -1 only after the final block has been unpadded,
			// so the bytes written match the original plaintext length.
			InputStream in1 = new CipherInputStream(in, dcipher);
			
			while (true) 
			{
				int numRead = 0;
				
				numRead = in1.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out.write(buf, 0, numRead);
				}
			}
			out.flush();
			out.close();

			System.out.println("DesEncrypter.decrypt()");
			result = true;
		} 
		catch (Exception e) 
		{
		}
		return result;
	}

	
	/**
	 * Reverse of encryptFile. Reads ciphertext from original and writes plaintext to destination.
	 * Returns no status, and an IOException simply ends the method.
	 */
	public void decryptFile(String original, String destination)
	{
		try 
		{
			File f1 = new File(original);
			InputStream in = new FileInputStream(f1);

			File f2 = new File(destination);
			OutputStream out = new FileOutputStream(f2);

			byte[] buf = new byte[1024];
			System.out.println("2 initial in = "+in+" and out = "+out);
			InputStream in1 = new CipherInputStream(in, dcipher);
			while (true) 
			{
				int numRead = 0;
				
				numRead = in1.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out.write(buf, 0, numRead);
				}
			}
			out.flush();
			out.close();

			System.out.println("DesEncrypter.decrypt()");
		} 
		catch (IOException e) 
		{
		}
	}

	/**
	 * Takes the same steps as decryptFile(String, String): ciphertext at original becomes
	 * plaintext at destination.
	 */
	public void decryptThumb(String original, String destination)
	{
		try 
		{
			File f1 = new File(original);
			InputStream in = new FileInputStream(f1);

			File f2 = new File(destination);
			OutputStream out = new FileOutputStream(f2);

			byte[] buf = new byte[1024];
			System.out.println("2 initial in = "+in+" and out = "+out);
			InputStream in1 = new CipherInputStream(in, dcipher);
			while (true) 
			{
				int numRead = 0;

				numRead = in1.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out.write(buf, 0, numRead);
				}
			}
			out.flush();
			out.close();

			System.out.println("DesEncrypter.decrypt()");
		} 
		catch (IOException e) 
		{
		}
	}

	
	/**
	 * Renames original to destination, then encrypts destination in place through a ".tmp"
	 * sibling. For example, moveFile("a","b") leaves encrypted bytes in "b". The rename result is
	 * only printed, so if it fails the encryption step opens a missing file and prints the
	 * exception.
	 */
	public void moveFile(String original, String destination)
	{
		System.out.println("MainMenu.handleFile()");
		File f = new File(original);
		System.out.println("f = "+f);
		File f2 = new File(destination);
		System.out.println("f2 = "+f2);
		boolean result = f.renameTo(f2);
		System.out.println("result = "+result);
		encripytPassword(destination, destination + ".tmp");
	}

	public boolean copyFile(String path, OutputStream out)
	{
		boolean success = false;
		FileInputStream in = null;
		try 
		{
			File f1 = new File(path);
			in = new FileInputStream(f1);
			// For a local file, available() gives the remaining bytes, so the buffer holds the
			// whole file and one write copies it. An empty file gives a zero-length buffer and
			// writes nothing. The caller's stream is closed afterwards.
			byte[] buffer = new byte[in.available()];
			while(in.read(buffer) > 0);
			out.write(buffer);
			out.flush();
			out.close();
			in.close();
			success = true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Plain byte copy from path to a new file at finalpath with no encryption, using the same
	 * whole-file buffer as copyFile. Returns true only if every step completed.
	 */
	public boolean copyFileToHiddenpath(String path, String finalpath)
	{
		boolean success = false;
		FileInputStream in = null;
		FileOutputStream out = null;
		try 
		{
			File f1 = new File(path);
			in = new FileInputStream(f1);
			File f2 = new File(finalpath);
			out = new FileOutputStream(f2);
			byte[] buffer = new byte[in.available()];
			while(in.read(buffer) > 0);
			out.write(buffer);
			out.flush();
			out.close();
			in.close();
			success = true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Stream form of file decryption. The caller opens both streams, and this method closes out
	 * when done.
	 */
	public void decryptFile(InputStream in, OutputStream out)
	{
		try 
		{
			byte[] buf = new byte[1024];
			System.out.println("2 initial in = "+in+" and out = "+out);
			InputStream in1 = new CipherInputStream(in, dcipher);
			while (true) 
			{
				int numRead = 0;
				
				numRead = in1.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out.write(buf, 0, numRead);
				}
			}
			out.flush();
			out.close();

			System.out.println("DesEncrypter.decrypt()");
		} 
		catch (IOException e)
		{
		}
	}

	/**
	 * Encrypts the UTF-8 bytes and maps each ciphertext byte to one ISO-8859-1 char, so
	 * decryptString1 can recover the exact bytes. A 5-byte input gives 16 chars, and a 16-byte
	 * input gives 32. Any of the listed exceptions returns null.
	 */
	public String encryptString1(String str) 
	{
		String result = null;
		try 
		{
			byte[] utf8 = str.getBytes("UTF8");

			byte[] enc = ecipher.doFinal(utf8);

			result = new String(enc, "ISO-8859-1");
		} 
		catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) 
		{
		}
		return result;
	}
	
	/**
	 * Expects a string from encryptString1. ISO-8859-1 turns each char back into one byte. A
	 * length that isn't a multiple of 16 raises IllegalBlockSizeException and returns null.
	 */
	public String decryptString1(String str) 
	{
		String result = null;
		try 
		{
			byte[] dec = dcipher.doFinal(str.getBytes("ISO-8859-1"));
			return new String(dec, "UTF8");
		}
		catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) 
		{
		}
		return result;
	}

	// Shifts upper-case letters forward and lower-case letters back by three, wrapping around
	public String encryptString2(String str)
	{
		System.out.println("String to encrypt = "+str);
		// Works on a copy of the chars. For each char, the inner loop compares it with both
		// alphabets at the same index and breaks on the first match, so each char shifts at most
		// once. Digits, punctuation and other chars stay unchanged.
		char[] strChars = str.toCharArray();
		char[] capAlfabats = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q',
				'R','S','T','U','V','W','X','Y','Z'};
		char[] smlAlfabats = { 'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q',
				'r','s','t','u','v','w','x','y','z'};

		for (int i = 0; i < strChars.length; i++)
		{
			for (int j = 0; j < capAlfabats.length; j++) 
			{
				if (strChars[i] == capAlfabats[j])
				{
					// Indexes up to 22 move three places. For example, 'D' at index 3 becomes 'G',
					// and 'Y' at index 24 wraps to 'B'.
					if ((j + 3) < capAlfabats.length) 
					{
						strChars[i] = capAlfabats[j+3];
					}
					else if (j == 23)
					{
						strChars[i] = capAlfabats[0];
					}
					else if (j == 24)
					{
						strChars[i] = capAlfabats[1];
					}
					else if (j == 25)
					{
						strChars[i] = capAlfabats[2];
					}
					break;
				}
				else if (strChars[i] == smlAlfabats[j]) 
				{
					// For example, 'f' at index 5 becomes 'c', and 'b' at index 1 wraps to 'y'.
					if ((j - 3) >= 0) 
					{
						strChars[i] = smlAlfabats[j-3];
					}
					else if (j == 2)
					{
						strChars[i] = smlAlfabats[25];
					}
					else if (j == 1)
					{
						strChars[i] = smlAlfabats[24];
					}
					else if (j == 0)
					{
						strChars[i] = smlAlfabats[23];
					}
					break;
				}
			}
		}
		System.out.println("encrypted result = "+new String(strChars));
		return new String(strChars);
	}


	// Reverses encryptString2
	public String decryptString2(String str)
	{
		System.out.println("String to decrypt = "+str);
		char[] strChars = str.toCharArray();
		char[] capAlfabats = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q',
				'R','S','T','U','V','W','X','Y','Z'};
		char[] smlAlfabats = { 'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q',
				'r','s','t','u','v','w','x','y','z'};

		for (int i = 0; i < strChars.length; i++) 
		{
			for (int j = 0; j < capAlfabats.length; j++) 
			{
				if (strChars[i] == capAlfabats[j])
				{
					// Undoes the forward shift. For example, 'G' becomes 'D', and 'B' at index 1
					// wraps to 'Y'.
					if ((j - 3) >= 0) 
					{
						strChars[i] = capAlfabats[j-3];
					}
					else if (j == 2)
					{
						strChars[i] = capAlfabats[25];
					}
					else if (j == 1)
					{
						strChars[i] = capAlfabats[24];
					}
					else if (j == 0)
					{
						strChars[i] = capAlfabats[23];
					}
					break;
				}
				else if (strChars[i] == smlAlfabats[j])
				{
					// Undoes the backward shift. For example, 'c' becomes 'f', and 'y' at index 24
					// wraps to 'b'.
					if ((j + 3) < smlAlfabats.length) 
					{
						strChars[i] = smlAlfabats[j+3];
					}
					else if (j == 23)
					{
						strChars[i] = smlAlfabats[0];
					}
					else if (j == 24)
					{
						strChars[i] = smlAlfabats[1];
					}
					else if (j == 25)
					{
						strChars[i] = smlAlfabats[2];
					}
					break;
				}
			}
		}
		System.out.println("decrypted result = "+new String(strChars));
		return new String(strChars);
	}


	/**
	 * Encrypts original in place, using destination as a temporary file. Returns true once the
	 * encrypted data has been written and the file swap has been attempted, and returns false on
	 * an IOException.
	 */
	public boolean encripytPassword(String original, String destination)
	{
		boolean result = false;
		try 
		{
			File f1 = new File(original);
			InputStream in = new FileInputStream(f1);

			File f2 = new File(destination);
			OutputStream out = new FileOutputStream(f2);

			byte[] buf = new byte[1024];
			OutputStream out1 = new CipherOutputStream(out, ecipher);
			System.out.println("decrypted out = "+out1);
			while (true) 
			{
				int numRead = 0;
				numRead = in.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out1.write(buf, 0, numRead);
				}
			}
			System.out.println("DesEncrypter.encrypt()");
			out1.close();
			
			// The source is deleted only after close has written the final block, and then the
			// ciphertext takes its name. For example, "a" is encrypted into "a.tmp", "a" is
			// removed, and "a.tmp" is renamed to "a".
			f1.delete();
			f2.renameTo(new File(original));
			
			result = true;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reverse of encripytPassword. Decrypts original into destination, deletes original and
	 * renames destination over it, leaving plaintext under the original name.
	 */
	public void decryptPassword(String original, String destination)
	{
		try 
		{
			File f1 = new File(original);
			InputStream in = new FileInputStream(f1);

			File f2 = new File(destination);
			OutputStream out = new FileOutputStream(f2);

			byte[] buf = new byte[1024];
			System.out.println("2 initial in = "+in+" and out = "+out);
			InputStream in1 = new CipherInputStream(in, dcipher);
			while (true) 
			{
				int numRead = 0;
				
				numRead = in1.read(buf);
				if (numRead < 0) 
				{
					break;
				} 
				else 
				{
					out.write(buf, 0, numRead);
				}
			}
			out.flush();
			out.close();

			f1.delete();
			f2.renameTo(new File(original));
			System.out.println("DesEncrypter.decrypt()");
		} 
		catch (IOException e)
		{
		}
	}

}
