/*
 * Holds the game's fixed English interface text as constants, many of them java.util.Formatter
 * patterns whose placeholders the caller fills, plus two accessors that look up the running game
 * activity from RGame on first use and cache it, using it to fetch Android string resources by id.
 * The final constants are compile-time constants copied into every class that reads them, so after
 * editing one, those classes must be rebuilt. The seven non-final format strings at the end are
 * read at run time and any code can reassign them. Both accessors share the one cached activity
 * field, so whichever runs first fills it for both.
 */
package com.zensarel.game.zombieage2.utils;

import com.zensarel.game.fw.activity.RGame;

import org.andengine.ui.activity.BaseGameActivity;

public class GameStrings {

    public static final String HD_ON_PROMPT = "Turn on HD Graphic?";
    public static final String HD_OFF_PROMPT = "Turn off HD Graphic?";
    /**
     * The doubled line break leaves one empty line before the question, so the prompt spans four
     * lines.
     */
    public static final String RESTART_PROMPT = "The game need to be restarted\nin order to take effect.\n\nDo it now?";

    public static final String FIRST_PURCHASE_REWARDS = "First Purchase Rewards";
    public static final String FIRST_PURCHASE_ADS = "1. All ads banners will be premenantly removed";
    /**
     * Ends mid-sentence with no placeholder, so any value has to be drawn or appended after it by
     * the caller.
     */
    public static final String FIRST_PURCHASE_PACKAGE = "2. You will get a package worth";
    public static final String FOR_FREE = "for FREE!";

    // setting
    public static final String SETTINGS = "Setings";
    public static final String SOUND = "Sound";
    public static final String MUSIC = "Music";
    public static final String HD_GRAPHIC = "HD Graphic";
    public static final String WEATHER = "Weather";
    public static final String ABOUT = "About";
    public static final String GAME_BY = "A game by Blue Pine Games";
    /**
     * The line break splits the text over two lines.
     */
    public static final String VISIT_US = "Visit us to play\nother best cool and fun games";

    // daily hunt
    public static final String DAILY_HUNTS = "Daily Hunts";
    public static final String REWARD = "Reward";
    public static final String KILLS = "Kills";
    public static final String TIME_LEFT = "Time Left";
    public static final String BAD_LUCK = "Bad luck? Try these!";
    /**
     * The line break puts each word of these two labels on its own line, with Better above
     * Weapons.
     */
    public static final String BETTER_WEAPONS = "Better\nWeapons";
    public static final String PERFECT_BOOSTS = "Perfect\nBoosts";

    // mission
    public static final String MISSION_FAILED = "Mission Failed";
    public static final String REWARDS = "Rewards";
    public static final String MISSION = "Mission";
    public static final String STAY_ALIVE = "Stay Alive in Zombies";
    /**
     * Two line breaks give three lines of text.
     */
    public static final String TIP_ENTER_CODE = "Tip: Enter the code\nthen press send to get\nyour gift";

    // mission entity
    public static final String KILL_THE_ZOMBIES = "Kill the Zombies";
    public static final String PROTECT_CHOPPER = "Protect the Chopper";
    public static final String PROTECT_GRANDPA = "Protect the Grandpa";
    public static final String RUN_FOR_LIFE = "Run for Your Life";
    public static final String COLLECT_BLUE_TOKENS = "Collect Blue Tokens";
    public static final String BLOW_UP_ZOMBIES_TNT = "Blow up Zombies with TNT";

    // goal string format
    public static final String SURVIVE_MINUTES = "Survive for %d Minutes";
    /**
     * With String.format the arguments fill the placeholders in order, an int for %d and then a
     * string for %s: 10 and "Mummy" give "Kill 10 Mummy Zombies". A non-integer for %d throws
     * IllegalFormatConversionException, and a missing argument throws
     * MissingFormatArgumentException.
     */
    public static final String KILL_TYPED_ZOMBIES = "Kill %d %s Zombies";
    public static final String RUN_METRES = "Run for %d Metres";
    public static final String COLLECT_N_BLUE_TOKENS = "Collect %d Blue Tokens";
    public static final String BLOW_UP_N_TNT = "Blow up %d TNT Boxes";

