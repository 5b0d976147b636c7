// Stand-in for AndEngine's TexturePackParseException: a pack that could not be read.
package org.andengine.util.texturepack;

public class TexturePackParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
