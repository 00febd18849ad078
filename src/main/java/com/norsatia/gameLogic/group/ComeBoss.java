/*
 * Group shown when a boss arrives. initUI clears its children and asks GameLogic to show the boss,
 * and act pins the group horizontally to Tools.setOffX on every frame. The listener removes the
 * group when an animation completes and calls GameLogic.showBoss on an animation event.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.tools.Tools;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.norsatia.gameLogic.scene.GameLogic;

public class ComeBoss extends Group {

    public void initUI(int type) {
        clear();
        GameLogic.showBoss();
    }

    public void setPause() {

    }

    private AnimationState.AnimationStateAdapter listener = new AnimationState.AnimationStateAdapter() {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            remove();

        }

        @Override
        public void event(AnimationState.TrackEntry entry, Event event) {
            GameLogic.showBoss();
        }
    };

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs after the children act, so each frame the group's x ends at the current
        // Tools.setOffX whatever actions did to it.
        setX(Tools.setOffX);
    }
}