    // goal string static
    public static final String DONE = "Done";

    // daily mission
    public static final String BLOW_UP_N_ZOMBIES = "Blow up %d zombies";
    public static final String BREAK_ICE_ZOMBIES = "Break %d ice block zombies";
    public static final String BURN_N_ZOMBIES = "Burn %d zombies";
    public static final String COLLECT_N_COINS = "Collect %d coins";
    public static final String COMPLETE_N_MISSIONS = "Complete %d missions";
    /**
     * Same argument order as KILL_TYPED_ZOMBIES, count first and zombie type second.
     */
    public static final String KILL_N_TYPED_ZOMBIES = "Kill %d %s zombies";
    public static final String KILL_N_ZOMBIES = "Kill %d zombies";
    public static final String BEAT_N_ZOMBIES_MELEE_WEAPONS = "Beat %d zombies with melee weapons";
    public static final String BEAT_N_ZOMBIES_MELEE = "Beat %d zombies with melee";
    public static final String OBTAIN_N_STARS = "Obtain %d stars";
    public static final String REQUEST_N_BACKUPS = "Request %d backups";
    public static final String SPIN_N_TIMES = "Spin %d times";
    public static final String USE_BOOST_N_TIMES = "Use boost %d times";
    /**
     * Unlike the patterns above, the string comes first and the count second: "Med-Kit" and 3 give
     * "Use Med-Kit 3 times". If the arguments are swapped, %s prints the number and %d throws on
     * the string.
     */
    public static final String USE_ITEM_N_TIMES = "Use %s %d times";

    // maps
    public static final String DISTRICT_13 = "District 13";
    public static final String CHINA_TOWN = "China Town";
    public static final String ABANDONED_PLACE = "Abandoned Place";
    public static final String DOWN_TOWN = "Down Town";
    public static final String DISTRICT_9 = "District 9";
    public static final String GREENVILLE = "Greenville";
    public static final String NEW_HOPE = "New Hope";

    // achievements
    public static final String BODY_COUNT = "Body Count";
    public static final String ZOMBIE_SLAYER = "Zombie Slayer";
    public static final String LONE_SURVIVOR = "Lone Survivor";
    public static final String BABYSITTER = "Babysitter";
    public static final String DEAD_RACING = "Dead Racing";
    public static final String LUCKY_SE7EN = "Lucky Se7en";
    public static final String BLOW_UP = "Blow Up";

    // map lock
    public static final String UNLOCK_MAP_MESSAGE = "You need %s %d\nto unlock this map!";

    // weapons
    public static final String GUN = "Gun";
    public static final String THE = "the";
    public static final String GLOCK_18 = "Glock 18";
    public static final String MP5 = "MP5";
    public static final String M3 = "M3";
    public static final String GALIL = "Galil";
    public static final String AWP = "AWP";

    // items
    public static final String FLASH_BOMB = "Flash Bomb";
    public static final String DUAL_96G = "Dual 96G";
    public static final String M3_GOLD = "M3 Gold";
    public static final String M3_SUPER_90 = "M3 Super 90";
    /**
     * The percent sign here is literal text, not a format conversion. Passing this string to
     * String.format would throw, because "% m" is read as an unknown conversion.
     */
    public static final String RELOAD_25_PERCENT = "Reload 25% max\nammo";
    public static final String AMMO_BOX = "Ammo Box";
    public static final String RELOAD_50_PERCENT = "Reload 50% max\nammo";

