/*
 * Detects whether the device runs in TV UI mode and keeps a separate override flag. detectTvMode
 * resets the override to the detected value even while it is locked. setTvModeOverride can change
 * the override only while it is unlocked.
 */
package com.zensarel.game.zombieage2.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {
    private static boolean tvMode;
    private static boolean tvModeOverride;
    private static boolean tvModeLocked;

    public static int pxToDp(float px, Context context) {
        // Divides by densityDpi / 160, the pixels per dp, then truncates toward zero: at 480 dpi,
        // 300 px gives 100 dp.
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static void detectTvMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            tvMode = true;
        } else {
            tvMode = false;
        }
        // reset the override
        tvModeOverride = tvMode;
    }

    public static void setTvModeOverride(boolean override) {
        if (!isTvModeLocked()) {
            DeviceUtils.tvModeOverride = override;
        }
    }

    public static boolean isTvModeOverride() {
        return tvModeOverride;
    }

    public static int dpToPx(float dp, Context context) {
        // Inverse of pxToDp and also truncated: 10 dp at 240 dpi gives 15 px.
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static void setTvModeLocked(boolean locked) {
        DeviceUtils.tvModeLocked = locked;
    }

    public static boolean isTvMode() {
        return tvMode;
    }

    private static boolean isTvModeLocked() {
        return tvModeLocked;
    }
}
