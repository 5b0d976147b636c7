/*
 * Popup for an online feature that cannot proceed; it starts by showing a no-network message with
 * a back button. setFetchingState(true) switches it into a waiting state that starts a
 * TimedCallbackTask reporting to TimeCallback and counts 10 seconds down in onManagedUpdate. If
 * the count reaches zero, the wait ends with an error message. The popup closes early once more
 * than three seconds have passed and GameData reports its time as set. back and that early close
 * both invoke the optional callback with 0.
 */
package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.GameUtils;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.utils.TimedCallbackTask;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class SignInPopup extends BasePopup
{
    private Text titleText;
    private Text messageText;
    private Text statusText;
    /**
     * waiting and countdown drive onManagedUpdate: the countdown advances only while waiting is
     * true and countdown is above zero.
     */
    private boolean waiting;
    private float countdown;
    /**
     * Optional listener, invoked with 0 whenever the popup closes through back or through the
     * early close in onManagedUpdate.
     */
    private Callback<Integer> callback;

    public SignInPopup()
    {
        super(33);
    }

    @Override
    protected void buildLayout()
    {
        VertexBufferObjectManager vbo = RGame.vbo;
        topFrame = new UncoloredSprite(0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_oops.png"), vbo);
        topFrame.setX(RGame.CAMERA_WIDTH / 2 - topFrame.getWidth() / 2);

        attachChild(topFrame);

        frame = new UncoloredSprite(0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), vbo);
        frame.setPosition(RGame.CAMERA_WIDTH * 0.5f - frame.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - frame.getHeight() * 0.5f);
        attachChild(frame);

        UncoloredSprite region2 = new UncoloredSprite(52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR, TextureCache.getRegion("select_frame1.png"),
                RGame.vbo);
        frame.attachChild(region2);

        UncoloredSprite sprite = new UncoloredSprite(0, 0, TextureCache.getRegion("i_network.png"), RGame.vbo);
        region2.attachChild(sprite);

        GameUtils.centerInRect(sprite, region2.getWidth() + 10 * RGame.SCALE_FACTOR, region2.getHeight() + 10 * RGame.SCALE_FACTOR);

        // Without a capacity argument, this Text can hold only as many characters as its starting
        // string, 29 here, so a later title must not be longer.
        titleText = new Text(30 * RGame.SCALE_FACTOR, 23 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Network connection not found!", vbo);
        frame.attachChild(titleText);
        titleText.setColor(0.3882352941f, 0.047058823529f, 0.066666666667f);

        // Capacity 50 is shared by the message and status lines and bounds every text later set on
        // them.
        messageText = new Text(185 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "This function requires an\ninternet connection", 50, vbo);
        frame.attachChild(messageText);
        messageText.setColor(0, 0, 0);

        statusText = new Text(185 * RGame.SCALE_FACTOR, 180 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Please turn on your Wifi or 3G.", 50,
                RGame.vbo);
        statusText.setColor(0, 0, 0);
        frame.attachChild(statusText);

        bottomButton = addButton(new TouchButton(0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), vbo));
        bottomButton.setPosition(frame.getX() + frame.getWidth() - bottomButton.getWidth(), frame.getY() + frame.getHeight() + 12 * RGame.SCALE_FACTOR);
        attachChild(bottomButton);
        bottomButton.setListener(this);
        registerTouchArea(bottomButton);

        this.titleY = topFrame.getY();
        this.frameY = frame.getY();
        this.bottomY = bottomButton.getY();
        // Starts idle, so onManagedUpdate changes nothing until setFetchingState(true) is called.
        this.waiting = false;
        this.countdown = 0;
    }

    @Override
    public void onClicked(TouchButton button)
    {
        // Only the back button reacts, and only when it has no entity modifiers attached.
        if (bottomButton.getEntityModifierCount() <= 0)
        {
            if (bottomButton == button)
            {
                back();
            }
        }
    }

    /**
     * Goes to BasePopup's back directly, skipping this class's back, so the callback is not
     * invoked from here.
     */
    protected void closeScene(boolean reset)
    {
        super.back();
    }

    /**
     * true starts a 10 second wait and shows the waiting texts. false stops the countdown and
     * restores the no-network texts from buildLayout. The task runs only when GameData has an
     * instance, but the countdown starts either way.
     */
    public void setFetchingState(boolean fetching)
    {
        if (fetching)
        {

            GameData gameData = GameData.getInstance();
            if (gameData != null)
            {
                new TimedCallbackTask(new TimeCallback(this)).execute(new Integer[]
                        { 0 });
            }
            waiting = true;
            countdown = 10;
            messageText.setText("It may take awhile to get your\nfriends list.");
            // Shows the full 10 s at first. Later updates round up, so 6.2 s left shows as 7s.
            statusText.setText(String.format("Please wait... %ds", (int) countdown));
            this.titleText.setText("Getting your friends");
        }
        else
        {
            waiting = false;
            countdown = 0;
            messageText.setText("This function requires an\ninternet connection");
            statusText.setText("Please turn on your Wifi or 3G.");
            this.titleText.setText("Network connection not found!");
        }
    }

    @Override
    public void back()
    {
        // Closes first and then reports 0 to the callback; both are skipped while the back button
        // has entity modifiers attached.
        if (bottomButton.getEntityModifierCount() <= 0)
        {
            closeScene(true);
            if (callback != null)
            {
                callback.onCallback(0);
            }
        }
    }

    public void setCallback(Callback<Integer> callback)
    {
        this.callback = callback;
    }

    @Override
    protected void onManagedUpdate(float dt)
    {
        // The base update runs first, and the wait is then counted down by this frame's time.
        super.onManagedUpdate(dt);
        if (waiting && countdown > 0)
        {
            countdown -= dt;
            // Clamping keeps the display at 0s: 0.01 s left minus a 0.02 s frame gives -0.01,
            // which becomes 0.
            if (countdown < 0)
            {
                countdown = 0;
            }

            statusText.setText(String.format("Please wait... %ds", (int) Math.ceil(countdown)));

            // At zero the wait ends with the connection error texts, and the popup stays open for
            // the player to dismiss.
            if (countdown <= 0)
            {
                waiting = false;
                messageText.setText("Unable to connect with the\nserver.");
                statusText.setText("Check your internet connection\nand try again.");
                titleText.setText("Connection error");
            }

            else if (countdown < 7 && !GameData.getInstance().isTimeUnset())
            {
                // Reached only after more than 3 seconds of waiting (countdown below 7) and once
                // GameData's time is no longer unset. waiting is cleared before closing so the
                // countdown stops.
                waiting = false;
                closeScene(true);
                if (callback != null)
                    callback.onCallback(0);
            }
        }
    }
}
