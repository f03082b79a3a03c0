/*
 * Loads TextureEx assets for AssetManager in one synchronous step and applies the filters from
 * TextureParameter. A load with no parameter keeps the Texture's default filters, while an
 * unchanged TextureParameter gives Linear for both.
 */
package com.galdalia.xiyou.extend;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Array;

public class TextureLoaderEx extends SynchronousAssetLoader<TextureEx, TextureLoaderEx.TextureParameter> {

	public static class TextureParameter extends AssetLoaderParameters<TextureEx> {
		/**
		 * These defaults apply when a caller creates a parameter without setting them, as GameMain
		 * does.
		 */
		public TextureFilter minFilter = TextureFilter.Linear;
		public TextureFilter magFilter = TextureFilter.Linear;
	}

	public TextureLoaderEx(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureEx load(AssetManager assetManager, String fileName, FileHandle file, TextureParameter parameter) {
		TextureEx texture = new TextureEx(file);
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
		// null tells AssetManager that nothing has to load before this texture.
		return null;
	}
}