    // loot and boost items
    public static final String COIN_MAGNET = "Coin Magnet";
    /**
     * Each _DESC text breaks onto two lines. The durations in them are plain text and are not
     * linked to any value here.
     */
    public static final String COIN_MAGNET_DESC = "Coin comes to you\nfor 3 minutes";
    public static final String MED_KIT = "Med-Kit";
    public static final String MED_KIT_DESC = "Recover you full\nhealth";
    public static final String SPEED_BOOTS = "Speed Boots";
    public static final String SPEED_BOOTS_DESC = "Run like hell for\n20 seconds";
    public static final String ATK_GLOVES = "Atk-Gloves";
    public static final String ATK_GLOVES_DESC = "Deal extra damage\nfor 30 seconds";
    public static final String INT_HAT = "Int-Hat";
    public static final String INT_HAT_DESC = "Earn 2x the XP\nfor 5 minutes";
    public static final String BODY_ARMOR = "Body Armor";
    public static final String BODY_ARMOR_DESC = "Be invulnerable\n for 10 seconds";
    public static final String SWAT = "S.W.A.T";
    public static final String SWAT_DESC = "Air Strike for\n6 seconds";
    public static final String IRON_SUIT = "Iron Suit";
    public static final String IRON_SUIT_DESC = "Transform to Iron\nMan for 30 seconds";

    // zombies
    public static final String WORKER = "Worker";
    public static final String MUMMY = "Mummy";
    public static final String FRANKENSTEIN = "Frankenstein";
    public static final String CHIEF = "Chief";
    public static final String BOMBER = "Bomber";
    public static final String DOG = "Dog";
    public static final String DOCTOR = "Doctor";

    // weapon names
    public static final String AK_47 = "AK-47";
    public static final String GRENADE = "Grenade";
    public static final String DUAL_UZI = "Dual Uzi";
    public static final String SNIPER_RIFLE = "Sniper Rifle";
    public static final String CRYO = "Cryo";
    public static final String AK_47_GOLD = "AK-47 Gold";
    public static final String DUAL_BARREL = "Dual Barrel";
    public static final String MINI_GUN = "Mini-gun";
    public static final String ANACONDA = "Anaconda";
    public static final String AWP_GOLD = "AWP Gold";
    public static final String CHAINSAW = "Chainsaw";
    public static final String LITTLE_FRIEND = "Little Friend";
    public static final String TOMMY_GUN = "Tommy Gun";
    public static final String FLAMETHROWER = "Flamethrower";
    public static final String ANA_GOLD = "Ana Gold";
    public static final String M16 = "M16";
    public static final String BAZOOKA = "Bazooka";
    public static final String LAZER = "Lazer";
    public static final String TOMMY_GOLD = "Tommy Gold";
    public static final String M41A = "M41A";
    public static final String UNKNOWN = "Unknown";

    // weapon type
    public static final String DAMAGE = "Damage";
    public static final String CLIP = "Clip";
    public static final String FIRE_RATE = "Fire Rate";
    public static final String BLIND_FOR = "Blind for";
    public static final String AMMO_PACK = "Ammo Pack";

    // misc string
    public static final String MSG_COMMUNICATING = "Communicating with\nthe server. Please wait...";

    // tip
    public static final String TIP_DAILY_SPIN = "Tip: Come back to Zombie Age to claim your daily free spin";
    public static final String TIP_INVITE_BACKUPS = "Tip: Invite your friends to have more backups";
    public static final String TIP_MAX_AMMO = "Tip: Dont always rely on max ammo. Be prepared with good boost items";
    public static final String TIP_ZOMBIES_ENRAGED = "Tip: Zombies become faster and stronger when they get engraged";
    public static final String TIP_SUITABLE_WEAPONS = "Tip: Equipe suitable weapons and items for each kind of mission";
    public static final String TIP_KEEP_MOVING = "Tip: You better keep moving than finding a permanent shelter";
    /**
     * Like RELOAD_25_PERCENT, this holds a bare percent sign, so it is shown as it is and would
     * throw if used as a format pattern.
     */
    public static final String TIP_MED_KIT = "Tip: Med-Kit can heal team-mates up to 50%  health";
    public static final String TIP_AMMO_PACK = "Tip: Ammo Pack and Box can also reload ammo for team-mates";
    public static final String TIP_BREAK_OBSTACLES = "Tip: Break obstales on the road for coin, ammo or boost";
    public static final String TIP_MELEE_ATTACK = "Tip: Melee attack can push the zombies back and deal some damage";
    public static final String TIP_CHECK_GOALS = "Tip: Dont forget to check goals to claim your rewards";

