// Stands in for the outside library class codec.base64.DecodingInputStream (a base64 decoder over a stream,
// used by LayerManager for TMX layer data); it hands on to the JDK's MIME base64 decoder.
package codec.base64;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

public class DecodingInputStream extends FilterInputStream {

	public DecodingInputStream(InputStream in) {
		super(Base64.getMimeDecoder().wrap(in));
	}
}
