/*
 * Shows a queue of Receive panels one at a time on a single shared instance. Each show method
 * clears the queue through initUI, adds panels, attaches the group and calls start. Any notice
 * from a panel calls execute, which shrinks and frees the current panel and pops in the next.
 * After the last panel, the group removes itself, runs the end runnable and calls Util.pageRemove,
 * which pairs with the pageAdd in start.
 */
package com.norsatia.gameLogic.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.norsatia.core.action.CustomActions;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.core.util.GameLayer;
import com.norsatia.core.util.GameStage;
import com.norsatia.tools.Util;

/**
 * ClassName ReceiveGroup 显示各种领取内容
 */
public class ReceiveGroup extends UIFill implements NoticeInterface
{
    /** 用于放入多个领取组件 */
    private Array<Receive> receiveArray;
    /**
     * index is the next slot of receiveArray to show; receive is the panel on screen.
     */
    private int index;
    private Receive receive;
    /**
     * One instance is reused, so a new show call replaces the queue of any sequence still on
     * screen.
     */
    private static ReceiveGroup receiveGroup;
    private Runnable runnable;


    public ReceiveGroup()
    {
        super();
        receiveArray = new Array<Receive>(3);
    }

    private void end()
    {
        if (runnable != null)
            runnable.run();
        Util.pageRemove();
    }

    private void execute()
    {
        if (receive != null)
        {
            // The outgoing panel shrinks to 0.4 in 0.02 s, then CustomActions.FreeActor runs on
            // it.
            receive.addAction(Actions.sequence(Actions.scaleTo(0.4f, 0.4f,   0.02f), CustomActions.FreeActor()));
        }
        // With an empty queue, start removes the group and runs the end action at once, so the
        // group is added to its parent before start.
        if (index >= receiveArray.size)
        {
            remove();
            end();
        } else
        {
            // Example with two panels: start shows slot 0 and sets index to 1, the first notice
            // shows slot 1 and sets index to 2, and the second notice ends the sequence.
            receive = receiveArray.get(index);
            receive.setScale(0.4f);
            // Pops in from 0.4 to 1.0 in 0.1 s, then grows to 1.2 in 0.06 s.
            receive.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f,   0.1f),
                    CustomActions.scaleTo(1.2f, 1.2f, 0.06f, CustomActions.linear)));
            addActor(receive);
            index++;
        }
    }

    public static ReceiveGroup receiveGroup()
    {
        if (receiveGroup == null)
        {
            receiveGroup = new ReceiveGroup();
        }
        // Cleared on every fetch so a show call without an end callback cannot rerun an earlier
        // one.
        receiveGroup.runnable = null;
        return receiveGroup;
    }

    public static void showGif(Runnable runnable, Group group, Receive... receives)
    {
        ReceiveGroup r = receiveGroup();
        r.initUI();
        r.setEndRunnable(runnable);
        r.addReceive(receives);
        group.addActor(r);
        r.start();
    }

    public static void showGif(Runnable runnable, Receive... receives)
    {

        ReceiveGroup r = receiveGroup();
        r.initUI();
        r.setEndRunnable(runnable);
        r.addReceive(receives);
        GameStage.addToLayer(GameLayer.max, r);
        r.start();

    }

    public static void showGif(Receive... receives)
    {
        ReceiveGroup r = receiveGroup();
        r.initUI();
        r.addReceive(receives);
        GameStage.addToLayer(GameLayer.max, r);
        r.start();
    }

    public static void showGifMax(Receive... receives)
    {
        ReceiveGroup r = receiveGroup();
        r.initUI();
        r.addReceive(receives);
        GameStage.addToLayer(GameLayer.max, r);
        r.start();
    }

    public static void showGifToGroup(Group group, Receive... receives)
    {
        // With a null group, nothing is queued or shown.
        if (group != null)
        {
            ReceiveGroup r = receiveGroup();
            r.initUI();
            r.addReceive(receives);
            group.addActor(r);
            r.start();

        }
    }

    /**
     * 添加多个领取组件
     * 
     * @param receives
     *            领取组件队列
     */
    public void addReceive(Array<Receive> receives)
    {
        // Appends to the queue without clearing it and skips null entries. Each panel gets this
        // group as its notice target, so its buttons advance the queue.
        if (receives == null)
        {
            Gdx.app.error("GDX", "ReceiveGroup.addReceive() receivers is null");
        } else
        {
            for (Receive r : receives)
            {
                if (r != null)
                {
                    r.setParentNotice(this);
                    receiveArray.add(r);
                }
            }
        }
    }

    /**
     * 可以添加单个或多个领取组件
     */
    public void addReceive(Receive... receives)
    {
        if (receives == null)
        {
            Gdx.app.error("GDX", "ReceiveGroup.addReceive() receivers is null");
        } else
        {
            for (Receive r : receives)
            {
                if (r != null)
                {
                    r.setParentNotice(this);
                    receiveArray.add(r);
                }
            }
        }
    }

    @Override
    public void initUI()
    {
        // Emptied before each show so panels from an earlier sequence are not shown again.
        receiveArray.clear();
        super.initUI();
    }

    @Override
    public void sendCancel()
    {
        // Cancel, fail and success all advance the queue the same way.
        execute();
    }

    @Override
    public void sendFail()
    {
        execute();
    }

    @Override
    public void sendSuccess()
    {
        execute();
    }

    /**
     * 设置逻辑执行完毕后的结束动作
     */
    public void setEndRunnable(Runnable runnable)
    {
        this.runnable = runnable;
    }

    public void start()
    {
        // Resets the cursor and the current panel so a reused instance starts at slot 0 without
        // freeing a panel from an earlier run.
        index = 0;
        receive = null;
        Util.pageAdd();
        execute();
    }
}