    // loading
    public static final String LOADING_DOT = "Loading .";
    public static final String LOADING_DOUBLE_DOT = "Loading . .";
    /**
     * The three loading texts differ only by one more spaced dot each.
     */
    public static final String LOADING_TRIPLE_DOT = "Loading . . .";

    // intro the game
    public static final String INTRO_HALLOWEEN = "Well, I wish it could be for the Halloween";
    public static final String INTRO_AGE_OF_ZOMBIES = "But, this is the Age of Zombies";
    public static final String INTRO_RAMPAGING = "When everyone has turned into rampaging zombies";
    public static final String INTRO_PREPARED = "Good news is, you come prepared...";

    // goals string'
    public static final String GOAL_HEALTH_FINISH = "Finish with more than %s%% heath";
    /**
     * These goal patterns take every value through %s, so a number works as well as text that is
     * already formatted, such as a time string for GOAL_FINISH_UNDER.
     */
    public static final String GOAL_KILL_OVER = "Kill over %s zombies";
    public static final String GOAL_USE_ITEM = "Use %s";
    public static final String GOAL_COLLECT_COINS = "Collect %s coins";
    public static final String GOAL_FINISH_UNDER = "Finish in under %s";
    public static final String GOAL_KILL_FEWER = "Kill fewer than %s zombies";
    /**
     * The doubled percent prints one literal percent sign: with "50" the text ends in "above 50%".
     */
    public static final String GOAL_GRANDPA_HEALTH = "Keep the grandpa heath above %s%%";
    public static final String GOAL_DESTROY_OBSTACLES = "Destroy %s obstacles";

    public static final String POLICE = "Police";
    public static final String OFFICER = "Officer";
    public static final String LOADING = "Loading...";

    public static final String ERROR_CONNECT_FAILED = "Unable to connect with the server! Please check your internet connection and try again.";
    public static final String ERROR_SIGN_IN_FAILED = "Sign-in failed! Please check your internet connection and try again.";
    public static final String ERROR_LOAD_SCORES = "Unable to load scores! Please check your internet connection and try again.";
    public static final String NO_CIRCLE_PLAYERS = "No one in your circles has played this map yet. Be the first one!";
    public static final String NO_ONE_REACHED_MAP = "Unbelievable! No one has reached to this map yet. Be the first one!";
    public static final String SIGN_IN_COMPETE = "Sign in with Google Account to compete with friends";
    /**
     * Takes a single %s, so the reward can be any object; its toString value is inserted.
     */
    public static final String GET_FOR_FREE = "and get %s for FREE!";
    /**
     * A single %s inside brackets: 12 gives "Rank (12)".
     */
    public static final String RANK_FORMAT = "Rank (%s)";
    public static final String TOTAL_RANKS = "Total Ranks";

    public static final String DID_YOU_KNOW = "Did you know?";
    public static final String LIKE_US_FACEBOOK = "Like us on Facebook to stay\nstuned for our latest updates";
    public static final String RECEIVE_FOR_FREE = "And receive %s for FREE.";
    public static final String ENJOYED_GAME_QUESTION = "Have you enjoyed the game yet?";
    public static final String RATE_GAME_QUESTION = "Would you mind to rate the game\nor let us know how you like it?";
    public static final String NO_NETWORK = "Network connection not found!";
    public static final String REQUIRES_INTERNET = "This function requires an\ninternet connection";
    public static final String TURN_ON_WIFI = "Please turn on your Wifi or 3G.";
    public static final String FRIENDS_LIST_WAIT = "It may take awhile to get your\nfriends list.";
    /**
     * %d needs an integer and the s after it is literal: 5 gives "Please wait... 5s".
     */
    public static final String WAIT_SECONDS = "Please wait... %ds";
    public static final String GETTING_FRIENDS = "Getting your friends";
    public static final String CANNOT_CONNECT_SERVER = "Unable to connect with the\nserver.";
    public static final String CHECK_INTERNET = "Check your internet connection\nand try again.";
    public static final String CONNECTION_ERROR = "Connection error";

