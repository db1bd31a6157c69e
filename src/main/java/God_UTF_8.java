import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Reads a resource's UTF-8 text into chars [used by Sahifeh >> fileReader, sharhReader, fileSearcher]
public class God_UTF_8 {

	private InputStream is;
	//Constructor
	public God_UTF_8(InputStream is) {
		this.is = is;
	}

	public int God_UtfConverter(char[] buf, int off, int len) throws IOException {
		if (is == null) throw new IOException("no text");
		InputStreamReader reader = new InputStreamReader(is, "UTF-8");
		int n = 0, got;
		// A read can return fewer chars than asked; loop until len are read or the stream ends.
		while (n < len && (got = reader.read(buf, off + n, len - n)) != -1)
			n += got;
		// Closing the reader closes is too.
		reader.close();
		return n;
	}
}
