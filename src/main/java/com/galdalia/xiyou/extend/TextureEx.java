/*
 * A plain Texture subtype, kept separate so that AssetManager sends its loads to TextureLoaderEx.
 */
package com.galdalia.xiyou.extend;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class TextureEx extends Texture {

	public TextureEx(FileHandle file) {
		super(file);
	}
}
