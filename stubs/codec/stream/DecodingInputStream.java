// Stands in for the outside library class codec.stream.DecodingInputStream (a base64 decoder over a stream,
// used by SubLayer and InteractiveLayerManager for TMX layer data); it hands on to the JDK's MIME base64 decoder.
package codec.stream;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

public class DecodingInputStream extends FilterInputStream {

	public DecodingInputStream(InputStream in) {
		super(Base64.getMimeDecoder().wrap(in));
	}
}
