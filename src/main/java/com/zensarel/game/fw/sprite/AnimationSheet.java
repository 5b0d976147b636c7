/*
 * Builds an animation sheet from a JSON object with the keys name, fps, width, height, baseWidth,
 * bitmap (an array of path strings) and animations (an array of objects each parsed by
 * SpriteAnimation). Any parsing error is printed and swallowed, so fields read before the failure
 * keep their values and later ones stay null or zero; a missing fps, for example, leaves width
 * through animations unset.
 */
package com.zensarel.game.fw.sprite;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Structure:
 * <>AnimationSheet<>
 * <>SpriteAnimation<>
 * <>Frame<>
 * <>AnimationNode<>
 * <>AnimationNode<>
 * .
 * .
 * .
 * <>Frame<>
 * <>AnimationNode<>
 * <>AnimationNode<>
 * .
 * .
 * .
 * .
 * <>SpriteAnimation<>
 * .
 * .
 * .
 * {@link AnimationNode}
 * 
 * 
 */
public class AnimationSheet {

    public String name;
    public String[] bitmapPaths;
    public float baseWidth;
    public int width;
    public int height;
    public float fps;
    public SpriteAnimation[] animations;

    public AnimationSheet(JSONObject j) {
        try {
            name = j.getString("name");
            fps = (float) j.getDouble("fps");
            width = j.getInt("width");
            height = j.getInt("height");
            baseWidth = (float) j.getDouble("baseWidth");

            JSONArray bitmap = j.getJSONArray("bitmap");
            // The JSON array length fixes the path count; an empty bitmap array gives an empty
            // array, not null.
            bitmapPaths = new String[bitmap.length()];

            for (int i = 0; i < bitmapPaths.length; i++) {
                bitmapPaths[i] = bitmap.getString(i);
            }

            JSONArray anims = j.getJSONArray("animations");
            animations = new SpriteAnimation[anims.length()];

            for (int i = 0; i < animations.length; i++) {
                animations[i] = new SpriteAnimation(anims.getJSONObject(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing, but each node's second value is shifted by half the sheet height: with height
     * 200 each is reduced by 100, and a node without that value gets -100.
     */
    public AnimationSheet(JSONObject j, boolean offsetByHalfHeight) {
        try {
            name = j.getString("name");
            fps = (float) j.getDouble("fps");
            width = j.getInt("width");
            height = j.getInt("height");
            baseWidth = (float) j.getDouble("baseWidth");

            JSONArray bitmap = j.getJSONArray("bitmap");
            bitmapPaths = new String[bitmap.length()];

            for (int i = 0; i < bitmapPaths.length; i++) {
                bitmapPaths[i] = bitmap.getString(i);
            }

            JSONArray anims = j.getJSONArray("animations");
            animations = new SpriteAnimation[anims.length()];

            for (int i = 0; i < animations.length; i++) {
                animations[i] = new SpriteAnimation(anims.getJSONObject(i), height * 0.5f);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
