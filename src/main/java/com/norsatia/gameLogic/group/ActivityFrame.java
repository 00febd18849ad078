/*
 * Shows a singleton strip of activity icons, each paired with a number sprite that displays the
 * activity's current value from GameData. init rebuilds the children and fills the numbers once.
 * It also registers an event-5 listener that calls refreshNum again whenever that event fires.
 * refreshNum relies on nums holding one sprite per activity in index order, and init guarantees
 * this by adding each sprite in the same loop as its icon.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.selrelio.tools.Tools;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.gameLogic.act.event.DefaultData;
import com.norsatia.gameLogic.act.event.GEvent;
import com.norsatia.gameLogic.act.event.GEvents;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.data.ActivityData;
import com.norsatia.gameLogic.data.GameData;

public class ActivityFrame extends Group {

    private static ActivityFrame activityFrame;
    /**
     * Number sprites indexed by activity id; the capacity of 4 is only the initial size.
     */
    private Array<GNumSprite> nums = new Array<GNumSprite>(4);

    private ActivityFrame() {
        this.setSize(280, 44);
    }


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ActivityFrame getActivityFrame() {
        if (activityFrame == null) {
            activityFrame = new ActivityFrame();
        }
        return activityFrame;
    }

    /**
     * Copies ActivityData.getActivity(i) into the i-th sprite; the loop runs over nums.size, so
     * before init it does nothing.
     */
    private void refreshNum() {
        ActivityData actData = GameData.getActivityData();
        for (int i = 0; i < nums.size; i++) {
            nums.get(i).setNum(actData.getActivity(i));
        }
    }

    public void init() {
        // Clearing both the children and nums keeps repeated init calls from stacking old icons
        // and sprites.
        clear();
        nums.clear();
        for (int i = 0; i < ActivityData.ACTIVITY_NUM; i++) {
            // Icons use consecutive image ids starting at 174 and sit 70 px apart; activity 2, for
            // example, uses image 176 at x = 140 with its number at (195, 20).
            TextureActor actor = new TextureActor(Tools.getImage(174 + i));
            actor.setPosition(i * 70, 0);
            addActor(actor);

            GNumSprite numActor = GNumSprite.getNumSprite(Tools.getImage(245), 0, "+", -3, (byte) 3);

            numActor.setPosition(i * 70 + 55, 20);
            nums.add(numActor);
            addActor(numActor);
        }
        refreshNum();

        // Each call to init adds another event-5 listener through GEvents.addEvent.
        GEvent event = GEvent.event(5);
        event.setExecute(new GEvent.Execute<DefaultData>() {
            @Override
            public void execute(DefaultData data) {
                refreshNum();
            }
        });
        GEvents.addEvent(event);
    }
}
