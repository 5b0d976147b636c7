/*
 * Shows a screen of friend cards in a horizontal carousel and lets the player pick one. Two preset
 * friends are built locally from the player's level and the gun list. More friends come from a
 * leaderboard's top scores once the player is signed in, and the sign-in/invite panel sits on the
 * slot after the last card. refresh2, run from prepare, rebuilds the presets, reads the shared
 * clock and either asks for scores or shows the panel; refreshCards then either raises a
 * SignInPopup (no clock or no network) or loads each FriendData into a FriendCard, stamping
 * first-seen times in DataSave. The ready flag, cleared while the title and back button animate,
 * gates touch and back, and each FriendCard counts its friend's remaining time down every frame.
 */
package com.zensarel.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.zensarel.game.controller.focus.GroupCursor;
import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.HostProvider;
import com.zensarel.game.controller.focus.ControllerMapManager;
import com.zensarel.game.controller.focus.ItemCursor;
import com.zensarel.game.controller.focus.Navigator;
import com.zensarel.game.controller.focus.SceneController;
import com.zensarel.game.fw.activity.GSActivity;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;
import com.zensarel.game.fw.resource.DataCache;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.fw.resource.SceneManager;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.fw.sprite.SpritePool;
import com.zensarel.game.zombieage2.MainActivity;
import com.zensarel.game.zombieage2.actor.HeroAnimation;
import com.zensarel.game.zombieage2.cards.SelectorSprite;
import com.zensarel.game.zombieage2.data.CharacterData;
import com.zensarel.game.zombieage2.data.FriendData;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.gun.Gun;
import com.zensarel.game.zombieage2.hud.FriendInvitePanel;
import com.zensarel.game.zombieage2.hud.StarSprite;
import com.zensarel.game.zombieage2.utils.CardCarousel;
import com.zensarel.game.zombieage2.utils.DataSave;
import com.zensarel.game.zombieage2.utils.FlurryUtils;
import com.zensarel.game.zombieage2.utils.PooledList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class SelectCharScene extends BaseScene implements HostProvider,
        GSActivity.SignInCallback, GSActivity.LeaderboardCallback, ButtonIds {
    /**
     * Slots reserved for leaderboard friends. With the two presets, the carousel never gets more
     * than 12 slots (MAX_CARDS + 2), and when both the slot count and the data size reach 12 the
     * sign-in panel is hidden.
     */
    private static final int MAX_CARDS = 10;
    private CardCarousel<FriendCard> friendCarousel;
    /**
     * Indices 0 and 1 hold the preset friends; leaderboard entries start at index 2.
     */
    private Array<FriendData> friendsData;
    private UncoloredSprite titleSprite;
    private TouchButton backButton;
    /**
     * Set once a score buffer has been merged. While true, loadFriendScores and promptSignIn do
     * nothing, and refreshCards shows every entry in friendsData instead of only the two presets.
     */
    private boolean friendsLoaded;
    private FriendInvitePanel signInBoard;
    /**
     * False while the scene animates in or out, so touches and back are ignored; refresh2 sets it.
     */
    boolean ready;
    MainActivity activity;
    /**
     * Clock value used to stamp friends seen for the first time; 0 means no time is known, which
     * sends refreshCards to the SignInPopup.
     */
    private long currentTimeMillis;
    /**
     * refreshCards fills cards only when this is true; refresh2 sets it from whether GameData
     * holds a time.
     */
    private boolean fetchTimeFinished;
    private Callback<Integer> onlineCallback;
    private Callback<Integer> offlineCallback;
    /**
     * Resting positions captured at the end of the constructor; onAttached animates the sprites
     * back to them.
     */
    private float titleY;
    private float backButtonY;

    public SelectCharScene(MainActivity activity) {
        super(23);
        this.activity = activity;
        setBackgroundEnabled(false);

        UncoloredSprite bg = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH,
                RGame.CAMERA_HEIGHT, TextureCache.loadRegionFromAssets(RGame
                        .getContext(), "game/bg_home.png", true), RGame.vbo);
        attachChild(bg);

        float cx = RGame.CAMERA_WIDTH * 0.5f;
        float cy = RGame.CAMERA_HEIGHT * 0.5f;
        VertexBufferObjectManager vbo = RGame.vbo;

        // title
        titleSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
                TextureCache.getRegion("h_select_a_friend.png"), vbo);
        titleSprite.setX(cx - titleSprite.getWidth() * 0.5f);
        attachChild(titleSprite);

        // carousel
        ITextureRegion frameRegion = TextureCache
                .getRegion("select_friend_frame1.png");
        // Item source for the carousel; its count decides how many FriendCard slots exist.
        PooledList<FriendCard> adapter = new ItemSlotAdapter(this, frameRegion);

        ItemSprite content = new ItemSprite(this, 725 * RGame.SCALE_FACTOR,
                frameRegion.getHeight(), vbo);
        friendCarousel = content;

        attachChild(friendCarousel);
        content.initGestures(RGame.getContext());
        content.registerTouch(this);
        // Centres the 725-unit-wide carousel horizontally and places its top 164.5 units above
        // screen centre, both scaled.
        content.setPosition(
                (RGame.CAMERA_WIDTH - 725 * RGame.SCALE_FACTOR) * 0.5f,
                cy - 164.5f * RGame.SCALE_FACTOR);

        // mock friend
        friendsData = new Array<FriendData>();
        friendsData.add(new FriendData());
        friendsData.add(new FriendData());

        Array<Gun> guns = GameData.getInstance().getGunData().getGuns();
        Array<Integer> pool = new Array<Integer>();
        String tag = "";
        // Builds a numeric tag for each preset: "1", the friend's level as two digits, a gun id
        // and the character number as two digits. The level is the player's level plus 2 for the
        // first preset and plus 4 for the second, capped at 25; for example player level 5, first
        // preset, gun 4 and character 3 give "1070403".
        for (int i = 0; i < 2; i++) {
            int characterNumber = CharacterData.PRESET_FRIENDS[i].getNumber();
            tag = characterNumber < 10 ? "0" + characterNumber : "" + characterNumber;
            int maxFriendLevel = GameData.getInstance().getLevel() + 2 + i * 2;
            if (maxFriendLevel > 25) {
                maxFriendLevel = 25;
            }
            String friendLevelTag = maxFriendLevel < 10 ? "0" + maxFriendLevel
                    : "" + maxFriendLevel;
            pool.clear();
            int friendStar = 0;
            Gun g;
            // Walks the guns from the end. The first gun whose required level is at most
            // maxFriendLevel fixes friendStar, and every earlier gun with that same required level
            // joins the pool.
            for (int j = guns.size - 1; j >= 0; j--) {
                g = guns.get(j);
                if (friendStar == 0) {
                    if (g.getRequiredLevel() <= maxFriendLevel) {
                        pool.add(g.getId());
                        friendStar = g.getRequiredLevel();
                    }
                } else if (g.getRequiredLevel() == friendStar) {
                    pool.add(g.getId());
                }
            }
            int rand = -1;
            if (pool.size > 0) {
                // After the ids are sorted, the pick index is how far the friend's level exceeds
                // friendStar, clamped to the pool; for example level 7, friendStar 6 and pool [3,
                // 4] pick index 1, gun 4.
                pool.sort();
                rand = pool.get(Math.min(maxFriendLevel - friendStar,
                        pool.size - 1));
            } else {
                // No gun qualifies, so the preset's default gun is used.
                rand = CharacterData.PRESET_FRIENDS[i].getDefaultGunId();
            }
            // Ids under 10 get a leading zero, so the field stays two digits wide for ids up to
            // 99.
            String randTag = rand < 10 ? "0" + rand : "" + rand;
            tag = "1" + friendLevelTag + randTag + tag;
            friendsData.get(i).setInfo(tag, FriendData.getPresetId(i),
                    CharacterData.PRESET_FRIENDS[i].getName());
        }

        // Starts with every slot, the two presets plus MAX_CARDS; refresh2 later cuts this to 3.
        adapter.setCount(2 + 10);
        friendCarousel.setItemSource(adapter);

        // back button
        backButton = new TouchButton(0, 0,
                TextureCache.getRegion("b_back.png"), vbo);
        backButton.setX(friendCarousel.getX() + 725 * RGame.SCALE_FACTOR
                - backButton.getWidth());
        backButton.setY(RGame.CAMERA_HEIGHT - 64 * RGame.SCALE_FACTOR);
        registerTouchArea(backButton);
        backButton.setListener(new RefreshListener(this));
        // add children
        attachChild(backButton);

        signInBoard = new FriendInvitePanel(frameRegion, vbo);
        // The panel lives inside the carousel content so it scrolls with the cards;
        // alignSignInBoardToLast moves it onto a slot.
        friendCarousel.getContent().attachChild(signInBoard);
        TouchButton helpButton = signInBoard.getHelpButton();
        helpButton.setListener(new ReloadClickListener(this));
        helpButton.registerTouchArea(this);
        TouchButton inviteButton = signInBoard.getInviteButton();
        inviteButton.setListener(new BackClickListener3(this));
        inviteButton.registerTouchArea(this);

        // Handed to SignInPopup by refreshCards: the offline one when there is no network, the
        // online one when there is a network but no time.
        offlineCallback = new BackCallback3(this);
        onlineCallback = new ReloadOrBackCallback(this);

        titleY = titleSprite.getY();
        backButtonY = backButton.getY();

        // Registers the controller navigation for this scene; the returned controller is not kept.
        getHost();
    }

    /**
     * Returns the stored stat for a friend id; refreshCards treats a negative value as a friend
     * never seen.
     */
    private long getSaveTime(String key) {
        return DataSave.getInstance().getLongStat(key);
    }

    /**
     * Asks the activity for the top 11 scores of the leaderboard and passes showFlag on.
     * onScoresLoadedWithFlag redraws the cards only when the flag it receives is true.
     */
    public static void showLeaderboard(GSActivity activity, boolean showFlag) {
        String leaderboardId = "YOUR_LEADERBOARD_ID";
        int maxResults = 11;
        activity.loadTopScoresWithCallback(leaderboardId, maxResults, showFlag);
    }

    /**
     * Switches the saved account to the chosen friend. Its save info becomes the account key, its
     * time stat is set to 0, and everything is committed before the main menu is shown.
     */
    void selectBackup2(FriendData pData) {
        Logger.info(
                "SelectCharScene::selectBackup() - pData.getSaveInfo() = ",
                pData.getSaveInfo());
        DataSave.getInstance().setAccountKey(pData.getSaveInfo());
        DataSave.getInstance().setLongStat(pData.getId(), 0);
        DataSave.getInstance().commitAll();
        goToMainMenu();
    }

    /**
     * Merges a leaderboard buffer into friendsData, once per reset of friendsLoaded. Entries
     * belonging to the signed-in player are skipped. The others overwrite friendsData from index 2
     * on, appending when the array runs out, and trailing entries left by an earlier, longer merge
     * are removed.
     */
    private void loadFriendScores(LeaderboardScoreBuffer data) {
        if (!friendsLoaded) {
            friendsLoaded = true;
            int addition = data.getCount();
            Logger.info("SelectCharScene::onGetCircleSuccessed() - addition = ",
                    addition);
            // The panel switches to its invite state whether or not any friends came back.
            signInBoard.setVisible(true);
            signInBoard.showInviteSelection();
            int i = 0;
            String id = "";
            String name = "";
            String tag = "";
            LeaderboardScore score;
            FriendData data2;
            String playerId = activity.getPlayerId();
            // No entries, or only the player's own entry: there is nothing to merge, so the cards
            // are redrawn directly.
            if (addition <= 0) {
                refreshCards();
            } else if (addition == 1
                    && data.get(0).getScoreHolder().getPlayerId()
                            .equalsIgnoreCase(playerId)) {
                refreshCards();
            } else {
                int size = friendsData.size;
                Logger.info("SelectCharScene::onGetCirclesSuccessed() - size = ",
                        size);
                int nextIndex = 2;
                // i runs over buffer positions offset by 2. nextIndex advances only for kept
                // entries, so skipping the player leaves no gap.
                for (i = 2; i < addition + 2; i++) {
                    score = data.get(i - 2);
                    id = score.getScoreHolder().getPlayerId();
                    if (!id.equalsIgnoreCase(playerId)) {
                        // The raw score itself is stored as the friend's tag.
                        tag = String.valueOf(score.getRawScore());
                        Logger.info(
                                "SelectCharScene::onGetCircleSuccessed() - parse = ",
                                tag);
                        name = score.getScoreHolderDisplayName();
                        data2 = nextIndex < friendsData.size ? friendsData.get(nextIndex) : null;
                        if (data2 != null) {
                            friendsData.get(nextIndex).setInfo(tag, id, name);
                        } else {
                            Logger.info("SelectCharScene::onGetCircleSuccessed() - mFriendsData.add++");
                            friendsData.add(new FriendData().setInfo(tag, id,
                                    name));
                        }
                        nextIndex++;
                    }
                }
                // Trim example: with size 5 before the merge and 2 entries, one of them the
                // player's, nextIndex ends at 3, so indices 4 and 3 are removed and 3 entries
                // remain.
                for (int k = size - 1; k >= nextIndex; k--) {
                    Logger.info("SelectCharScene::onGetCircleSuccessed() - mFriendsData.removeIndex--");
                    friendsData.removeIndex(k);
                }
            }
        }
    }

    /**
     * Sets the friend's time stat to 0 and commits. refreshCards restamps only negative stats, so
     * a 0 is kept.
     */
    void resetSaveSlot(FriendData data) {
        DataSave.getInstance().setLongStat(data.getId(), 0);
        DataSave.getInstance().commitAll();
    }

    /**
     * Runs from prepare on each show. It marks the scene ready, rebuilds the preset tags, shrinks
     * the carousel to 3 slots and reads the clock. It then either shows the sign-in panel or asks
     * for leaderboard scores, and redraws the cards.
     */
    final void refresh2() {
        ready = true;
        fetchTimeFinished = false;
        String tag = "";
        int preHeroId = 0;
        Array<Gun> guns = GameData.getInstance().getGunData().getGuns();
        Array<Integer> pool = new Array<Integer>();
        // Same tag and gun rules as in the constructor, recomputed so the presets follow the
        // player's current level.
        for (int i = 0; i < 2; i++) {
            preHeroId = CharacterData.PRESET_FRIENDS[i].getNumber();
            tag = preHeroId < 10 ? "0" + preHeroId : "" + preHeroId;
            int maxFriendLevel = GameData.getInstance().getLevel() + 2 + i * 2;
            if (maxFriendLevel > 25) {
                maxFriendLevel = 25;
            }
            String friendLevelTag = maxFriendLevel < 10 ? "0" + maxFriendLevel
                    : "" + maxFriendLevel;
            pool.clear();
            int friendStar = 0;
            Gun g;
            for (int j = guns.size - 1; j >= 0; j--) {
                g = guns.get(j);
                if (friendStar == 0) {
                    if (g.getRequiredLevel() <= maxFriendLevel) {
                        pool.add(g.getId());
                        friendStar = g.getRequiredLevel();
                    }
                } else if (g.getRequiredLevel() == friendStar) {
                    pool.add(g.getId());
                }
            }

            int rand = -1;
            if (pool.size > 0) {
                pool.sort();
                rand = pool.get(Math.min(maxFriendLevel - friendStar,
                        pool.size - 1));
            } else {
                rand = CharacterData.PRESET_FRIENDS[i].getDefaultGunId();
            }

            String randTag = rand < 10 ? "0" + rand : "" + rand;
            tag = "1" + friendLevelTag + randTag + tag;
            friendsData.get(i).setInfo(tag, FriendData.getPresetId(i),
                    CharacterData.PRESET_FRIENDS[i].getName());
        }

        // Three slots: the two presets and one for the sign-in panel or the loading card.
        friendCarousel.getItemSource().setCount(3);
        alignSignInBoardToLast();
        // With no known time, currentTimeMillis stays 0. That makes refreshCards show
        // SignInPopup instead of cards.
        if (!GameData.getInstance().isTimeUnset()) {
            Logger.info("SelectCharScene::refresh() - call onLoadTimeAndFriendFinished()");
            currentTimeMillis = GameData.getInstance().getCurrentMillis();
            fetchTimeFinished = true;
        } else {
            currentTimeMillis = 0;
        }
        // Signed out: friendsLoaded is cleared and the panel is shown. Signed in: promptSignIn
        // requests scores, which loadFriendScores later merges.
        boolean isLogin = activity.isSignedIn();
        Logger.info("SelectCharScene::refresh() - isLogin =", isLogin);
        if (!isLogin) {
            friendsLoaded = false;
            signInBoard.setVisible(true);
            signInBoard.showPanel();
        } else {
            promptSignIn();
        }
        // Runs even while scores are pending, so the presets appear at once. Only slots 0 and 1
        // are loaded while friendsLoaded is false, so slot 2 keeps its loading look.
        refreshCards();
    }

    /**
     * Does nothing once scores are merged. Otherwise it hides the panel, gives slot 2 its loading
     * look and requests the leaderboard with the flag set.
     */
    private void promptSignIn() {
        if (!friendsLoaded) {
            friendsLoaded = false;
            signInBoard.hidePanel();
            signInBoard.setVisible(false);
            PooledList<FriendCard> adapter = friendCarousel.getItemSource();
            adapter.setCount(3);
            adapter.getItem(2).showLoading();
            SelectCharScene.showLeaderboard(activity, true);
        }
    }

    /**
     * Redraws from the current state. It falls back to SignInPopup when there is no time or no
     * network; otherwise it clears any child scene and, once fetchTimeFinished is set, loads
     * FriendData into the slots.
     */
    private void refreshCards() {
        Logger.info("SelectCharScene::onLoadTimeAndFriendFinished()");
        Logger.info("SelectCharScene::onLoadTimeAndFriendFinished() - mFetchTimeFinished == true");
        Logger.info("SelectCharScene::onLoadTimeAndFriendFinished() - mCurrentTimeMilis = ",
                currentTimeMillis);
        Logger.info(
                "SelectCharScene::onLoadTimeAndFriendFinished() - !MUtil.isOnline(mGame) = ",
                !GameUtils.isNetworkAvailable(activity));
        // Without a time or a network, the cards are not drawn. With no network, SignInPopup
        // gets the offline callback. With a network but no time, it is put in its fetching state
        // with the online callback. It is attached only if it is not already the child scene.
        if (GameData.getInstance().isTimeUnset() || currentTimeMillis <= 0
                || !GameUtils.isNetworkAvailable(activity)) {
            SignInPopup scene = SceneManager
                    .findSceneByClass(SignInPopup.class);
            if (scene != null) {
                if (!GameUtils.isNetworkAvailable(activity)) {
                    scene.setFetchingState(false);
                    scene.setCallback(offlineCallback);
                } else {
                    scene.setFetchingState(true);
                    scene.setCallback(onlineCallback);
                }
                if (hasChildScene()) {
                    if (getChildScene() != scene) {
                        scene.attachTo(this, true, true, null);
                    }
                } else {
                    scene.attachTo(this, true, true, null);
                }
            }
            return;
        }

        // Time and network are both present, so any popup left attached is removed.
        if (hasChildScene()) {
            clearChildScene();
        }

        if (fetchTimeFinished) {
            Logger.info(
                    "SelectCharScene::onLoadTimeAndFriendFinished() - mFriendLoaded = ",
                    friendsLoaded);
            // Before scores are merged only the two presets are drawn; after the merge, every
            // entry. One extra slot follows for the panel, capped at 12: 5 entries give 6 slots
            // with the panel on slot 5, and 12 entries give 12 slots with the panel hidden.
            int size = 2;
            if (friendsLoaded == true) {
                size = friendsData.size;
            }

            Logger.info("SelectCharScene::onLoadTimeAndFriendFinished() - size = ",
                    size);
            PooledList<FriendCard> adapter = friendCarousel.getItemSource();
            adapter.setCount(Math.min(12, size + 1));
            Logger.info(
                    "SelectCharScene::onLoadTimeAndFriendFinished() - adapter.getCount() = ",
                    adapter.getCount());
            alignSignInBoardToLast();
            long l = 0;
            FriendData data = null;
            FriendCard card = null;
            String curAccKey = DataSave.getInstance().getAccountKey();
            // Bounded by both size and the slot count, so at most 12 cards are loaded.
            for (int i = 0; i < size && i < adapter.getCount(); i++) {
                data = friendsData.get(i);
                l = getSaveTime(data.getId());
                // A negative stat means the friend was never seen. It is stamped with
                // currentTimeMillis and committed at once, so later calls read the same start
                // time.
                if (l < 0) {
                    l = currentTimeMillis;
                    DataSave.getInstance().setLongStat(data.getId(), l);
                    DataSave.getInstance().commitAll();
                }
                // resetTime runs before setTime, which receives the stored start time and
                // GameData's time offset.
                data.resetTime();
                data.setTime(l, GameData.getInstance().getTimeOffset());
                // A card is active when the saved account key starts with the friend id, and the
                // carousel moves its selection to that card. With no account key, no card is
                // active.
                if (curAccKey != null) {
                    boolean isActive = curAccKey.startsWith(data.getId());
                    card = adapter.getItem(i);
                    card.loadFriend(data, isActive);

                    if (isActive) {
                        friendCarousel.setSelectedIndex(i);
                    }
                } else {
                    adapter.getItem(i).loadFriend(data, false);
                }
            }
        }
    }

    /**
     * Hides the panel only when there are 12 slots and 12 data entries; otherwise it shows the
     * panel on the last slot. Example: 3 slots and 2 entries put the panel on slot 2.
     */
    private void alignSignInBoardToLast() {
        PooledList<FriendCard> adapter = friendCarousel.getItemSource();
        int count = adapter.getCount();
        int dataSize = friendsData.size;
        Logger.info(
                "SelectCharScene::alighSignInBoardToLastList() - count = ",
                count, " ---- dataSize = ", dataSize);
        if (count == dataSize && count == MAX_CARDS + 2) {
            signInBoard.setVisible(false);
        } else {
            signInBoard.setVisible(true);
            signInBoard.setTarget(adapter.getItem(count - 1));
        }
    }

    /**
     * Runs ShareRunnable on the Android UI thread, then logs the invite event.
     */
    final void showLeaderboardOnUi() {
        activity.runOnUiThread(new ShareRunnable(this));
        FlurryUtils.logFriendInvite();
    }

    /**
     * Any child popup is removed before the switch, so it does not stay attached to this scene.
     */
    final void goToMainMenu() {
        if (hasChildScene()) {
            clearChildScene();
        }
        SceneManager.showSceneById(20, true, null);
    }

    /**
     * Builds the controller navigation: a SceneController bound to the carousel, plus one group
     * with a cursor over the back button's hint, and group 0 becomes the root. The constructor
     * calls it.
     */
    @Override
    public SceneController getHost() {
        SceneController sceneCtrl = ControllerMapManager.getInstance()
                .registerController(
                        SceneController.forScene(this).bindModel(
                                friendCarousel));
        // back button hint
        HintIndicator hBack = HintIndicator.attach(backButton);

        GroupCursor cursorForScene = GroupCursor
                .create()
                .withWrapMode(Navigator.CURRENT)
                .addCursor(
                        ItemCursor.create()
                                .addItem(hBack));
        sceneCtrl.addGroup(cursorForScene);
        sceneCtrl.setRoot(sceneCtrl.getGroup(0));
        return sceneCtrl;
    }

    @Override
    public void onScoreLoaded(LeaderboardScore score, long value) {
        Logger.error("SelecCharScene::onGetPlayerSuccessed()");
    }

    @Override
    public void onScoresLoaded(LeaderboardScoreBuffer data) {

    }

    /**
     * Scores are merged first, and the flag then decides whether the cards are redrawn.
     * loadFriendScores already redraws in its empty cases, so those cases can redraw twice.
     */
    @Override
    public void onScoresLoadedWithFlag(LeaderboardScoreBuffer data, boolean back) {
        loadFriendScores(data);
        if (back) {
            refreshCards();
        }
    }

    /**
     * Entry animation. Both sprites jump off screen, the carousel scrolls to its first card, the
     * title drops in over 0.5 s, and the back button rises after a 0.25 s delay. ready is cleared
     * first so input is ignored meanwhile; LoadedCallback receives the caller's callback.
     */
    @Override
    public void onAttached(final Callback<Void> callback) {
        ready = false;
        // Pending modifiers are cleared, so a half-finished exit animation does not run alongside
        // the new one.
        titleSprite.clearEntityModifiers();
        backButton.clearEntityModifiers();

        titleSprite.setY(-titleSprite.getHeight());
        backButton.setY(RGame.CAMERA_HEIGHT);

        friendCarousel.scrollToFirst(new LoadedCallback(this, callback));

        titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), titleY, EaseQuartOut.getInstance()));
        backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f), new MoveYModifier(0.5f, backButton.getY(), backButtonY, EaseQuartOut.getInstance())));
    }

    /**
     * Leaderboard availability changed: merged scores are forgotten, the invite panel is shown,
     * and the cards are redrawn only if the leaderboard became available.
     */
    @Override
    public void onAvailabilityChanged(boolean available) {
        friendsLoaded = false;
        signInBoard.setVisible(true);
        signInBoard.showInvitePanel();
        if (available == true) {
            refreshCards();
        }
    }

    /**
     * Registers this scene for sign-in and leaderboard callbacks before refresh2 can request
     * scores, so the results reach it. The loading argument is not used; true is always passed up.
     */
    @Override
    public void prepare(boolean loading, Callback<Void> callback) {
        Logger.error("SelectCharScene::onShow()");
        activity.setSignInCallback(this);
        activity.setLeaderboardCallback(this);
        super.prepare(true, callback);
        refresh2();
    }

    /**
     * Exit animation mirroring onAttached. The title slides up over 0.5 s, the back button drops
     * over 0.25 s with no delay, and the carousel scrolls to its end; ShownCallback receives the
     * caller's callback.
     */
    @Override
    public void onHidden(final Callback<Void> callback) {
        ready = false;
        titleSprite.clearEntityModifiers();
        backButton.clearEntityModifiers();

        titleSprite.registerEntityModifier(new MoveYModifier(0.5f,
                titleSprite.getY(), -titleSprite.getHeight(), EaseQuartIn
                        .getInstance()));

        friendCarousel.scrollToEnd(new ShownCallback(this, callback));

        backButton.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(0), new MoveYModifier(0.25f, backButton
                        .getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
    }

    /**
     * Ignored while ready is false, that is, while the scene is animating.
     */
    @Override
    public void back() {
        if (ready) {
            goToMainMenu();
        }
    }

    /**
     * Sign-in failed: the sign-in panel is shown again and the cards are redrawn with the presets
     * only.
     */
    @Override
    public void onSignInFailed2() {
        friendsLoaded = false;
        signInBoard.setVisible(true);
        signInBoard.showPanel();
        refreshCards();
    }

    @Override
    public void onDismissed() {
        Logger.error("SelecCharScene::onGetPlayerFailed()");
    }

    @Override
    public void onRetry() {

    }

    /**
     * Any pending default limit is paid out once as coins, with the limit reset first. Scores are
     * then requested by clearing friendsLoaded and calling promptSignIn.
     */
    @Override
    public void onSignInSucceeded2() {
        int preValue = DataSave.getInstance().getDefaultLimit();
        if (preValue > 0) {
            DataSave.getInstance().resetDefaultLimit();
            GameData.getInstance().addCoins(preValue);
        }
        friendsLoaded = false;
        promptSignIn();
    }

    /**
     * Each frame, moves the scene so its top-left corner tracks the camera's view, which keeps the
     * screen fixed however the camera moves. This runs before super, so children update at the new
     * position.
     */
    @Override
    protected void onManagedUpdate(float dt) {
        Camera camera = RGame.getContext().getCamera();
        setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f,
                camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);

        super.onManagedUpdate(dt);
    }

    /**
     * Returns false without passing the event on while the scene is not ready.
     */
    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        if (!ready) {
            return false;
        }

        return super.onSceneTouchEvent(pSceneTouchEvent);
    }

    /**
     * One carousel slot: a framed animated hero portrait, a name with its level, a countdown text,
     * a cost text with a cash icon, a select button and three stars. The card is locked once its
     * friend's time has run out, showing a select or selected button. It is unlocked while the
     * countdown runs, dimmed and with a speed-up button.
     */
    class FriendCard extends SelectorSprite {
        private Sprite frameSprite;
        protected HeroAnimation portrait;
        private UncoloredSprite cashIcon;
        private Text healthText;
        private Text timerText;
        private Text nameText;
        TouchButton selectButton;
        /**
         * Three stars showing the friend's star level; see setStars.
         */
        private StarSprite[] stars = new StarSprite[3];
        /**
         * True once the countdown is done; onManagedUpdate then stops updating the friend.
         */
        boolean locked;
        int level = 0;
        private FriendData friend;
        /** The scene the card is shown on, for the card's button listener. */
        final SelectCharScene scene = SelectCharScene.this;

        public FriendCard(ITextureRegion pTextureRegion) {
            super(pTextureRegion);

            frameSprite = new Sprite(0, 0, RGame.SCALE_FACTOR * 168,
                    RGame.SCALE_FACTOR * 147,
                    TextureCache.getRegion("select_frame3.png"), RGame.vbo);

            frameSprite.setPosition(getWidth() * 0.5f
                    - frameSprite.getWidth() * 0.5f, 65 * RGame.SCALE_FACTOR);

            attachChild(frameSprite);

            // The portrait uses animation data loaded from mc.json and starts with the default
            // character and gun.
            portrait = new HeroAnimation(new SpritePool(this, TextureCache
                    .getRegion("hand21.png"), RGame.vbo), this);
            portrait.setAnimationData(DataCache.get("gfx/game/mc.json"), null);

            attachChild(portrait);

            portrait.setCharacter(CharacterData.DEFAULT);
            portrait.setGun(Gun.DEFAULT);
            portrait.setAnimation("idle");
            portrait.setAnimated(true);

            portrait.setPosition(getWidth() / 2 - 25 * RGame.SCALE_FACTOR,
                    200 * RGame.SCALE_FACTOR);
            IFont font = FontCache.getFont("font28.fnt");
            // The timer holds up to 20 characters and starts at the same z-index as the stars;
            // unlock raises it above them.
            timerText = new Text(40 * RGame.SCALE_FACTOR, 177 * RGame.SCALE_FACTOR,
                    FontCache.getFont("font28.fnt"), "", 20, RGame.vbo);
            timerText.setZIndex((int) (RGame.CAMERA_HEIGHT));
            timerText.setColor(Color.WHITE);

            attachChild(timerText);
            healthText = new Text(40 * RGame.SCALE_FACTOR, 230 * RGame.SCALE_FACTOR, font,
                    "Heath Point:", RGame.vbo);
            healthText.setColor(Color.BLACK);
            attachChild(healthText);

            // Name
            nameText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR,
                    FontCache.getFont("font36.fnt"), "Name", 15, RGame.vbo);
            nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);

            attachChild(nameText);

            // button
            selectButton = new TouchButton(0, 0,
                    TextureCache.getRegion("b_select.png"), RGame.vbo);
            selectButton.setPosition(
                    getWidth() / 2 - selectButton.getWidth() / 2, 260
                            * RGame.SCALE_FACTOR);
            attachChild(selectButton);
            selectButton.setListener(new ItemBuyListener(this));

            // cash icon
            cashIcon = new UncoloredSprite(0, 225 * RGame.SCALE_FACTOR,
                    TextureCache.getRegion("cash_icon.png"), RGame.vbo);
            attachChild(cashIcon);

            // stars
            for (int i = 0; i < 3; i++) {
                stars[i] = new StarSprite(0, 0,
                        TextureCache.getRegion("star_off.png"), RGame.vbo);
                // The stars sit in a row 26 units apart, starting 84 units into the frame and 115
                // units down, all scaled.
                stars[i].setPosition(frameSprite.getX() + (84 + i * 26)
                        * RGame.SCALE_FACTOR,
                        frameSprite.getY() + 115 * RGame.SCALE_FACTOR);
                attachChild(stars[i]);
                stars[i].setZIndex((int) RGame.CAMERA_HEIGHT);// ensure on top
            }

            for (int i = 0; i < 3; i++) {
                stars[i].attachToLayer(this, (int) RGame.CAMERA_HEIGHT + 1);
            }

            for (int i = 0; i < 3; i++) {
                stars[i].setVisible(false);
            }
            // Sorts the children so the z-indices set above take effect before the first draw.
            sortChildren();

            // The card starts with placeholder text, character 0 and the loading look until
            // loadFriend is called.
            setHealthText(-1);
            setTimerText("...");
            setData(0);

            showLoading();
        }

        /**
         * Right-aligns the timer so its right edge is at 195 units, however long the text is.
         */
        private void setTimerText(String value) {
            timerText.setText(value);
            timerText.setX(195 * RGame.SCALE_FACTOR - timerText.getWidth());
        }

        /**
         * Negative values show "...". The icon and the text are then centred together with a
         * 7-unit gap; for example an icon 30 wide and text 40 wide make a 77-wide group starting
         * at half the card width minus 38.5.
         */
        private void setHealthText(int value) {
            if (value < 0) {
                healthText.setText("...");
            } else {
                healthText.setText(String.valueOf(value));
            }
            healthText.setX(getWidth() / 2 - healthText.getWidth() / 2);

            float cashGroupWidth = cashIcon.getWidth() + 7 * RGame.SCALE_FACTOR + healthText.getWidth();
            cashIcon.setX(getWidth() * 0.5f - cashGroupWidth * 0.5f);
            healthText.setX(cashIcon.getX() + cashIcon.getWidth() + 7 * RGame.SCALE_FACTOR);
        }

        /**
         * Called when the card is confirmed; a false value does nothing. If the sign-in panel is
         * visible and targets this card, its invite button is fired, with help fired instead when
         * invite does not fire. Otherwise the card's own select button is fired.
         */
        @Override
        public void setSelectedValue(Boolean value) {
            if (value) {
                boolean isSelected = (signInBoard.getTarget() == this);
                if ((signInBoard.isVisible() && isSelected)) {
                    TouchButton invite = signInBoard.getInviteButton();
                    TouchButton help = signInBoard.getHelpButton();
                    if (!invite.fireClick()) {
                        help.fireClick();
                    }
                } else {
                    selectButton.fireClick();
                }
            }
        }

        /**
         * Expects an Integer index into CharacterData.ALL, and shows that character's idle
         * animation with the gun cleared. Any other type throws ClassCastException.
         */
        @Override
        public void setData(Object data) {
            int index = (Integer) data;
            CharacterData characterData = CharacterData.ALL[index];
            portrait.setCharacter(characterData);
            portrait.playAnimation("idle", -1);
            portrait.setGun((Gun) null);
        }

        /**
         * Highlights the button setSelectedValue would fire. With the panel on this card, that is
         * invite if it is interactive, else help if it is interactive, else nothing; otherwise it
         * is the select button.
         */
        @Override
        public void reset() {
            boolean isSelected = signInBoard.getTarget() == this;
            if ((signInBoard.isVisible() && isSelected)) {
                TouchButton invite = signInBoard.getInviteButton();
                TouchButton help = signInBoard.getHelpButton();
                if (invite.isInteractive()) {
                    invite.setHighlighted(true);
                } else {
                    if (help.isInteractive()) {
                        help.setHighlighted(true);
                    }
                }
            } else {
                selectButton.setHighlighted(true);
            }
        }

        /**
         * Removes the highlight set by reset, from the panel's two buttons or from the select
         * button.
         */
        @Override
        public void clearSelection() {
            boolean isSelected = signInBoard.getTarget() == this;
            if (signInBoard.isVisible() && isSelected) {
                signInBoard.getInviteButton().setHighlighted(false);
                signInBoard.getHelpButton().setHighlighted(false);
            } else {
                selectButton.setHighlighted(false);
            }
        }

        /**
         * true shows the selected texture and stops clicks; false shows the select texture and
         * allows clicks.
         */
        private void moveSelection(boolean promoted) {
            if (promoted) {
                selectButton.setTextureRegion(TextureCache
                        .getRegion("b_selected.png"));
                selectButton.setClickable(false);
            } else {
                selectButton.setTextureRegion(TextureCache
                        .getRegion("b_select.png"));
                selectButton.setClickable(true);
            }
        }

        /**
         * Puts the card into its done state: cost, timer and icon hidden, full colour, and the
         * button chosen by moveSelection. It also stops the per-frame countdown.
         */
        final void lock(boolean forSelection) {
            locked = true;
            healthText.setVisible(false);
            timerText.setVisible(false);
            cashIcon.setVisible(false);
            moveSelection(forSelection);
            frameSprite.setColor(1, 1, 1);
            portrait.setColor(1, 1, 1);
        }

        /**
         * Puts the card into its countdown state: dimmed to half brightness, cost and timer shown,
         * a clickable speed-up button, and the timer raised above the stars.
         */
        private void unlock() {
            locked = false;
            healthText.setVisible(true);
            timerText.setVisible(true);
            cashIcon.setVisible(true);
            selectButton.setClickable(true);
            selectButton.setTextureRegion(TextureCache
                    .getRegion("b_speedup.png"));
            frameSprite.setColor(0.5f, 0.5f, 0.5f);
            portrait.setColor(0.5f, 0.5f, 0.5f);
            timerText.setZIndex((int) RGame.CAMERA_HEIGHT * 2);
        }

        public FriendData getFriend() {
            return friend;
        }

        /**
         * Per-frame countdown, skipped when the card is locked or has no friend. The texts are
         * rebuilt only when friend.update reports a change. At zero or below, the card locks with
         * the plain select button.
         */
        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            super.onManagedUpdate(pSecondsElapsed);
            if (locked || friend == null) {
                return;
            }

            if (friend.update(pSecondsElapsed)) {
                long remainTime = friend.getRemainTime();
                if (remainTime <= 0) {
                    lock(false);
                } else {
                    // Example: 3,723,000 ms is 1 h 2 m 3 s and shows "1h 2m", and 90,061,000 ms is
                    // 1 d 1 h 1 m 1 s and shows "1d 1h". Days are taken modulo 7, and only the two
                    // largest non-zero units are shown.
                    int second = (int) (remainTime / 1000) % 60;
                    int minute = (int) ((remainTime / (1000 * 60)) % 60);
                    int hour = (int) ((remainTime / (1000 * 60 * 60)) % 24);
                    int dayLeft = (int) ((remainTime / (1000 * 60 * 60 * 24)) % 7);
                    String output = "";
                    if (dayLeft > 0) {
                        output = String.format("%dd %dh", dayLeft, hour);
                    } else if (hour > 0) {
                        output = String.format("%dh %dm", hour, minute);
                    } else if (minute > 0) {
                        output = String.format("%dm %ds", minute, second);
                    } else {
                        output = String.format("%ds", second);
                    }

                    setTimerText(output);
                    // The cost text is refreshed with the friend's speed-up cost on each change.
                    setHealthText(friend.getSpeedUpCost());
                }
            }
        }

        /**
         * Zero or below hides all the stars; any positive value shows all three, and values above
         * 5 look the same as 5.
         */
        public void setStars(int val) {
            if (val <= 0) {
                for (int i = 0; i < 3; i++) {
                    stars[i].setVisible(false);
                }
                return;
            } else {
                for (int i = 0; i < 3; i++) {
                    stars[i].setVisible(true);
                }
            }

            // Each step up changes one star. At 4 the third star is set half on, and at 5 it is
            // set on.
            switch (val) {
            case 1:
                stars[0].setState(StarSprite.STATE_OFF);
                stars[1].setState(StarSprite.STATE_OFF);
                stars[2].setState(StarSprite.STATE_OFF);
                break;
            case 2:
                stars[0].setState(StarSprite.STATE_ON);
                stars[1].setState(StarSprite.STATE_OFF);
                stars[2].setState(StarSprite.STATE_OFF);
                break;

            case 3:
                stars[0].setState(StarSprite.STATE_ON);
                stars[1].setState(StarSprite.STATE_ON);
                stars[2].setState(StarSprite.STATE_OFF);
                break;

            case 4:
                stars[0].setState(StarSprite.STATE_ON);
                stars[1].setState(StarSprite.STATE_ON);
                stars[2].setState(StarSprite.STATE_HALF_ON);
                break;

            case 5:
                stars[0].setState(StarSprite.STATE_ON);
                stars[1].setState(StarSprite.STATE_ON);
                stars[2].setState(StarSprite.STATE_ON);
                break;

            default:
                stars[0].setState(StarSprite.STATE_ON);
                stars[1].setState(StarSprite.STATE_ON);
                stars[2].setState(StarSprite.STATE_ON);
                break;
            }
        }

        /**
         * Binds a friend to the card: character and gun on the portrait, the name with a level
         * suffix, then the countdown or done state from the friend's remaining time. forSelection
         * is passed to lock and decides whether the button shows as already selected.
         */
        public void loadFriend(FriendData friendData, boolean forSelection) {
            // load portrait
            friend = friendData;
            setData(friend.getCharacterIndex());
            Gun gun = GameData.getInstance().getGunData().findItem(friend.getGunId())
                    .getGun();
            portrait.setGun(gun);
            level = friendData.getStarLevel();
            String tmp = friend.getName();
            // Drops the text before the first space, keeping the space. At most charactersMaximum
            // minus the level suffix length characters are kept to leave room for the level
            // suffix. For example, "Ann Lee" becomes " Lee".
            int fromIndex = tmp.indexOf(" ");
            if (fromIndex < 0)
                fromIndex = 0;
            // With the 15-character limit set in the constructor and a suffix such as " (Lv. 7)"
            // of 8 characters, at most 7 name characters are kept. A name without a space starts
            // at index 0, so "Bob" becomes "Bob (Lv. 7)".
            String levelSuffix = " (Lv. " + friend.getLevel() + ")";
            tmp = tmp.substring(fromIndex, Math.min(tmp.length(), nameText
                    .getCharactersMaximum() + fromIndex - levelSuffix.length()));
            nameText.setText(tmp + levelSuffix);
            portrait.setColor(1, 1, 1);
            healthText.setVisible(true);
            timerText.setVisible(true);
            // The cash icon is hidden here; unlock shows it again when a countdown is running.
            cashIcon.setVisible(false);
            selectButton.setVisible(true);
            locked = false;

            long remainTime = friend.getRemainTime();
            Logger.error("FriendCard::loadCharacter() remainTime = ", remainTime);
            // Time left: the stars are hidden and the countdown is shown. Time up: the stars
            // follow the star level and the card enters its done state.
            if (remainTime > 0) {
                setStars(0);
                unlock();
            } else {
                setStars(level);
                lock(forSelection);
            }
        }

        /**
         * Placeholder look used before a friend is loaded and for slot 2 while scores are
         * requested: a darkened portrait, with only the name text showing.
         */
        public void showLoading() {
            nameText.setText("Loading...");
            portrait.setColor(0.3f, 0.3f, 0.3f);
            healthText.setVisible(false);
            timerText.setVisible(false);
            cashIcon.setVisible(false);
            selectButton.setVisible(false);
        }
    }
}
