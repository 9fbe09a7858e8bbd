/*
 * Keeps bitmaps in the app's private internal storage, addressed by file name. saveToFile writes a
 * JPEG at quality 80. loadFromFile reads the whole file into memory and decodes it. deleteFile
 * removes the file if it exists. Failures are caught and printed or ignored, and a failed load
 * returns null.
 */
package android.engine;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.ByteArrayBuffer;

public class LoadImage {

	public static Bitmap loadFromFile(Context c, String name) {

		Bitmap bitmap = null;
		int BUFFER = 1024;
		FileInputStream inputStream;
		BufferedInputStream bufferedInputStream;

		ByteArrayBuffer byteArrayBuffer;
		ByteArrayInputStream imageStream;
		try {
			// A missing file throws here, is swallowed by the catch, and the method returns null.
			inputStream = new ContextWrapper(c).openFileInput(name);

			System.out.println("<<inputstream=" + inputStream);

			// read data from stream into a byte array buffer.

			bufferedInputStream = new BufferedInputStream(inputStream, BUFFER);

			byteArrayBuffer = new ByteArrayBuffer(BUFFER);

			int current = 0;
			// Reads one byte per call through the 1024-byte buffer; ByteArrayBuffer grows as
			// needed to hold the whole file.
			while ((current = bufferedInputStream.read()) != -1) {
				byteArrayBuffer.append((byte) current);
			}

			imageStream = new ByteArrayInputStream(byteArrayBuffer
					.toByteArray());

			System.out.println("<<<imagestream=" + imageStream);

			// decodeStream returns null for data that is not a decodable image.
			bitmap = BitmapFactory.decodeStream(imageStream);

			System.out.println("<<bitmap=" + bitmap);

		} catch (Exception e) {

		}
		return bitmap;

	}

	// for saving the Bitmap Image data to internal storage.

	public static void saveToFile(Context mcontext, String filename, Bitmap bmp) {
		try {
			FileOutputStream out = mcontext.openFileOutput(filename,
					Context.MODE_PRIVATE);
			// JPEG keeps no alpha channel, and quality 80 makes the stored copy lossy.
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			System.out.println("Eror 11: " + e.getMessage());
		}
	}

	// for deleting the image from internal storage

	public static void deleteFile(Context mcontext, String fileName) {
		// getFileStreamPath resolves the name in the same private directory that openFileOutput
		// writes to.
		File file = new File(mcontext.getFileStreamPath(fileName).toString());

		if (file.exists()) {
			boolean deleted = file.delete();
			System.out.println("file path is: "
					+ mcontext.getFileStreamPath(fileName).toString()
					+ " file deleted: " + deleted);
		}

	}

}
