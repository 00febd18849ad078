/*
 * Pooled reward panel that reports back to its owner. receive() takes an instance from the
 * freeGroup pool. close() sends sendCancel and sure() sends sendSuccess to parentNotice, when it
 * is set. reset clears parentNotice, so a reused panel does not notify a previous owner.
 */
package com.norsatia.gameLogic.group;

import com.norsatia.core.message.NoticeInterface;

public class Receive extends FreeGroup
{
    private NoticeInterface parentNotice;

    private Receive() {

    }


    public static Receive receive()
    {
        return freeGroup(Receive.class);
    }

    protected void close()
    {
        if (parentNotice != null)
            parentNotice.sendCancel();
    }

    public NoticeInterface getParentNotice()
    {
        return parentNotice;
    }

    @Override
    public void reset()
    {
        super.reset();
        parentNotice = null;
    }

    public void setParentNotice(NoticeInterface parentNotice) {
        this.parentNotice = parentNotice;
    }

    protected void sure()
    {
        if (parentNotice != null)
            parentNotice.sendSuccess();
    }
}
