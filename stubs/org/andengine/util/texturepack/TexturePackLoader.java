// Stand-in for AndEngine's TexturePackLoader: reads TexturePacker XML from assets for region names and sizes; the pack's image is not decoded.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads {@code <texture file width height><textureregion src x y width height rotated/></texture>}.
 */
public class TexturePackLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	/**
	 * @param pAssetPath the XML file, under pAssetBasePath.
	 * @throws TexturePackParseException when the asset is missing or not a pack.
	 */
	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		Engine.onAssetRead();
		final Document document;
		try (InputStream in = this.mAssetManager.open(pAssetBasePath + pAssetPath)) {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not load texture pack: " + pAssetBasePath + pAssetPath, e);
		}
		final Element root = document.getDocumentElement();
		final Texture texture = new Texture(pAssetBasePath + root.getAttribute("file"), intAttribute(root, "width"), intAttribute(root, "height"));
		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		final NodeList entries = root.getElementsByTagName("textureregion");
		for (int i = 0; i < entries.getLength(); i++) {
			final Element entry = (Element) entries.item(i);
			library.put(new TexturePackTextureRegion(texture, entry.getAttribute("src"), intAttribute(entry, "x"), intAttribute(entry, "y"),
					intAttribute(entry, "width"), intAttribute(entry, "height"), Boolean.parseBoolean(entry.getAttribute("rotated"))));
		}
		return new TexturePack(texture, library);
	}

	private static int intAttribute(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}
}
