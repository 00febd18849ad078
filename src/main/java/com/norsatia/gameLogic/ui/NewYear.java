/*
 * Shows a lazily created single activity-reward panel with four activity counters and seven reward
 * rows in a clipped, vertically panned list. Each row needs one or more activity types listed in
 * tactics and shows its claim button only while every one of them is above zero. A claim takes one
 * from each required activity, posts event 5, grants that row's goods and saves wealth. refreshAll
 * then updates the counters and every row's button and saves the activity data. initUI builds the
 * panel and pairs Util.pageAdd with the pageRemove in the close button.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.selrelio.Actors.GClipGroup;
import com.selrelio.tools.Tools;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEventData;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.ActivityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.Goods;
import com.norsatia.gameLogic.group.UIFill;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.tools.PayItem;
import com.norsatia.tools.Util;

public class NewYear extends UIFill {

    private static NewYear newYear;

    private Array<GNumSprite> nums;
    private Array<Item> items;
    /**
     * Row index to activity indices it needs: rows 0 and 1 need two activities each, row 2 needs
     * all four, and rows 3 to 6 need one each.
     */
    private final int tactics[][] = new int[][]{
            {0, 1},
            {2, 3},
            {0, 1, 2, 3},
            {0},
            {1},
            {2},
            {3},
    };
    private Group panel;
    private Group content;

    /**
     * Private so that getNewYear is the only way to get an instance; it only sizes the row and
     * counter arrays.
     */
    private NewYear() {
        items = new Array<Item>(7);
        nums = new Array<GNumSprite>(4);
    }

    /**
     * One 575 by 68 reward row whose background image is 14 plus its id; the claim button is
     * hidden until refresh finds every required activity available.
     */
    public class Item extends Group {
        private TouchButton receive;
        private int id;

        public Item(int id) {
            this.id = id;
            setSize(575, 68);
            addActor(new TextureActor(Tools.getImage(14 + id)));
            final GTextActor hint = Recharge.creatText("未完成");
            hint.setPosition(525, 40, Align.center);
            addActor(hint);
            receive = new TouchButton(Tools.getImage(13), Tools.getImage(21));
            receive.setPosition(520, 35, Align.center);
            receive.setVisible(false);
            addActor(receive);
            receive.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Ignores the repeated taps of a multi-tap so one quick double tap claims only
                    // once.
                    if (getTapCount() > 1) {
                        return;
                    }
                    MS.playBuyButton();
                    // Activity is spent before the goods are granted; refreshAll at the end then
                    // hides the button again if any required activity has dropped to zero.
                    execute();
                    GEvents.notice(5, GEventData.eventData(DefaultData.class));
                    PayItem.executeGoods(getGoods(getId()));
                    GameData.writeWealth();
                    GameAssist.tip("领取成功");
                    refreshAll();
                }
            });
        }

        /**
         * Passes -1 to addActivity for each activity the row needs, e.g. row 2 spends one each of
         * activities 0, 1, 2 and 3.
         */
        private void execute() {
            int ts[] = tactics[id];
            ActivityData data = GameData.getActivityData();
            for (int i = 0; i < ts.length; i++) {
                data.addActivity(ts[i], -1);
            }
        }


        public int getId() {
            return id;
        }

        public void refresh() {
            // claimable only when every required activity is above zero
            boolean result = true;
            int ts[] = tactics[id];
            ActivityData data = GameData.getActivityData();
            for (int i = 0; i < ts.length; i++) {
                if (data.getActivity(ts[i]) <= 0) {
                    result = false;
                    break;
                }
            }
            receive.setVisible(result);
        }
    }

    /**
     * Builds a fresh Goods for a row id: e.g. row 2 gives 5000 gold and 3 of expBookB, row 4 gives
     * 1000 gold and 1 of expBookA. An id outside 0 to 6 returns an empty Goods.
     */
    private static Goods getGoods(int id) {
        Goods result = new Goods();
        switch (id) {
            case 0:
                result.gold = 5000;
                break;
            case 1:
                result.consumeX = 2500;
                break;
            case 2:
                result.gold = 5000;
                result.expBookB = 3;
                break;
            case 3:
                result.gold = 2000;
                break;
            case 4:
                result.gold = 1000;
                result.expBookA = 1;
                break;
            case 5:
                result.expBookB = 1;
                break;
            case 6:
                result.consumeX = 1000;
                break;
        }
        return result;
    }

    public static NewYear getNewYear() {
        if (newYear == null) {
            newYear = new NewYear();
        }
        return newYear;
    }


    /**
     * Counters show activities 0 to 3 by their position in nums, so nums must be filled in that
     * order, as initUI does.
     */
    private void refreshAll() {
        ActivityData data = GameData.getActivityData();
        for (int i = 0; i < nums.size; i++) {
            nums.get(i).setNum(data.getActivity(i));
        }
        for (Item i : items) {
            i.refresh();
        }
        GameData.writeActivity();
    }

    @Override
    public void initUI() {
        super.initUI();
        Util.pageAdd();
        panel = new Group();
        panel.setSize(644, 389);
        panel.setPosition(GMain.GW2, GMain.GH2, Align.center);
        addActor(panel);

        TextureActor bg = new TextureActor(Tools.getImage(12));
        panel.addActor(bg);

        // Cleared before rebuilding, since the single instance may run initUI more than once and
        // old rows must not be refreshed.
        items.clear();
        nums.clear();

        ActivityData acdata = GameData.getActivityData();
        for (int i = 0; i < 4; i++) {
            GNumSprite numSprite = GNumSprite.getNumSprite(Tools.getImage(132), acdata.getActivity(i), -4, (byte) 3);
            numSprite.setName("numSprite" + i);
            numSprite.setSize(22, 20);
            // Counters sit 46 px apart from x 270: 270, 316, 362 and 408.
            numSprite.setPosition(270 + i * 46, 65);
            panel.addActor(numSprite);
            nums.add(numSprite);
        }

        content = new Group();
        // 488 is the height of seven 68 px rows spaced 70 apart: the last row starts at 6 × 70 =
        // 420 and ends at 488.
        content.setSize(575, 488);

        final GClipGroup clip = new GClipGroup();
        clip.setSize(575, 230);

        // Only a 230 px high window of the 488 px list is drawn, so rows outside it are cut off.
        clip.setClip(0, 0, 575, 230);
        clip.setPosition(panel.getWidth() / 2, 226, Align.center);
        panel.addActor(clip);

        for (int i = 0; i < 7; i++) {
            Item item = new Item(i);
            // Row 0 sits at y 0, the bottom of the list, so the higher rows are the ones panned
            // into view.
            item.setY(i * 70);
            item.refresh();
            items.add(item);
            content.addActor(item);
        }

        clip.addActor(content);

        clip.addListener(new ActorGestureListener() {

            private float cY;

            // Moves the list by the pan and clamps its y between -(488 - 230) = -258 and 0; at 0
            // rows 0 to 3 fill the window, at -258 row 6 (420 to 488) ends at its top.
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                cY = content.getY() + deltaY;
                if (cY > 0) {
                    cY = 0;
                }

                if (cY < -(content.getHeight() - clip.getHeight())) {
                    cY = -(content.getHeight() - clip.getHeight());
                }

                content.setY(cY);
            }

        });

        TextureButton tbClose = GameAssist.getAllClose();
        tbClose.setPosition(564, 4);
        tbClose.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Same multi-tap guard as the claim button; closing pops the page count added in
                // initUI before removing the panel.
                if (getTapCount() > 1) {
                    return;
                }
                MS.playBlack();
                Util.pageRemove();
                NewYear.this.remove();
            }
        });
        panel.addActor(tbClose);
    }
}
