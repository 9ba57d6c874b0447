package tool;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

	/** The whole content of the file, or null when it cannot be read. */
	public static byte[] getBytes(String path) {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(bytes);
			in.close();
			return bytes;
		} catch (IOException e) {
			return null;
		}
	}
}
