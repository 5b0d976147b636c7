// Stand-in for AndEngine's TexturePackTextureRegionLibrary: a pack's regions by source name.
package org.andengine.util.texturepack;

import java.util.LinkedHashMap;
import java.util.Map;

public class TexturePackTextureRegionLibrary {
	private final Map<String, TexturePackTextureRegion> mRegions = new LinkedHashMap<String, TexturePackTextureRegion>();

	public void put(final TexturePackTextureRegion pTexturePackTextureRegion) {
		this.mRegions.put(pTexturePackTextureRegion.getSource(), pTexturePackTextureRegion);
	}

	/**
	 * @return null when the pack has no entry of that name.
	 */
	public TexturePackTextureRegion get(final String pSource) {
		return this.mRegions.get(pSource);
	}

	public Map<String, TexturePackTextureRegion> getSourceMapping() {
		return this.mRegions;
	}
}
