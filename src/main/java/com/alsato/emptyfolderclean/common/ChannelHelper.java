/*
 * Maps distribution channels to fixed ids and names and saves the chosen channel id through
 * AppSettings. Lookups by id or by name fall back to Global, so an unset or unknown id still
 * yields a channel.
 */
package com.alsato.emptyfolderclean.common;

import android.content.Context;

import com.welvelix.common.ThLog;

public final class ChannelHelper {

    public enum Channel {
        Global(0, "Global"),
        NineApps(1, "NineApps"),
        Baidu(2, "Baidu"),
        Qihu360(3, "Qihu360"),
        YingYongBao(4, "YingYongBao"),
        WanDouJia(5, "WanDouJia"),
        Huawei(6, "Huawei"),
        Xiaomi(7, "Xiaomi"),
        Samsung(8, "Samsung"),
        Meizu(9, "Meizu"),
        Oppo(10, "Oppo"),
        Aptoide(11, "Aptoide"),
        Mobogenie(12, "Mobogenie"),
        Onemobile(13, "Onemobile"),
        Vivo(14, "Vivo");

        public int channelId;
        public String channelName;

        Channel(int id, String name) {
            channelId = id;
            channelName = name;
        }

        /**
         * Linear scan over values(); an id with no match, such as 99, returns Global instead of
         * null.
         */
        public static Channel fromId(int id) {
            for (Channel channel : values()) {
                if (channel.channelId == id) {
                    return channel;
                }
            }
            return Global;
        }

        /**
         * Case-insensitive, so "global" matches Global; a null or unknown name matches nothing and
         * returns Global.
         */
        public static Channel fromName(String name) {
            for (Channel channel : values()) {
                if (channel.channelName.equalsIgnoreCase(name)) {
                    return channel;
                }
            }
            return Global;
        }
    }

    private static final ThLog logger = ThLog.create(ThLog.decrypt("24070E0A31021A240001102D081A0B0A1D"));

    public static void saveDefaultChannel(Context context) {
        // Resolves to Global, whose id is 0, and stores that id.
        int channelId = Channel.fromName("global").channelId;
        AppSettings.setChannelId(context, channelId);
    }

    /**
     * An unset preference gives 0, which fromId maps to Global.
     */
    public static Channel getSavedChannel(Context context) {
        int channelId = AppSettings.getChannelId(context);
        return Channel.fromId(channelId);
    }

    public static Channel getGlobalChannel() {
        return Channel.fromName("global");
    }
}
