/*
 * Holds a named animation as frames, each frame an array of AnimationNode built from JSON. Each
 * JSON frame is an array of nodes, and each node is a numeric array whose first entry is an
 * integer index followed by up to six optional values. Parsing errors are printed and swallowed,
 * leaving frames that were not reached as null.
 */
package com.zensarel.game.fw.sprite;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Structure: <b>Frame</b> is an array of <b>AnimationNode</b>
 * {@link AnimationNode}
 * 
 */
public class SpriteAnimation {

    public String name;
    public AnimationNode[][] frames;

    /**
     * Allocates frameCount frames whose node arrays stay null for the caller to fill.
     */
    public SpriteAnimation(String name, int frameCount) {
        this.name = name;
        frames = new AnimationNode[frameCount][];
    }

    public SpriteAnimation(JSONObject j) {
        try {
            name = j.getString("name");
            JSONArray frms = j.getJSONArray("frames");
            frames = new AnimationNode[frms.length()][];

            for (int i = 0; i < frames.length; i++) {
                JSONArray frm = frms.getJSONArray(i);
                frames[i] = new AnimationNode[frm.length()];

                for (int k = 0; k < frm.length(); k++) {
                    // Missing entries keep these defaults: the first three values after the index
                    // default to 0 and the last three to 1. Node [3, 10, 20] becomes index 3 with
                    // values 10, 20, 0, 1, 1, 1.
                    int comp = 0;
                    float a = 0, b = 0, c = 0, d = 1, e = 1, f = 1;

                    JSONArray node = frm.getJSONArray(k);
                    int maxIndex = node.length() - 1;

                    // The index is required; an empty node array throws here and stops parsing for
                    // the rest of the animation.
                    comp = node.getInt(0);
                    if (1 <= maxIndex) {
                        a = (float) node.getDouble(1);
                    }
                    if (2 <= maxIndex) {
                        b = (float) node.getDouble(2);
                    }
                    if (3 <= maxIndex) {
                        c = (float) node.getDouble(3);
                    }
                    if (4 <= maxIndex) {
                        d = (float) node.getDouble(4);
                    }
                    if (5 <= maxIndex) {
                        e = (float) node.getDouble(5);
                    }
                    if (6 <= maxIndex) {
                        f = (float) node.getDouble(6);
                    }

                    frames[i][k] = new AnimationNode(comp, a, b, c, d, e, f);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SpriteAnimation(JSONObject j, float height) {
        try {
            name = j.getString("name");
            JSONArray frms = j.getJSONArray("frames");
            frames = new AnimationNode[frms.length()][];

            for (int i = 0; i < frames.length; i++) {
                JSONArray frm = frms.getJSONArray(i);
                frames[i] = new AnimationNode[frm.length()];

                for (int k = 0; k < frm.length(); k++) {
					int comp = 0;
					// The second value is shifted by -height: with height 50, node [3, 10, 20]
					// stores 20 - 50 = -30, and a node without that value stores -50.
					// AnimationSheet passes half the sheet height here.
					float a = 0, b = -height, c = 0, d = 1, e = 1, m = 1;

                    JSONArray node = frm.getJSONArray(k);
                    int maxIndex = node.length() - 1;

                    comp = node.getInt(0);
                    if (1 <= maxIndex) {
                        a = (float) node.getDouble(1);
                    }
                    if (2 <= maxIndex) {
                        b = (float) node.getDouble(2) - height;
                    }
                    if (3 <= maxIndex) {
                        c = (float) node.getDouble(3);
                    }
                    if (4 <= maxIndex) {
                        d = (float) node.getDouble(4);
                    }
                    if (5 <= maxIndex) {
                        e = (float) node.getDouble(5);
                    }
                    if (6 <= maxIndex) {
                        m = (float) node.getDouble(6);
                    }

                    frames[i][k] = new AnimationNode(comp, a, b, c, d, e, m);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dump() {
        // Logs every node of every frame; each frame array and node must be filled, since a null
        // entry throws here.
        Log.i("TestAnimation", "Name = " + name + " - size = " + frames.length);
        for (int i = 0; i < frames.length; i++) {
            Log.i("TestAnimation", "Frame = " + i);
            for (int k = 0; k < frames[i].length; k++) {
                Log.i("TestAnimation", "Node = " + k + " - Detail = " + frames[i][k].spriteIndex + " - " + frames[i][k].offsetX + " - " + frames[i][k].offsetY
                        + " - " + frames[i][k].rotation + " - " + frames[i][k].scaleX + " - " + frames[i][k].scaleY + " - " + frames[i][k].alpha + " - ");
            }
        }
    }
}
