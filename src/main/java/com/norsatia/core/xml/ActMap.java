package com.norsatia.core.xml;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * The act map: the map's size and ground line, the stars' hp and time marks, exp / gold / X
 * per kind of enemy (small, medium, boss) and the waves by id, from an XML file:
 *
 * <pre>
 * &lt;act width="2544" height="480" ground="340" endHp="60" endTime="120" smallExp=".." ...&gt;
 *   &lt;out id="0" nextId="1" startX="0" leftX="0" rightX="848" drop="false"&gt;
 *     &lt;enemy monster="1" x="900" location="0"/&gt;
 *   &lt;/out&gt;
 * &lt;/act&gt;
 * </pre>
 */
public class ActMap {

    public float width;

    public float height;

    public float ground;

    /** Hp percent left for the hp star */
    public float endHp;

    /** Seconds for the time star */
    public float endTime;

    public int smallExp, mediumExp, bossExp;

    public int smallGold, mediumGold, bossGold;

    public int smallX, mediumX, bossX;

    public final IntMap<OutEnemy> outEnemys = new IntMap<OutEnemy>();

    public static ActMap read(FileHandle file) {
        XmlReader.Element root = new XmlReader().parse(file);
        ActMap map = new ActMap();
        map.width = root.getFloatAttribute("width");
        map.height = root.getFloatAttribute("height", 480);
        map.ground = root.getFloatAttribute("ground");
        map.endHp = root.getFloatAttribute("endHp", 60);
        map.endTime = root.getFloatAttribute("endTime", 120);
        map.smallExp = root.getIntAttribute("smallExp", 0);
        map.mediumExp = root.getIntAttribute("mediumExp", 0);
        map.bossExp = root.getIntAttribute("bossExp", 0);
        map.smallGold = root.getIntAttribute("smallGold", 0);
        map.mediumGold = root.getIntAttribute("mediumGold", 0);
        map.bossGold = root.getIntAttribute("bossGold", 0);
        map.smallX = root.getIntAttribute("smallX", 0);
        map.mediumX = root.getIntAttribute("mediumX", 0);
        map.bossX = root.getIntAttribute("bossX", 0);
        for (XmlReader.Element e : root.getChildrenByName("out")) {
            OutEnemy out = new OutEnemy();
            out.id = e.getIntAttribute("id");
            out.nextId = e.getIntAttribute("nextId", -1);
            out.startX = e.getFloatAttribute("startX", 0);
            out.leftX = e.getFloatAttribute("leftX", 0);
            out.rightX = e.getFloatAttribute("rightX", map.width);
            out.drop = e.getBooleanAttribute("drop", false);
            for (XmlReader.Element m : e.getChildrenByName("enemy")) {
                OutEnemy.Item item = new OutEnemy.Item();
                item.monster = m.getIntAttribute("monster");
                item.x = m.getFloatAttribute("x");
                item.location = m.getIntAttribute("location", 0);
                out.enemys.add(item);
            }
            map.outEnemys.put(out.id, out);
        }
        return map;
    }
}
