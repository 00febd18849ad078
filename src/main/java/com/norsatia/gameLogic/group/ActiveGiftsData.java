/*
 * Redeems activation codes and records which reward slots have been claimed. getActiveGifts
 * validates the text through GSecretUtil.checkNum, which returns a slot index or -1. An accepted
 * index picks a reward group through PopUp.success, may unlock or refresh the current role's item,
 * marks the slot in giftGet, and then saves activity, game and wealth data. giftGet is static
 * state shared by every caller, and it is persisted as a count followed by that many booleans.
 */
package com.norsatia.gameLogic.group;

import com.norsatia.core.message.GMessage;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.MainUI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActiveGiftsData {

    /**
     * Divisor that turns a slot index into a reward group as index / Giftnum; with 6, indices 30
     * to 47 give groups 5 to 7.
     */
    public static int Giftnum = 6;
    //兑换礼品数量

    private static Runnable unlockRun = new Runnable() {

        @Override
        public void run() {
            // Unlocks the item belonging to the currently selected role; getActiveGifts calls run
            // directly, on its own thread.
            MainUI.getMainUI().getAlienItems().get(MainUI.getMainUI().getRoleId()).unlock();
        }
    };

    private static Runnable unlockRun2 = new Runnable() {

        @Override
        public void run() {
            // Refreshes rather than unlocks the same role item; used when isUnlockMan() is false.
            MainUI.getMainUI().getAlienItems().get(MainUI.getMainUI().getRoleId()).refresh();
        }
    };

    public static void getActiveGifts(String giftsCode) {
        // Null or empty input shows a prompt and returns before any decoding.
        if (giftsCode == null || giftsCode.equals("")) {
            GMessage.toast("请输入激活码！", 1);
            return;
        } else {
            int i = GSecretUtil.checkNum(giftsCode);
            // checkNum returns -1 for any code that fails to decrypt, parse or pass its range
            // checks.
            if (i < 0) {
                GMessage.toast("激活码不正确！", 1);
            } else {
                System.err.println("giftsCode==" + i);
                // Only indices below Giftnum * 15 = 90 are redeemed; other indices fall through
                // with no message and no save.
                if (i < Giftnum * 15) {
                    System.err.println("giftsCode==" + i + " giftsCode / Giftnum==" + i / Giftnum);
                    PopUp.success(i / Giftnum);
                    // Example: index 33 gives group 33 / 6 = 5 and takes the role branch, while
                    // index 29 gives group 4 and skips it.
                    if (i / Giftnum >= 5 && i / Giftnum <= 7) {
                        if (MainUI.getMainUI().isUnlockMan()) {
                            unlockRun.run();
                        } else {
                            unlockRun2.run();
                        }
                        MainUI.getMainUI().roleRefresh();
                    }
                    // The slot is marked before the writes below, so the saved state already
                    // includes it.
                    setGiftGet(i);

                    GameAssist.tip("兑换成功");

                    GameData.writeActivity();
                    GameData.writeData();
                    GameData.writeWealth();
                }
            }

        }
    }

    /**
     * Holds one flag per slot index, 150 entries; an index outside 0..149 makes the array access
     * throw.
     */
    private static boolean[] giftGet = new boolean[50 * 3];

    public static boolean isGiftGet(int index) {
        return giftGet[index];
    }

    /**
     * Reads the count written by writeGiftGet and then that many flags from the start of giftGet.
     * A count above 150 throws, and slots past the count keep their current values.
     */
    public static void readGiftGet(DataInputStream dis) throws IOException {
        int num = dis.readInt();
        for (int i = 0; i < num; i++) {
            giftGet[i] = dis.readBoolean();
        }
    }

    public static void setGiftGet(int index) {
        giftGet[index] = true;
    }

    /**
     * Writes the array length as an int, then one boolean per slot, which is the layout
     * readGiftGet expects.
     */
    public static void writeGiftGet(DataOutputStream dos) throws IOException {
        int size = giftGet.length;
        dos.writeInt(size);
        for (int i = 0; i < size; i++) {
            dos.writeBoolean(giftGet[i]);
        }
    }
}
