package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.b.AbstractQuest;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.SoundManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.quest.QuestProgress;
import com.zensarel.game.zombieage2.quest.QuestStats;
import com.zensarel.game.zombieage2.quest.SpinQuest;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.QuestManager;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * The lucky slot machine. The day's free spin (and any extra spin) is used first; after that a
 * spin costs cash. Three reels roll and stop one after the other; three equal symbols win that
 * symbol's prize (coins, a boost item, cash or a gun), anything else wins nothing. A free spin
 * always wins. The prizes list is scene 37. Back returns to the scene given as layer.
 */
public class ParentScene extends BaseScene implements TouchButton.ClickListener {
	/** Cash asked for a spin once the free ones are used. */
	static final int SPIN_PRICE = 5;
	/** Symbol 0 is the blank; 1..4 are coin, item, cash and gun, as FlurryUtils names them. */
	private static final String[] SYMBOLS = { "slot_0.png", "coin_icon.png", "i_b_1.png", "cash_icon.png",
			"w_27.png" };
	/** Chance in 100 of each result: nothing, coins, item, cash, gun. */
	private static final int[] ODDS = { 45, 30, 15, 8, 2 };
	private static final float[] STOP_TIMES = { 1f, 1.5f, 2f };

	boolean entered;
	private UncoloredSprite machine;
	private RegionSprite[] reels = new RegionSprite[3];
	private TouchButton spinButton;
	private TouchButton prizesButton;
	private TouchButton backButton;
	Text messageText;
	private float machineY;
	private boolean spinning;
	private float spinTime;
	int result;

	public ParentScene() {
		super(18);
		attachChild(new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.loadRegionFromAssets(RGame.getContext(), "game/bg_home.png", true), RGame.vbo));

		machine = new UncoloredSprite(0, 0, TextureCache.getRegion("slot_machine.png"), RGame.vbo);
		machine.setPosition(RGame.CAMERA_WIDTH * 0.5f - machine.getWidth() * 0.5f, 20 * RGame.SCALE_FACTOR);
		attachChild(machine);
		machineY = machine.getY();
		for (int i = 0; i < reels.length; i++) {
			reels[i] = new RegionSprite(0, 0, TextureCache.getRegion("slot_0.png"), RGame.vbo);
			reels[i].setPosition(machine.getWidth() * (i + 1) / 4f - reels[i].getWidth() * 0.5f,
					machine.getHeight() * 0.4f - reels[i].getHeight() * 0.5f);
			machine.attachChild(reels[i]);
		}
		messageText = new Text(0, 0, FontCache.getFont("font28.fnt"), "", 40, RGame.vbo);
		messageText.setColor(new Color(Color.WHITE));
		machine.attachChild(messageText);

		float y = 415 * RGame.SCALE_FACTOR;
		spinButton = new TouchButton(0, y, TextureCache.getRegion("b_spin.png"), RGame.vbo);
		spinButton.setX(machine.getX() + machine.getWidth() - spinButton.getWidth());
		spinButton.setListener(this);
		prizesButton = new TouchButton(0, y, TextureCache.getRegion("b_prizes.png"), RGame.vbo);
		prizesButton.setX(spinButton.getX() - prizesButton.getWidth() - 10 * RGame.SCALE_FACTOR);
		prizesButton.setListener(new OpenScreenClickListener(this));
		backButton = new TouchButton(0, y, TextureCache.getRegion("b_back.png"), RGame.vbo);
		backButton.setX(prizesButton.getX() - backButton.getWidth() - 10 * RGame.SCALE_FACTOR);
		backButton.setListener(this);
		TouchButton[] buttons = { spinButton, prizesButton, backButton };
		for (TouchButton button : buttons) {
			attachChild(button);
			registerTouchArea(button);
		}
	}

	@Override
	public void prepare(boolean showChild, Callback<Void> callback) {
		entered = false;
		showSpinsLeft();
		super.prepare(true, callback);
	}

	/**
	 * The machine drops in from the top; buttons answer once it has landed.
	 */
	@Override
	public void onAttached(Callback<Void> callback) {
		machine.clearEntityModifiers();
		machine.setY(-machine.getHeight());
		machine.registerEntityModifier(new MoveYModifier(0.5f, machine.getY(), machineY,
				new EnterModifierListener(this, callback), EaseQuartOut.getInstance()));
	}

	@Override
	public void onClicked(TouchButton pButton) {
		if (!entered || spinning) {
			return;
		}
		if (pButton == backButton) {
			back();
		} else {
			spin();
		}
	}

	@Override
	public void back() {
		if (entered && !spinning) {
			SceneManager.showSceneById(getLayer(), true, null);
		}
	}

	/**
	 * Uses a free spin if one is left, else charges the price; too little cash opens the
	 * shortage popup (scene 30) over the machine.
	 */
	private void spin() {
		boolean free = DataSave.getInstance().consumePausedFlag(true);
		if (!free) {
			int missing = SPIN_PRICE - GameData.getInstance().getCashCount();
			if (missing > 0) {
				((NotEnoughScene) SceneManager.getScene2(30)).setPrice(-1, missing).showScene(18, true, null);
				return;
			}
			GameData.getInstance().addCash(-SPIN_PRICE);
		}
		FlurryUtils.logLuckySlotSpin(!free);
		for (AbstractQuest<QuestProgress, QuestStats> quest : QuestManager.getInstance().getQuestList().getGoals()
				.getQuests()) {
			if (quest instanceof SpinQuest) {
				((SpinQuest) quest).addProgress(1);
			}
		}
		QuestManager.getInstance().saveProgress();
		result = free ? Math.max(1, roll()) : roll();
		spinning = true;
		spinTime = 0;
		messageText.setText("");
		reels[2].registerEntityModifier(new DelayModifier(STOP_TIMES[2] + 0.3f,
				new FinishCallbackModifierListener(this, new SpinEndCallback(this))));
	}

	/**
	 * Draws the result by the odds.
	 */
	private static int roll() {
		int r = MathUtils.random(99);
		for (int i = 0; i < ODDS.length; i++) {
			r -= ODDS[i];
			if (r < 0) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The symbol reel i stops on: the result's symbol on all three for a win, else a row that
	 * does not match.
	 */
	private int finalSymbol(int i) {
		if (result > 0) {
			return result;
		}
		return i == 2 ? 0 : (i + 1);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!spinning) {
			return;
		}
		float before = spinTime;
		spinTime += pSecondsElapsed;
		for (int i = 0; i < reels.length; i++) {
			if (spinTime < STOP_TIMES[i]) {
				showSymbol(i, MathUtils.random(SYMBOLS.length - 1));
			} else if (before < STOP_TIMES[i]) {
				showSymbol(i, finalSymbol(i));
				SoundManager.playSoundOnce(71);
			}
		}
	}

	void showSymbol(int reel, int symbol) {
		reels[reel].setTextureRegion(TextureCache.getRegion(SYMBOLS[symbol]));
	}

	/**
	 * Called once the last reel has stopped.
	 */
	void onSpinEnd() {
		spinning = false;
		showSpinsLeft();
	}

	void showSpinsLeft() {
		if (DataSave.getInstance().consumePausedFlag(false)) {
			spinButton.setTextureRegion(TextureCache.getRegion("b_spin_free.png"));
		} else {
			spinButton.setTextureRegion(TextureCache.getRegion("b_spin.png"));
		}
	}

	void showMessage(String pMessage) {
		messageText.setText(pMessage);
		messageText.setPosition(machine.getWidth() * 0.5f - messageText.getWidth() * 0.5f,
				machine.getHeight() * 0.75f);
	}
}
