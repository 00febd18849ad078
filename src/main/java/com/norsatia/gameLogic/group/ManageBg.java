/*
 * Builds the map background as an AutoBg from two layers, and unloads its four texture regions.
 * The first layer is one image with rate 0.5. The second is a rate-0 group of three images.
 */
package com.norsatia.gameLogic.group;

import com.selrelio.tools.Tools;

/**
 * ClassName ManageBg
 * [地图的背景图]
 *
 * [功能说明]
 * 地图的背景图
 */
public final class ManageBg
{
    private static int BgId;

    /**
     * The group takes its width from mh2 so that mh4 and mh6, set at fixed offsets, sit inside the
     * span of that image.
     */
    private static AutoBg Bg1(float mapWidth)
    {
        AutoBg.Bg bg2 = new AutoBg.Bg(Tools.getImage(325));
        bg2.setRate(0.5f);

        AutoBg.BgGroup group = new AutoBg.BgGroup();
        group.setRate(0.0f);

        AutoBg.Bg mh2 = new AutoBg.Bg(Tools.getImage(324));
        AutoBg.Bg mh4 = new AutoBg.Bg(Tools.getImage(322));
        mh4.setPosition(95f, 380f);
        AutoBg.Bg mh6 = new AutoBg.Bg(Tools.getImage(323));
        mh6.setPosition(745f, 384f);
        group.setWidth(mh2.getWidth());
        group.add(mh2, mh4, mh6);

        return new AutoBg(mapWidth, bg2, group);
    }

    public static AutoBg getBg(int id, float mapWidth)
    {
        AutoBg autoBg = Bg1(mapWidth);
        // The id is only stored in BgId; every call returns the same layout.
        BgId = id;
        return autoBg;
    }

    /** 卸载背景图集 */
    public static void unloadBg()
    {
        Tools.unloadTextureRegion(325);
        Tools.unloadTextureRegion(324);
        Tools.unloadTextureRegion(323);
        Tools.unloadTextureRegion(322);
    }
}
