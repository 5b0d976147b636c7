/*
 * Runs the gift-code screen: the player types a code on an on-screen pad and presses send. The
 * scene fetches server time first, then the package's callback classes either pass the code to
 * GiftCodeCheckerTask or count a failure. showState picks one of seven messages (0 to 6) and sets
 * canInput, which gates touches and back(). DataSave counts failures spaced at most five minutes
 * apart. Once the count reaches six, the server time is stored as lastLaunchTime and sending locks
 * for an hour, counted down in onManagedUpdate. prepare replays the entrance animation and
 * rechecks any stored lock against server time.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.hud.CodeInputPad;
import com.zensarel.game.zombieage2.hud.RewardDisplay;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.Gift;
import com.zensarel.game.zombieage2.utils.TimedCallbackTask;

import java.util.Locale;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;

public class GiftCodeScene extends BaseScene implements HostProvider,
		ButtonIds, StateIds {

	// ===========================================================================
	// Constants
	// ===========================================================================

	private static final int MAX_FAILED_TIMES = 6;
	/**
	 * A failure counts toward MAX_FAILED_TIMES (6) only if it comes at most 300,000 ms (five
	 * minutes) after the failure time saved in DataSave; a longer gap makes onCodeFailed start
	 * over.
	 */
	private static final int FAIL_LIMIT_MS = 5 * 60 * 1000;
	/**
	 * 3,600,000 ms, one hour, is the lock set when failures reach MAX_FAILED_TIMES;
	 * computeRemainingTime subtracts the server time that has passed since the lock began.
	 */
	private static final long LOCK_DURATION_MS = 60 * 60 * 1000L;

	// ===========================================================================
    // Fields
    // ===========================================================================

    private UncoloredSprite titleSprite;
    private UncoloredSprite frameSprite;
    /**
     * Package-private so LockTimeCallback can read whether sending is currently enabled.
     */
    TouchButton sendButton;
    private TouchButton backButton;
    private Text messageText;
    /**
     * boxFrame and giftBox are package-private because GiftCallback swaps the box texture and
     * replays its hop; giftBox is positioned in boxFrame's own coordinates.
     */
    UncoloredSprite boxFrame;
    RegionSprite giftBox;
    private CodeInputPad codeInput;
    
    // State management
    boolean canInput = false;
    /**
     * canInput, above, gates scene touches and back(); boxNeedsReset records that a reward
     * replaced the box texture and its idle loop.
     */
    boolean boxNeedsReset = false;
    /**
     * Milliseconds left in the current lock; while the value is positive, onManagedUpdate counts
     * it down each frame.
     */
    long remainingLockTime = 0;
    /**
     * Server time in ms from the latest successful fetch by SendCodeCallback or RetrySendCallback.
     * onCodeFailed uses it as the failure's timestamp, and 0 means no time has been fetched yet.
     */
    long lastFailedTime = 0;
    
    // Callbacks
    Callback<Gift> giftCallback;
    /**
     * giftCallback and errorCallback are package-private because SendCodeCallback passes them to
     * GiftCodeCheckerTask.
     */
    Callback<Void> errorCallback;
    /**
     * One instance, reused by every prepare that finds a stored lock.
     */
    private Callback<Long> lockTimeCallback;
    
    // Reward display
    RewardDisplay rewardDisplay;

    // ===========================================================================
    // Constructor
    // ===========================================================================

    public GiftCodeScene() {
        super(40);
        
        final VertexBufferObjectManager vbo = RGame.vbo;
        
        // Background
        attachChild(new UncoloredSprite(
            0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
            TextureCache.loadRegionFromAssets(RGame.getContext(), "game/bg_home.png", true), vbo));
        
        addDimmer(this, 0.8f);
        
        // Title sprite
        titleSprite = new UncoloredSprite(
            0, 10 * RGame.SCALE_FACTOR,
            TextureCache.getRegion("h_giftcode.png"), vbo);
        // Centres the title horizontally; its y of 10 × SCALE_FACTOR is also where the drop-in
        // animation in prepare ends.
        titleSprite.setX(RGame.CAMERA_WIDTH / 2f - titleSprite.getWidth() / 2f);
        attachChild(titleSprite);
        
        // Frame sprite
        frameSprite = new UncoloredSprite(
            0, 70 * RGame.SCALE_FACTOR,
            TextureCache.getRegion("credits_frame1.png"), vbo);
        frameSprite.setX(RGame.CAMERA_WIDTH / 2f - frameSprite.getWidth() / 2f);
        attachChild(frameSprite);
        
        // Send button
        sendButton = new TouchButton(
            0, 410 * RGame.SCALE_FACTOR,
            TextureCache.getRegion("b_send1.png"), vbo);
        // Right-aligns send with the frame's right edge; both are children of the scene, so their
        // x values share one coordinate space.
        sendButton.setX(frameSprite.getX() + frameSprite.getWidth() - sendButton.getWidth());
        attachChild(sendButton);
        registerTouchArea(sendButton);
        sendButton.setListener(new SendClickListener(this));
        
        // Back button
        backButton = new TouchButton(
            0, 410 * RGame.SCALE_FACTOR,
            TextureCache.getRegion("b_back.png"), vbo);
        // Places back 10 × SCALE_FACTOR to the left of send, so send must already be positioned.
        backButton.setX(sendButton.getX() - 10 * RGame.SCALE_FACTOR - backButton.getWidth());
        attachChild(backButton);
        registerTouchArea(backButton);
        backButton.setListener(new BackClickListener(this));
        
        // Message text
        messageText = new Text(
            0, 182 * RGame.SCALE_FACTOR,
            FontCache.getFont("font28.fnt"), "", 80,
            new TextOptions(HorizontalAlign.CENTER), vbo);
        // The text is created with room for 80 characters, so every message set in showState must
        // fit within that. It is a child of frameSprite, so showState positions it in frame
        // coordinates.
        messageText.setColor(0, 0, 0);
        frameSprite.attachChild(messageText);
        
        // Box frame
        boxFrame = new UncoloredSprite(
            93 * RGame.SCALE_FACTOR, 46 * RGame.SCALE_FACTOR,
            TextureCache.getRegion("ready_frame2.png"), vbo);
        frameSprite.attachChild(boxFrame);
        
        // Gift box
        giftBox = new RegionSprite(TextureCache.getRegion("giftbox.png"), vbo);
        boxFrame.attachChild(giftBox);
        // Centred before its y is read below, so the bounce runs from the centred position.
        GameUtils.centerInRect(giftBox, boxFrame.getWidth(), boxFrame.getHeight());
        
        // Bounce animation
        float oldY = giftBox.getY();
        float newY = oldY - 10 * RGame.SCALE_FACTOR;
        // Scaling pivots about a point that is horizontally centred and three quarters of the way
        // down the box, so most of the stretch goes upward.
        giftBox.setScaleCenter(giftBox.getWidth() * 0.5f, giftBox.getHeight() * 0.75f);
        
        // One cycle runs as follows. The box idles for 3 s, then rises 10 × SCALE_FACTOR in 0.25 s
        // while scaling to 0.85 wide and 1.2 tall. It falls back in 0.25 s while the scale runs to
        // 1.2 × 0.9 in 0.3 s and to 1 × 1 in 0.15 s. The last parallel step lasts 0.45 s, so each
        // cycle takes 3.7 s.
        final SequenceEntityModifier sem = new SequenceEntityModifier(
            new DelayModifier(3.0f),
            new ParallelEntityModifier(
                new MoveYModifier(0.25f, oldY, newY, org.andengine.util.modifier.ease.EaseQuadOut.getInstance()), 
                new ScaleModifier(0.25f, 1f, 0.85f, 1f, 1.2f, org.andengine.util.modifier.ease.EaseQuadOut.getInstance())
            ),
            new ParallelEntityModifier(
                new MoveYModifier(0.25f, newY, oldY, org.andengine.util.modifier.ease.EaseQuadIn.getInstance()), 
                new SequenceEntityModifier(
                    new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, org.andengine.util.modifier.ease.EaseQuadIn.getInstance()), 
                    new ScaleModifier(0.15f, 1.2f, 1f, 0.9f, 1f, org.andengine.util.modifier.ease.EaseQuadOut.getInstance())
                )
            )
        );
        // Repeats the cycle until resetBoxAnimation or GiftCallback clears the box's modifiers.
        giftBox.registerEntityModifier(new LoopEntityModifier(sem));
        
        // Code input
        codeInput = new CodeInputPad(7);
        // A position inside frameSprite, to which the pad is attached below.
        codeInput.setPosition(296 * RGame.SCALE_FACTOR, 22 * RGame.SCALE_FACTOR);
        // The keys' touch areas are registered on this scene, so they only receive touches that
        // onSceneTouchEvent lets through.
        codeInput.registerTouchAreas(this);
        frameSprite.attachChild(codeInput);
        
        // Initialize callbacks
        giftCallback = new GiftCallback(this);
        errorCallback = new ErrorCallback(this);
        
        // Initialize reward display
        rewardDisplay = new RewardDisplay(FontCache.getFont("font28.fnt"));
        rewardDisplay.attachTo(frameSprite);
        rewardDisplay.setPosition(149 * RGame.SCALE_FACTOR, 240 * RGame.SCALE_FACTOR);
        
        // Lock time callback
        lockTimeCallback = new LockTimeCallback(this);
        
        // Setup controller
        getHost();
    }

    // ===========================================================================
    // State Management Methods
    // ===========================================================================

    long computeRemainingTime(long currentServerTime) {
        // The lock start time saved by onCodeFailed; 0 means no lock is stored.
        long lastLaunchTime = DataSave.getInstance().getLastLaunchTime();
        // Remaining lock in ms. For a lock started at T and a server time of T + 1,200,000, the
        // result is 3,600,000 − 1,200,000 = 2,400,000, which is 40 minutes. Once an hour has
        // passed the result is zero or negative, and LockTimeCallback treats that as expired.
        return lastLaunchTime > 0
            ? LOCK_DURATION_MS - (currentServerTime - lastLaunchTime) 
            : 0;
    }

    /**
     * Disabling blocks clicks and swaps in the b_send2 image. LockTimeCallback reads the clickable
     * flag back to decide whether a lock must be released.
     */
    void setSendButtonState(boolean enabled) {
        sendButton.setClickable(enabled);
        if (enabled) {
            sendButton.setTextureRegion(TextureCache.getRegion("b_send1.png"));
        } else {
            sendButton.setTextureRegion(TextureCache.getRegion("b_send2.png"));
        }
    }

    private String formatRemainingTime() {
        // Keeps only the minute and second fields, each taken modulo 60 and zero-padded: 125,000
        // ms is 2 minutes 5 seconds, printed as 02m05s.
        final int seconds = ((int) (remainingLockTime / 1000)) % 60;
        final int minutes = (int) ((remainingLockTime / 1000 / 60) % 60);
        return (minutes < 10 ? "0" : "") + minutes + "m" 
             + (seconds < 10 ? "0" : "") + seconds + "s";
    }

    /**
     * Before the switch, canInput is set and rewardDisplay hidden; state 3 then turns input off
     * again and state 1 shows the reward. A number outside 0 to 6 keeps the old message but still
     * runs these steps and the re-centring.
     */
    final void showState(int state) {
        canInput = true;
        rewardDisplay.setShown(false);
        
        // 0 is the tip and also restores the gift box, 1 reward received, 2 invalid code, 3
        // waiting for the server, 4 locked with countdown, 5 no network, 6 server unreachable.
        switch (state) {
            case 0:
                resetBoxAnimation();
                messageText.setText("Tip: Enter the code\nthen press send to get\nyour gift");
                break;
            case 1:
                messageText.setText("Congratulation! You have\nreceived                    ");
                rewardDisplay.setShown(true);
                break;
            case 2:
                messageText.setText("Error: This code is invalid\nPlease verify the code and\ntry again");
                break;
            case 3:
                // Blocks touches and back() while a server request is in flight.
                canInput = false;
                messageText.setText("Communicating with\nthe server. Please wait...");
                break;
            case 4:
                // Reads remainingLockTime through formatRemainingTime, so the lock must be set
                // first. onManagedUpdate shows this state again each frame to refresh the
                // countdown. The count printed is MAX_FAILED_TIMES − 1, which is 5.
                messageText.setText(
                    String.format(Locale.UK,
                        "Opps! You have entered\ninvalid code %d times\ntry again in: %s",
                        MAX_FAILED_TIMES - 1,
                        formatRemainingTime()));
                break;
            case 5:
                messageText.setText("Error: Network connection\nnot found");
                break;
            case 6:
                messageText.setText("Error: Unable to\nconnect with the\nserver");
                break;
        }
        
        // Centres the message on (155, 240) × SCALE_FACTOR in frame coordinates, using the size of
        // the text just set.
        messageText.setPosition(
            155 * RGame.SCALE_FACTOR - messageText.getWidth() * 0.5f,
            240 * RGame.SCALE_FACTOR - messageText.getHeight() * 0.5f);
    }

    /**
     * Without network, shows state 5 and makes no request. With a code, it fetches server time and
     * lets SendCodeCallback send the code. Without a code, it counts a failure and fetches server
     * time through RetrySendCallback only when lastFailedTime holds none yet.
     */
    final void onSendClicked() {
        // Restores the gift box if an earlier successful send left the reward image on it.
        resetBoxAnimation();

        if (!GameUtils.isNetworkAvailable(RGame.getContext())) {
            showState(5);
            Logger.error("GiftCodeScene::onSendBtnClicked() noInterNetConnection");
        } else {
            final String giftCode = codeInput.getCode();
            
            if (giftCode != null) {
                // Code entered, fetch the server time before sending it
                showState(3);
                // Sending stays disabled until a callback re-enables it: SendCodeCallback when the
                // time fetch fails, or GiftCallback or ErrorCallback after the check.
                setSendButtonState(false);
                Logger.error("GiftCodeScene::onSendBtnClicked() goodCode getTimeFirst");
                
                Callback<Long> sendTimeCallback = new SendCodeCallback(this, giftCode);
                // The fetched time, not the device clock, becomes lastFailedTime and is later used
                // for the failure window.
                new TimedCallbackTask(sendTimeCallback).execute();
            } else {
                // No usable code, count the attempt as failed
                Logger.error("GiftCodeScene::onSendBtnClicked() wrongCode failed");
                
                // A time from an earlier fetch is reused as this failure's timestamp instead of
                // fetching again. Consecutive empty sends therefore all carry that earlier time
                // until a send with a code fetches a new one.
                if (lastFailedTime > 0) {
                    onCodeFailed();
                } else {
                    // RetrySendCallback stores the fetched time in lastFailedTime and then calls
                    // onCodeFailed, or shows state 6 if the fetch returned no time.
                    Callback<Long> retryTimeCallback = new RetrySendCallback(this);
                    new TimedCallbackTask(retryTimeCallback).execute();
                }
            }
        }
    }

    /**
     * Times one failed attempt by comparing lastFailedTime with the previous failure saved in
     * DataSave. Saved 1,000,000 and current 1,400,000 is a 400,000 ms gap, over FAIL_LIMIT_MS, so
     * the window restarts and the invalid-code message shows without counting. A 200,000 ms gap
     * instead saves the new time and increments the count, and reaching MAX_FAILED_TIMES locks
     * sending.
     */
    final void onCodeFailed() {
        final long lastTimeSaved = DataSave.getInstance().getLastSaveTime();
        Logger.error("GiftCodeScene::onFailed() lastFailed",
            lastTimeSaved, "lastTimeSendCode", lastFailedTime, 
            (lastFailedTime - lastTimeSaved <= FAIL_LIMIT_MS));

        // A saved time of 0 means no earlier failure, so the first failure always takes the
        // counting branch.
        if (lastTimeSaved > 0 && (lastFailedTime - lastTimeSaved) > FAIL_LIMIT_MS) {
            // Previous failure is outside the limit window, start over
            Logger.error("GiftCodeScene::onFailed() failed out limitTime");
            onLockExpired();
            showState(2);
        } else {
            // Failure inside the limit window
            Logger.error("GiftCodeScene::onFailed() failed in limitTime");
            // The current failure time becomes the reference for the next gap check.
            DataSave.getInstance().setLastSaveTime(lastFailedTime);
            
            // DataSave's launch count serves as the failure counter here, and its returned value
            // is compared with MAX_FAILED_TIMES.
            int failedTimes = DataSave.getInstance().incrementLaunchCount();
            
            if (failedTimes >= MAX_FAILED_TIMES) {
                // Max failed attempts reached, lock sending
                DataSave.getInstance().setLastLaunchTime(lastFailedTime);
                // Storing the lock start as lastLaunchTime lets prepare and LockTimeCallback
                // restore the lock when the scene is shown again; the local countdown starts from
                // the full hour.
                remainingLockTime = LOCK_DURATION_MS;
                showLockedState();
            } else {
                showState(2);
            }
        }
    }

    /**
     * remainingLockTime must already be set, because state 4 prints it.
     */
    final void showLockedState() {
        setSendButtonState(false);
        showState(4);
    }

    /**
     * Re-enables sending, shows the tip (resetting the box if needed) and calls
     * DataSave.clearSessionFlags. Runs when a lock ends, when the failure window restarts, and on
     * a successful gift.
     */
    final void onLockExpired() {
        setSendButtonState(true);
        showState(0);
        DataSave.getInstance().clearSessionFlags();
    }

    private void resetBoxAnimation() {
        // Runs only after a reward swapped the texture; otherwise the running idle loop is left
        // alone.
        if (boxNeedsReset) {
            giftBox.setTextureRegion(TextureCache.getRegion("giftbox.png"));
            GameUtils.centerInRect(giftBox, boxFrame.getWidth(), boxFrame.getHeight());
            boxNeedsReset = false;
            
            // Restart bounce animation
            float oldY = giftBox.getY();
            float newY = oldY - 10 * RGame.SCALE_FACTOR;
            
            // Clears the old modifiers before registering the new loop, so only one animation
            // drives the box; oldY is read after re-centring, as in the constructor.
            giftBox.clearEntityModifiers();
            giftBox.setScaleCenter(giftBox.getWidth() * 0.5f, giftBox.getHeight() * 0.75f);
            
            final SequenceEntityModifier sem = new SequenceEntityModifier(
                new DelayModifier(3.0f),
                new ParallelEntityModifier(
                    new MoveYModifier(0.25f, oldY, newY, org.andengine.util.modifier.ease.EaseQuadOut.getInstance()), 
                    new ScaleModifier(0.25f, 1f, 0.85f, 1f, 1.2f, org.andengine.util.modifier.ease.EaseQuadOut.getInstance())
                ),
                new ParallelEntityModifier(
                    new MoveYModifier(0.25f, newY, oldY, org.andengine.util.modifier.ease.EaseQuadIn.getInstance()), 
                    new SequenceEntityModifier(
                        new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, org.andengine.util.modifier.ease.EaseQuadIn.getInstance()), 
                        new ScaleModifier(0.15f, 1.2f, 1f, 0.9f, 1f, org.andengine.util.modifier.ease.EaseQuadOut.getInstance())
                    )
                )
            );
            giftBox.registerEntityModifier(new LoopEntityModifier(sem));
        }
    }

    @Override
    public SceneController getHost() {
        // Builds the controller focus map. Pad keys 0 to 10 form rows of three, three, three and
        // two, each allowing nearest-item moves, and a second group holds back and send and wraps
        // per Navigator.CURRENT. Focus starts on send, and the controller is registered with
        // ControllerMapManager. The constructor calls this last because it needs codeInput and
        // both buttons, and getKeys() must return at least 11 keys.
        SceneController controller = SceneController.forScene(this);
        
        GroupCursor group1 = controller.addGroup(GroupCursor.create());
        
        CodeInputPad.KeyButton[] keys = codeInput.getKeys();
        ItemCursor cursor1 = ItemCursor.create()
                .setNearestEnabled(true)
                .addItem(HintIndicator.attach(keys[0]))
                .addItem(HintIndicator.attach(keys[1]))
                .addItem(HintIndicator.attach(keys[2]));
        group1.addCursor(cursor1);
        
        cursor1 = ItemCursor.create()
                .setNearestEnabled(true)
                .addItem(HintIndicator.attach(keys[3]))
                .addItem(HintIndicator.attach(keys[4]))
                .addItem(HintIndicator.attach(keys[5]));
        group1.addCursor(cursor1);
        cursor1 = ItemCursor.create()
                .setNearestEnabled(true)
                .addItem(HintIndicator.attach(keys[6]))
                .addItem(HintIndicator.attach(keys[7]))
                .addItem(HintIndicator.attach(keys[8]));
        group1.addCursor(cursor1);
        cursor1 = ItemCursor.create()
                .setNearestEnabled(true)
                .addItem(HintIndicator.attach(keys[9]))
                .addItem(HintIndicator.attach(keys[10]));
        group1.addCursor(cursor1);
        
        GroupCursor group2 = controller
                .addGroup(GroupCursor.create().withWrapMode(Navigator.CURRENT));
        cursor1 = ItemCursor.create()
                .addItem(HintIndicator.attach(backButton))
                .addItem(HintIndicator.attach(sendButton));
        group2.addCursor(cursor1);
        
        controller.setTarget(sendButton);
        ControllerMapManager.getInstance().registerController(controller);
        return controller;
    }

    // ===========================================================================
    // Scene Lifecycle
    // ===========================================================================

    @Override
    public void prepare(boolean playAnimation, Callback<Void> pOnFinished) {
        // Input starts off for the entrance animation. ModifierListener turns it on when the send
        // button's slide-in ends, but showState(0) below turns it on at once when no lock is
        // stored.
        canInput = false;
        
        titleSprite.clearEntityModifiers();
        frameSprite.clearEntityModifiers();
        
        // The title drops from just above the screen to 10 × SCALE_FACTOR over 0.5 s.
        titleSprite.setY(-titleSprite.getHeight());
        titleSprite.registerEntityModifier(
            new MoveYModifier(0.5f, titleSprite.getY(), 
                10 * RGame.SCALE_FACTOR, org.andengine.util.modifier.ease.EaseQuartOut.getInstance()));
        
        // The frame slides in from beyond the left edge to the horizontal centre, starting after
        // 0.25 s.
        frameSprite.setX(-frameSprite.getWidth());
        frameSprite.registerEntityModifier(
            new SequenceEntityModifier(
                new DelayModifier(0.25f), 
                new MoveXModifier(0.5f, -frameSprite.getWidth(), 
                    RGame.CAMERA_WIDTH * 0.5f - frameSprite.getWidth() * 0.5f, 
                    org.andengine.util.modifier.ease.EaseQuartOut.getInstance())));
        
        backButton.clearEntityModifiers();
        sendButton.clearEntityModifiers();
        
        // Both buttons start below the screen and rise to 410 × SCALE_FACTOR, back after 0.25 s
        // and send after 0.5 s. Send therefore finishes last, at 1.0 s, which is why its modifier
        // carries the ModifierListener.
        backButton.setY(RGame.CAMERA_HEIGHT);
        sendButton.setY(RGame.CAMERA_HEIGHT);
        
        backButton.registerEntityModifier(
            new SequenceEntityModifier(
                new DelayModifier(0.25f), 
                new MoveYModifier(0.5f, backButton.getY(), 
                    410 * RGame.SCALE_FACTOR, org.andengine.util.modifier.ease.EaseQuartOut.getInstance())));
        
        sendButton.registerEntityModifier(
            new SequenceEntityModifier(
                new DelayModifier(0.5f), 
                new MoveYModifier(0.5f, sendButton.getY(), 
                    410 * RGame.SCALE_FACTOR, new ModifierListener(this),
                    org.andengine.util.modifier.ease.EaseQuartOut.getInstance())));
        
        // Clears any code typed during an earlier visit.
        codeInput.clear();
        
        // Check lock state
        if (DataSave.getInstance().getLastLaunchTime() > 0) {
            Logger.error("GiftCodeScene::onShow() weReLocked checkTimeOnServer");
            // A stored lock start means a lock may still be running. Sending is disabled, and
            // state 3 blocks input until lockTimeCallback compares the lock with server time.
            setSendButtonState(false);
            showState(3);
            
            new TimedCallbackTask(lockTimeCallback).execute();
        } else {
            Logger.error("GiftCodeScene::onShow() noLocked");
            // No lock is stored, so sending is enabled and the tip shows at once.
            setSendButtonState(true);
            showState(0);
        }
        
        super.prepare(playAnimation, pOnFinished);
    }

    @Override
    public void onHidden() {
        // Moves the title and buttons back to the off-screen positions that prepare animates from;
        // prepare resets the frame itself.
        canInput = false;
        
        // Reset positions
        sendButton.setY(RGame.CAMERA_HEIGHT);
        backButton.setY(RGame.CAMERA_HEIGHT);
        titleSprite.setY(-titleSprite.getHeight());
        
        super.onHidden();
    }

    @Override
    public void back() {
        // Ignored while input is off, such as while waiting for the server in state 3.
        if (canInput) {
            SceneManager.showSceneByIdWithoutCallback(39);
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        
        // Counts down the lock by the elapsed time in ms each frame; the compound assignment
        // narrows the float result back to long, dropping the fraction. At zero or below the lock
        // ends through onLockExpired; otherwise state 4 is shown again to refresh the countdown.
        if (remainingLockTime > 0) {
            remainingLockTime -= 1000 * pSecondsElapsed;
            if (remainingLockTime <= 0) {
                onLockExpired();
            } else {
                showState(4);
            }
        }
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        // Returning false reports the touch as unhandled and keeps it from reaching the buttons
        // and the code pad.
        if (!canInput) {
            return false;
        }
        return super.onSceneTouchEvent(pSceneTouchEvent);
    }
}