    /**
     * Takes the count as an int and then the wait as a string: 3 and "05:00" give three lines, the
     * last ending "try again in: 05:00".
     */
    public static final String ERROR_TOO_MANY_TRIES = "Opps! You have entered\ninvalid code %d times\ntry again in: %s";

    public static final String NO_VIDEO_AVAILABLE = "No video available";
    public static final String ONLY_NOW_FORMAT = "%s (Only now!)";
    /**
     * The run of spaces before %d is printed unchanged, so the number appears well to the right of
     * the text.
     */
    public static final String GET_NOW_PRICE_FORMAT = "Get it now for only          %d";
    /**
     * Ends in a trailing space after "only" and has no placeholder for the price, so the caller
     * supplies whatever follows.
     */
    public static final String BUY_PRICE_FORMAT = "Buy         %d for only ";
    /**
     * %d followed by a doubled percent: 20 gives "+20%".
     */
    public static final String PERCENT_BONUS_FORMAT = "+%d%%";
    /**
     * Wraps any text in a suffix: "Hot Deal!" gives "Hot Deal! (Unique offer!)".
     */
    public static final String UNIQUE_OFFER_FORMAT = "%s (Unique offer!)";
    public static final String HOT_DEAL = "Hot Deal!";

    /**
     * Filled on first use from RGame.getContext and then kept; both accessors below read and write
     * this one field.
     */
    private static BaseGameActivity gameActivity;

    /**
     * Looks up a string resource by id through the cached activity. An id with no matching
     * resource makes Context.getString throw Resources.NotFoundException.
     */
    public static String getString(int res) {
        if (gameActivity == null) {
            // Fetched only while the cache is empty; once set, later calls never ask RGame again.
            // If RGame.getContext yields null, the cache stays empty and the next line throws
            // NullPointerException.
            gameActivity = RGame.getContext();
        }

        return gameActivity.getString(res);
    }

    /**
     * Uses the same lazy fill as getString, so either method can be called first. It returns null
     * if RGame.getContext has yielded null.
     */
    public static BaseGameActivity getGameActivity() {
        if (gameActivity == null) {
            gameActivity = RGame.getContext();
        }

        return gameActivity;
    }

    // DAILY MISSION VALUE STRING
    public static final String GOAL_SURVIVE_LONGER = "Survive longer than %s";
    /**
     * Two %s placeholders filled in argument order, for example the item and then a count or a
     * name.
     */
    public static final String GOAL_USE_ITEM_NAMED = "Use %s %s";
    public static final String GOAL_KILL_BY_MELEE = "Kill %s zombies by melee weapon";

    // SELECT CHAP MAP
    public static final String UPGRADES_SUFFIX = "with %d upgrade(s)";

    // GAME SCENE
    public static final String STATS_TITLE = "Stats";
    public static final String KILL_LABEL = "Kill:";
    public static final String LEVEL_LABEL = "Level:";
    public static final String DEAD_LABEL = "Dead:";
    public static final String MISSION_LABEL = "Mission:";
    public static final String COIN_LABEL = "Coin:";
    public static final String REPAIR_BARRIERS_TIP = "Stand next to the barriers to repair them";

