/*
 * Sends game analytics events through FlurryAgent, but only when GameConfig.DEBUG is false, and
 * echoes each sent event through Logger. Most public methods put a single "name" entry into a
 * string map and log one fixed event name. Purchase methods send a StoreProduct to a cash or a
 * coin event depending on its cash amount. Mission results add run statistics and the strongest
 * slotted gun, found by findStrongestWeapon from GameData, and put the mission index from
 * AdManager into the event name. startSession and stopSession wrap the agent's session calls
 * behind the same DEBUG gate.
 */
package com.zensarel.game.zombieage2.utils;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.zensarel.game.config.GameConfig;
import com.zensarel.game.fw.resource.Logger;
import com.zensarel.game.zombieage2.entity.BackupSource;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.GameData;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.data.StoreProduct;
import com.zensarel.game.zombieage2.data.gun.Gun;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {

    /**
     * These strings are passed verbatim as FlurryAgent event names, so editing one makes later
     * events report under a different name.
     */
    private static final String CASH_BUTTON_CLICKED_EVENT = "on_cash_button_clicked";
    private static final String COIN_BUTTON_CLICKED_EVENT = "on_coin_button_clicked";
    private static final String CASH_PURCHASE_SUCCESS_EVENT = "on_cash_purchase_successed";
    private static final String COIN_PURCHASE_SUCCESS_EVENT = "on_coin_purchase_successed";
    private static final String ITEM_SOLD_EVENT = "on_item_sold";
    private static final String WEAPON_SOLD_EVENT = "on_weapon_sold";
    private static final String WEAPON_UPGRADED_EVENT = "on_weapon_upgraded";
    private static final String WEAPON_UNLOCKED_EVENT = "on_weapon_unlocked";
    private static final String FRIEND_INVITATION_EVENT = "on_friend_invitation_sent";
    private static final String HURRY_UP_EVENT = "on_harry_up_button_clicked";
    private static final String TAPJOY_EVENT = "on_tapjoy_button_clicked";
    private static final String MISSION_UNLOCKED_EVENT = "on_mission_unlocked";
    private static final String CITY_UNLOCKED_EVENT = "on_city_unlocked";
    private static final String LUCKYSLOT_SPUN_EVENT = "on_luckyslot_spined";
    private static final String LUCKYSLOT_REWARDED_EVENT = "on_luckyslot_rewarded";
    private static final String CHARACTER_SOLD_EVENT = "on_character_sold";

    /**
     * The %d is filled with the mission index, so mission 5 yields "on_mission_5_completed" and
     * every mission becomes its own event name.
     */
    private static final String MISSION_COMPLETED_EVENT_FORMAT = "on_mission_%d_completed";
    private static final String MISSION_FAILED_EVENT_FORMAT = "on_mission_%d_failed";

    private static final String SALE_OFF_SUCCESS_EVENT = "on_sale_off_successed";
    private static final String SALE_OFF_SHOW_EVENT = "on_sale_off_show";
    private static final String HOT_DEAL_BOUGHT_EVENT = "on_hot_deal_brought_successed";
    private static final String HOT_DEAL_SHOW_EVENT = "on_hot_deal_show";

    /**
     * A product counts as a cash purchase only when getCashAmount() is above 0; an amount of 0 or
     * less is logged as a coin click. A null product logs nothing.
     */
    public static void logPurchase(StoreProduct product) {
        if (product != null) {
            if (product.getCashAmount() > 0) {
                logCashPurchaseClick(product.getTitle());
            } else {
                logCoinPurchaseClick(product.getTitle());
            }
        }
    }

    /**
     * Uses the same split as logPurchase: cash amount above 0 goes to the cash success event,
     * anything else to the coin success event, and null is ignored.
     */
    public static void logPurchaseSuccess(StoreProduct product) {
        if (product != null) {
            if (product.getCashAmount() > 0) {
                logCashPurchaseSuccess(product.getTitle());
            } else {
                logCoinPurchaseSuccess(product.getTitle());
            }
        }

    }

    /**
     * The private purchase helpers share one pattern: skip everything in DEBUG builds, otherwise
     * send the product title under "name" and echo it through Logger.
     */
    private static void logCashPurchaseClick(String packName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", packName);
            FlurryAgent.logEvent(CASH_BUTTON_CLICKED_EVENT, params);
            Logger.error("FlurryUtils::onBuyCash()", packName);
        }
    }

    private static void logCoinPurchaseClick(String packName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", packName);
            FlurryAgent.logEvent(COIN_BUTTON_CLICKED_EVENT, params);
            Logger.error("FlurryUtils::onBuyCoin()", packName);
        }
    }

    private static void logCashPurchaseSuccess(String packName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", packName);
            FlurryAgent.logEvent(CASH_PURCHASE_SUCCESS_EVENT, params);
            Logger.error("FlurryUtils::onBuyCashSucessed", packName);
        }
    }

    private static void logCoinPurchaseSuccess(String packName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", packName);
            FlurryAgent.logEvent(COIN_PURCHASE_SUCCESS_EVENT, params);
            Logger.error("FlurryUtils::onBuyCoinSuccessed()", packName);
        }
    }

    /**
     * The DEBUG gate wraps both the FlurryAgent call and the Logger echo, so in DEBUG builds
     * nothing from this method appears anywhere.
     */
    public static void logItemSold(String itemName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", itemName);
            FlurryAgent.logEvent(ITEM_SOLD_EVENT, params);
            Logger.error("FlurryUtils::onItemSold()", itemName);
        }
    }

    public static void logWeaponSold(String weaponName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", weaponName);
            FlurryAgent.logEvent(WEAPON_SOLD_EVENT, params);
            Logger.error("FlurryUtils::onWeaponSold()", weaponName);
        }
    }

    public static void logWeaponUpgraded(String weaponName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", weaponName);
            FlurryAgent.logEvent(WEAPON_UPGRADED_EVENT, params);
            Logger.error("FlurryUtils::onWeaponUpgraded()", weaponName);
        }
    }

    public static void logWeaponUnlocked(String weaponName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", weaponName);
            FlurryAgent.logEvent(WEAPON_UNLOCKED_EVENT, params);
            Logger.error("FlurryUtils::onWeaponUnlocked()", weaponName);
        }
    }

    public static void logCityUnlocked(String cityName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", cityName);
            FlurryAgent.logEvent(CITY_UNLOCKED_EVENT, params);
            Logger.error("FlurryUtils::onCityUnlocked()", cityName);
        }
    }

    /**
     * Unlike the single-name events, this one carries two keys, "name" and "city", so a mission
     * can be grouped by its city in the report.
     */
    public static void logMissionUnlocked(String missionName, String cityName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", missionName);
            params.put("city", cityName);
            FlurryAgent.logEvent(MISSION_UNLOCKED_EVENT, params);
            Logger.error("FlurryUtils::onMissionUnlocked() name ", missionName, "city", cityName);
        }
    }

    /**
     * Reports the keys time, kills, coins, gun and backup. Guns are written as level, then the
     * name in parentheses; a level 3 gun named X gives "3-(X)". The report is sent only while the
     * mission's win count is still 0, so callers must call this before the win is counted.
     */
    public static void logMissionCompleted(Mission mission, int time, int killCount,
                                           int coinEarned, BackupSource backupSource) {
        if (!GameConfig.DEBUG) {
            // only the first completion of a mission is reported
            if (mission.getWinCount() > 0) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("time", String.valueOf(time));

            // Picks the highest-damage gun in the slots, not necessarily the one used in the
            // mission. "N/A" is stored when no slotted gun has damage above 0.
            Gun st = findStrongestWeapon();
            if (st != null) {
                params.put("gun", st.getLevel() + "-(" + st.getName() + ")");
            } else {
                params.put("gun", "N/A");
            }
            params.put("kills", String.valueOf(killCount));
            params.put("coins", String.valueOf(coinEarned));
            // With no backup source, "backup" is "N/A". With a source but no backup gun, the key
            // is left out, so the Logger line below prints "backup : null".
            if (backupSource != null) {
                Gun gun = backupSource.getBackupGun();
                if (gun != null) {
                    params.put("backup", gun.getLevel() + "-(" + gun.getName() + ")");
                }
            } else {
                params.put("backup", "N/A");
            }
            // AdManager supplies the number that goes into the event name; the same formatted name
            // is used for both the Logger echo and the FlurryAgent event.
            int missionIndex = AdManager.getInstance().getMissionIndex(mission);
            Logger.error("FlurryUtils::onMissionCompleted() mission :",
                    String.format(MISSION_COMPLETED_EVENT_FORMAT, missionIndex), "time : "
                            + params.get("time"), "gun : " + params.get("gun"), "kills : "
                            + params.get("kills"), "coins : " + params.get("coins"), "backup : "
                            + params.get("backup"));
            FlurryAgent.logEvent(String.format(MISSION_COMPLETED_EVENT_FORMAT, missionIndex),
                    params);
        }
    }

    /**
     * Unlike logMissionCompleted, every failure is reported, not just the first. The parameters
     * are only time, gun and backup, with the same "N/A" and missing-key rules.
     */
    public static void logMissionFailed(Mission mission, int time, BackupSource backupSource) {
        if (!GameConfig.DEBUG) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("time", String.valueOf(time));

            Gun st = findStrongestWeapon();
            if (st != null) {
                params.put("gun", st.getLevel() + "-(" + st.getName() + ")");
            } else {
                params.put("gun", "N/A");
            }
            if (backupSource != null) {
                Gun gun = backupSource.getBackupGun();
                if (gun != null) {
                    params.put("backup", gun.getLevel() + "-(" + gun.getName() + ")");
                }
            } else {
                params.put("backup", "N/A");
            }
            int missionIndex = AdManager.getInstance().getMissionIndex(mission);
            Logger.error("FlurryUtils::onMissionFailed() mission :",
                    String.format(MISSION_FAILED_EVENT_FORMAT, missionIndex), "time : "
                            + params.get("time"), "gun : " + params.get("gun"), "backup : "
                            + params.get("backup"));
            FlurryAgent.logEvent(String.format(MISSION_FAILED_EVENT_FORMAT, missionIndex), params);
        }
    }

    /**
     * Sends the character name under "name", in the same DEBUG-gated pattern as the other sale
     * events.
     */
    public static void logCharacterSold(String characterName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", characterName);
            FlurryAgent.logEvent(CHARACTER_SOLD_EVENT, params);
            Logger.error("FlurryUtils::onCharacterSold()", characterName);
        }
    }

    /**
     * Logs a completed sale-off purchase; its companion logSaleOffShow logs when the offer is
     * displayed, so the two counts can be compared.
     */
    public static void logSaleOffBought(String saleOffName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", saleOffName);
            FlurryAgent.logEvent(SALE_OFF_SUCCESS_EVENT, params);
            Logger.error("FlurryUtils::onSaleOffBroughtSuccessed()", saleOffName);
        }
    }

    public static void logSaleOffShow(String saleOffName) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", saleOffName);
            FlurryAgent.logEvent(SALE_OFF_SHOW_EVENT, params);
            Logger.error("FlurryUtils::onSaleOffShow()", saleOffName);
        }
    }

    /**
     * The three button events below carry no parameters, so only their counts are recorded.
     */
    public static void logFriendInvite() {
        if (!GameConfig.DEBUG) {
            FlurryAgent.logEvent(FRIEND_INVITATION_EVENT);
            Logger.error("FlurryUtils::onClickInvite()");
        }
    }

    public static void logTapJoy() {
        if (!GameConfig.DEBUG) {
            FlurryAgent.logEvent(TAPJOY_EVENT);
            Logger.error("FlurryUtils::onClickTapJoy()");
        }

    }

    public static void logHurryUp() {
        if (!GameConfig.DEBUG) {
            FlurryAgent.logEvent(HURRY_UP_EVENT);
            Logger.error("FlurryUtils::onClickHurry()");
        }
    }

    /**
     * The spin is labelled "cash" when isCash is true and "free" otherwise.
     */
    public static void logLuckySlotSpin(boolean isCash) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            if (isCash) {
                params.put("name", "cash");
            } else {
                params.put("name", "free");
            }
            FlurryAgent.logEvent(LUCKYSLOT_SPUN_EVENT, params);
            Logger.error("FlurryUtils::onLuckySlotSpinned()", params.get("name"));
        }
    }

    /**
     * A type of 0 returns without sending anything. Types 1 to 4 map to "coin", "item", "cash" and
     * "gold gun". Any other value skips the switch, so the event is sent with an empty map and
     * Logger prints null.
     */
    public static void logLuckySlotReward(int type) {
        if (!GameConfig.DEBUG) {
            if (type == 0) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            switch (type) {
                case 1:
                    params.put("name", "coin");
                    break;
                case 2:
                    params.put("name", "item");
                    break;
                case 3:
                    params.put("name", "cash");
                    break;
                case 4:
                    params.put("name", "gold gun");
                    break;
            }
            FlurryAgent.logEvent(LUCKYSLOT_REWARDED_EVENT, params);
            Logger.error("FlurryUtils::onLuckySlotReward()", params.get("name"));
        }
    }

    /**
     * Scans GameData's gun slots and keeps the gun with the strictly highest getDamage(). Ties
     * keep the earlier slot, so damages [0, 12, 12, 8] pick slot 1. Returns null when the slot
     * array is null, every slot is null, or no damage is above 0.
     */
    private static Gun findStrongestWeapon() {
        Gun st = null;
        float strongest = 0;
        Gun[] guns = GameData.getInstance().getGunData().getSlots();
        if (guns != null) {
            for (int i = 0; i < guns.length; i++) {
                Gun curent = guns[i];
                if (curent != null) {
                    if (strongest < curent.getDamage()) {
                        st = curent;
                        strongest = curent.getDamage();
                    }
                }
            }
        }
        return st;
    }

    /**
     * The null check sits inside the DEBUG gate, so a null product is ignored in either build.
     */
    public static void logHotDealBought(StoreProduct product) {
        if (!GameConfig.DEBUG) {
            if (product == null) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", product.getTitle());
            FlurryAgent.logEvent(HOT_DEAL_BOUGHT_EVENT, params);
            Logger.error("FlurryUtils::onHotDealBroughtSuccessed()", product.getTitle());
        }
    }

    /**
     * product.getTitle() is called without a check, so callers must pass a non-null product when
     * DEBUG is false.
     */
    public static void logHotDealShow(StoreProduct product) {
        if (!GameConfig.DEBUG) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("name", product.getTitle());
            FlurryAgent.logEvent(HOT_DEAL_SHOW_EVENT, params);
            Logger.error("FlurryUtils::onHotDealShow()", product.getTitle());
        }
    }

    /**
     * key is the analytics application key handed to FlurryAgent.onStartSession. Because DEBUG
     * skips the session, it also skips every event in this class.
     */
    public static void startSession(Context context, String key) {
        if (!GameConfig.DEBUG) {
            Logger.error("FlurryUtils::start()");
            FlurryAgent.onStartSession(context, key);
        }
    }

    /**
     * Should pair with startSession for the same context; it is skipped in DEBUG builds just as
     * the start is.
     */
    public static void stopSession(Context context) {
        if (!GameConfig.DEBUG) {
            Logger.error("FlurryUtils::stop()");
            FlurryAgent.onEndSession(context);
        }
    }
}
