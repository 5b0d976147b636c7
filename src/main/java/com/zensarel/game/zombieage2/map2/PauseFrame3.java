/*
 * Each refresh reads the mission from getMission, which is the current mission once the tutorial
 * is over and the tutorial mission before that. update fills the title, description and task
 * lines, stores the two done flags and dims the star of any task not done. reset takes those flags
 * from the mission itself, and setAnimated runs reset before deciding which stars pop. A tap, once
 * setListener has registered the frame with a scene, calls setAnimated again with the stored
 * flags.
 */
package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.utils.GameStrings;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.AutoWrap;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * The mission being played: its objective and its two tasks, each with a star that is lit once the
 * task is done.
 */
public class PauseFrame3 extends UncoloredSprite {
	private Text titleText;
	private Text descriptionText;
	private Text[] taskTexts = new Text[2];
	private Sprite[] marks = new Sprite[2];
	/**
	 * Slot 0 holds task 1 and slot 1 holds task 2, as reset fills them; a tap replays these.
	 */
	private boolean[] done = new boolean[2];

	public PauseFrame3(ITextureRegion pTextureRegion) {
		super(0, 0, pTextureRegion, RGame.vbo);
		IFont f22 = FontCache.getFont("font22.fnt");
		// Wrap width for the description and task lines: the frame's width less 70 scaled units.
		float w = getWidth() - 70 * RGame.SCALE_FACTOR;
		titleText = new Text(20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "",
				30, RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(titleText);
		descriptionText = new Text(20 * RGame.SCALE_FACTOR, 50 * RGame.SCALE_FACTOR, f22, "", 120,
				new TextOptions(AutoWrap.WORDS, w, HorizontalAlign.LEFT), RGame.vbo);
		descriptionText.setColor(new Color(Color.BLACK));
		attachChild(descriptionText);
		for (int i = 0; i < 2; i++) {
			// Rows sit 40 scaled units apart, so task 0 is at y 95 and task 1 at y 135, before
			// scaling.
			marks[i] = new Sprite(20 * RGame.SCALE_FACTOR, (95 + 40 * i) * RGame.SCALE_FACTOR,
					TextureCache.getRegion("star_yellow.png"), RGame.vbo);
			attachChild(marks[i]);
			taskTexts[i] = new Text(50 * RGame.SCALE_FACTOR, (95 + 40 * i) * RGame.SCALE_FACTOR, f22, "", 120,
					new TextOptions(AutoWrap.WORDS, w, HorizontalAlign.LEFT), RGame.vbo);
			taskTexts[i].setColor(new Color(Color.BLACK));
			attachChild(taskTexts[i]);
		}
	}

	/**
	 * Lets the scene it is shown on pass taps to it: a tap replays the marks of the tasks done.
	 */
	public void setListener(Scene pScene) {
		pScene.registerTouchArea(this);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionUp()) {
			// setAnimated refreshes the flags from the mission before it checks them, so a star
			// pops only if its task was done at the last refresh and is still done now.
			setAnimated(done[0], done[1]);
		}
		return true;
	}

	/**
	 * Shows the mission with the tasks' stored states; the marks of the tasks given true pop.
	 */
	public void setAnimated(boolean pFirst, boolean pSecond) {
		reset();
		boolean[] pop = { pFirst, pSecond };
		for (int i = 0; i < 2; i++) {
			// Clearing the running pop and setting the scale back to 1 keeps a tap in the middle
			// of a pop from leaving the star enlarged.
			marks[i].clearEntityModifiers();
			marks[i].setScale(1f);
			if (pop[i] && done[i]) {
				// The star grows to 1.4x in 0.2 s and shrinks back in another 0.2 s, 0.4 s in all.
				marks[i].registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1f, 1.4f),
						new ScaleModifier(0.2f, 1.4f, 1f)));
			}
		}
	}

	/**
	 * Shows the mission with the tasks' stored states.
	 */
	public void reset() {
		Mission mission = getMission();
		// The mission's task numbers start at 1; tasks 1 and 2 land in slots 0 and 1.
		update(mission.isTaskDone(1), mission.isTaskDone(2));
	}

	/**
	 * Shows the mission with the given task states.
	 */
	public void update(boolean pFirstDone, boolean pSecondDone) {
		Mission mission = getMission();
		done[0] = pFirstDone;
		done[1] = pSecondDone;
		// The mission index starts at 0, so index 4 is shown as mission 5.
		titleText.setText(GameStrings.MISSION + " " + (mission.getIndex() + 1));
		descriptionText.setText(mission.getFormattedDescription());
		for (int i = 0; i < 2; i++) {
			taskTexts[i].setText(mission.getTasks()[i].getDescription2());
			// A star whose task is not done is drawn at 30% brightness, (0.3, 0.3, 0.3); a done
			// one is drawn at full colour.
			float c = done[i] ? 1f : 0.3f;
			marks[i].setColor(c, c, c);
		}
	}

	private static Mission getMission() {
		return GameData.getInstance().isTutorialOver() ? AdManager.getInstance().getCurrentMission()
				: AdManager.getInstance().getTutorialMission();
	}
}