    public static final String ZOMBIES_MAD_MESSAGE = "The zombies have gone mad, It's time to run for it!";
    public static final String MISSION_COMPLETE_CHOPPER = "Mission complete. Get in the Chopper to escape!";
    public static final String ZOMBIES_ENRAGED_MESSAGE = "They have became enraged, get ready for it!";
    public static final String SURVIVE_INVASION_MESSAGE = "Survive in zombie invasion for %s!";
    /**
     * %dm puts the unit right after the number: 200 gives "Moving forward 200m to escape!".
     */
    public static final String MOVE_FORWARD_MESSAGE = "Moving forward %dm to escape!";
    public static final String KILL_TYPED_MESSAGE = "Kill %d %s zombies!";
    /**
     * Same pattern as MOVE_FORWARD_MESSAGE, taking an int distance in metres.
     */
    public static final String TAKE_OLD_MAN_MESSAGE = "Take the old man %dm to the chopper!";
    public static final String COLLECT_TOKENS_MESSAGE = "Collect %d blue tokens!";
    public static final String BLOW_UP_TNT_MESSAGE = "Blow up %d TNT boxes!";
    /**
     * %s accepts a preformatted duration, so the caller decides how the time is written.
     */
    public static final String DEFEND_UNTIL_CHOPPER = "Defend in %s until the chopper gets ready!";


    public static final String DAILY_VIDEO = "Daily Video";
    public static final String SPONSORED = "Sponsored";
    public static final String EMPTY = "";
    public static final String GETTING_VIDEO = "Getting Video";

    public static final String WATCH_TO_GET = "Watch to get";
    /**
     * Ends in a line break and a long run of spaces with no placeholder, so anything shown after
     * it has to be drawn or appended by the caller.
     */
    public static final String MSG_GIFT_RECEIVED = "Congratulation! You have\nreceived                    ";
    public static final String ERROR_NO_NETWORK = "Error: Network connection\nnot found";
    /**
     * Two line breaks give three lines of text.
     */
    public static final String ERROR_SERVER_CONNECT = "Error: Unable to\nconnect with the\nserver";
    public static final String GIFT_CODE = "Gift Code";
    public static final String GIFT_CODE_HINT = "Enter code to get free cash or coin";

    public static final String EARN_CASH = "Earn Cash";
    public static final String EARN_CASH_HINT = "Install games and run to get cash";

    public static final String STUDIO_NAME = "Blue Pine Games";
    public static final String LIKE_US_REWARD_PREFIX = "Like us to recieve";

    public static final String ZOMBIE_AGE = "Zombie Age";
    public static final String LIKE_GAME_REWARD = "Like the game to receive";

    public static final String RATE_US = "Rate Us";
    public static final String RATE_US_HINT = "Rate us to improve the game";

    public static final String NINJA = "Ninja";
    public static final String PIRATES = "Pirates";

    public static final String PANDA_JUMP = "Panda Jump";
    public static final String PANDA_RUN = "Panda Run";
    public static final String ZOMBIE_AGE_TITLE = "Zombie Age";
    public static final String EPIC_HEROES = "Epic Heroes";
    public static final String INSTALL_PLAY_REWARD = "Install and play to get";

    public static final String VIDEO_ADS = "Video Ads";
    public static final String WATCH_VIDEOS_REWARD = "Watch videos to receive";

    /**
     * Unlike everything above, these seven format strings are not final, so they are not
     * compile-time constants. Callers read the current value at run time, and any code can
     * reassign them.
     */
    public static String DAYS_LEFT_FORMAT = "days left: %s";
    /**
     * "3" gives "x3 cash per day".
     */
    public static String CASH_PER_DAY_FORMAT = "x%s cash per day";
    public static String CHANCES_FORMAT = "chances %s";
    public static String MULTIPLIER_FORMAT = "x%s";
    /**
     * Starts with a space so it can be appended straight after other text; %d needs an int, so 3
     * gives " (in 3 days)".
     */
    public static String IN_DAYS_SUFFIX = " (in %d days)";
    public static String TIME_LEFT_FORMAT = "Time left: %s";
    /**
     * %s takes text that is already formatted, such as a countdown string.
     */
    public static String NEXT_IN_FORMAT = "Next in: %s";
}
