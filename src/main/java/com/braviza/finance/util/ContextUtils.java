/*
 * Android context helpers: one checks whether the top activity of the foreground task matches a
 * class name, and one reads a text asset into a single string, which SettingResp uses for its
 * fallback settings.
 */
package com.braviza.finance.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class ContextUtils {
    /**
     * Matches by substring of the short class name, so "Main" also matches "MainActivity". An
     * empty name, no running task or any exception gives false.
     */
    public static boolean isTopActivity(Context context, String className) {
        try {
            if (!TextUtils.isEmpty(className)) {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // A limit of 1 returns at most the most recent task, so the loop runs at most
                // once.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
                if (runningTaskInfos.size() > 0) {
                    for (int i = 0; i < runningTaskInfos.size(); i++) {
                        String s = runningTaskInfos.get(i).topActivity.getShortClassName();
                        if (!TextUtils.isEmpty(s) && s.contains(className)) {
                            return true;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins lines with no separator, so line breaks are dropped; this suits JSON but not text that
     * depends on them. A missing or unreadable asset gives an empty string.
     */
    public static String readAssetText(Context context, String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(
                    context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
            // Closing the BufferedReader also closes the wrapped reader and the asset stream.
            bufReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
