/*
 * Builds and drives a full-screen panel with five slot tabs, five dot displays read from LockData,
 * a currency counter with its needed amount, and six attribute rows. create() builds the
 * background and panel, then asks the presenter to update the view. onCreateView then has to build
 * the tabs, displays, charge row and attribute rows before onUpdateView, onCurrentSpot or unLock
 * run, because those methods use the built widgets without null checks. selectGrid is the visible
 * tab. isRun is set while a delayed tab switch is pending, and it blocks the charge button until
 * changeGrid clears it.
 */
package com.norsatia.gameLogic.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrelio.Actors.GSimpleAction;
import com.selrelio.tools.Tools;
import com.sg.client.entity.LockExtra;
import com.sg.client.entity.LockWuling;
import com.norsatia.GMain;
import com.norsatia.core.exSprite.GNumSprite;
import com.norsatia.core.exSprite.GTextActor;
import com.norsatia.core.util.GTools;
import com.norsatia.core.util.NinePatchActor;
import com.norsatia.gameLogic.button.GroupButton;
import com.norsatia.gameLogic.button.TextureActor;
import com.norsatia.gameLogic.button.TextureButton;
import com.norsatia.gameLogic.button.TouchButton;
import com.norsatia.gameLogic.constant.AttriEnum;
import com.norsatia.gameLogic.constant.MS;
import com.norsatia.gameLogic.data.EntityData;
import com.norsatia.gameLogic.data.GameData;
import com.norsatia.gameLogic.data.LockData;
import com.norsatia.gameLogic.data.Spot;
import com.norsatia.gameLogic.data.Wealth;
import com.norsatia.gameLogic.group.Teaching;
import com.norsatia.gameLogic.scene.GameAssist;
import com.norsatia.gameLogic.ui.mvp.Contract;
import com.norsatia.gameLogic.ui.mvp.LockPresenter;
import com.norsatia.gameLogic.ui.mvp.UIGroup;
import com.norsatia.tools.Util;

/**
 * One shared instance is served by getLockUI. The constructor is private, so that is the only way
 * to obtain the view.
 */
public class LockUI extends UIGroup implements Contract.ILockView {

    /**
     * initUI registers this presenter and hands it the view. Charge clicks forward the selected
     * tab to it.
     */
    private LockPresenter presenter = new LockPresenter();

    private Group panel;

    /**
     * Set by onCurrentSpot when run is true. Every changeGrid call clears it again, including the
     * delayed one.
     */
    private boolean isRun; //正在运行
    /**
     * Starts at 0. changeGrid ignores a request equal to it, so opening on tab 0 does not refresh
     * the tabs through changeGrid.
     */
    private int selectGrid;
    private Wealth wealth;

    private GNumSprite allCX;
    private GNumSprite needCX;

    /**
     * The capacity is only a sizing hint. addSelectButton clears and refills the array with one
     * button per tab.
     */
    private Array<SelectButton> buttons = new Array<SelectButton>(5);
    private Array<Display> displays = new Array<Display>(5);
    /**
     * Holds six rows in AttriEnum order. The Array grows past its initial capacity of 5.
     */
    private Array<GNumSprite> attributeNums = new Array<GNumSprite>(5);

    /** 单例 */
    private static LockUI lockUI;

    /**
     * 获取唯一锁定 UI 实例
     */
    public static LockUI getLockUI() {
        // The instance is created lazily on the first call, and later calls return the same
        // object.
        if (null == lockUI) {
            lockUI = new LockUI();
        }
        return lockUI;
    }

    private LockData data;

    /**
     * SelectButton calls change for an unlocked tab and unlock for a locked one, passing the tab
     * id.
     */
    interface lockListener {
        public void change(int grid);
        public void unlock(int grid);
    }

    /**
     * Must run before create, so that the presenter has this view when create calls updateView.
     */
    public void initUI() {
        addPresenters(presenter);
        presenter.init(this);
    }

    /**
     * change plays the button sound and switches tabs. unlock only shows a "not unlocked" tip at
     * (GW2, 160).
     */
    private lockListener listener = new lockListener() {
        @Override
        public void change(int grid) {
            MS.playButton();
            changeGrid(grid);
        }
        @Override
        public void unlock(int grid) {
            GameAssist.tip("未解锁", GMain.GW2, 160);
        }
    };
    private final int offsetX = 29;
    private final int offsetY = 29;

    /**
     * 构造方法
     */
    private LockUI() {

    }

    /**
     * 选中几的格子
     */
    private boolean changeGrid(int grid) {
        // Returns true only when the tab actually changed. For example, with selectGrid 2,
        // changeGrid(3) marks button 3 as selected, shows only display 3 and returns true.
        boolean success = false;
        // isRun is cleared before the comparison, so even a same-tab call ends a pending run and
        // re-enables the charge button.
        isRun = false;

        if (grid == selectGrid) {
            Gdx.app.debug("GDX", "LockUI.changeGrid() 已经是当前," + "选择 " + grid);
        } else {
            selectGrid = grid;
            Gdx.app.debug("GDX", "LockUI.changeGrid() 选择了 " + grid);
            // Each button compares the grid with its own id. Locked buttons ignore the call.
            for (int i = 0; i < buttons.size; i++) {
                buttons.get(i).select(grid);
            }
            // Display.show makes only the display whose id equals grid visible.
            for (int i = 0; i < displays.size; i++) {
                displays.get(i).show(grid);
            }
            success = true;
        }

        return success;
    }

    private void updateEffect(int grid, int current, boolean run) {
        // current -1 means no dot is active on this tab yet. The last dot (index 6) of the
        // previous tab is highlighted instead. For example, grid 2 with current -1 calls
        // displays[1].setCurrent(null, 6, run). Tab 0 has no previous tab, so nothing happens.
        if (current == -1) {
            if (grid != 0) {
                displays.get(grid - 1).setCurrent(null, 6, run);
            }
        } else {
            // Otherwise the dot at index current on the tab's own display is highlighted. The
            // index must be below that display's dot count.
            displays.get(grid).setCurrent(null, current, run);
        }
    }

    @Override
    public void visible(boolean visible) {
        setVisible(visible);
    }

    @Override
    public void show() {
        visible(true);
    }

    /**
     * 点击按钮充值钻石界面
     */
    private void addCharged() {
        //充值
        TextureActor chargedBg = new TextureActor(Tools.getImage(99));
        chargedBg.setName("chargedBg");
        chargedBg.setPosition(35, 322);
        panel.addActor(chargedBg);

        // allCX shows the wealth's consume-X total. onUpdateView, addConsumeX and addTrundeDiamond
        // overwrite it.
        allCX = GNumSprite.getNumSprite(Tools.getImage(130), 54321, -2, (byte) 0);
        allCX.setName("allCX");
        allCX.setPosition(122, 328);
        allCX.setWidth(allCX.getWidth());
        panel.addActor(allCX);

        // needCX shows LockData.getNeedX once onUpdateView runs.
        needCX = GNumSprite.getNumSprite(Tools.getImage(130), 12345, -2, (byte) 0);
        needCX.setName("needCX");
        needCX.setPosition(315, 328);
        needCX.setWidth(needCX.getWidth());
        panel.addActor(needCX);

        GroupButton addButton = new GroupButton();
        addButton.setName("addButton");
        addButton.setScaleValue(1.1f);
        addButton.setPosition(178, 325);
        panel.addActor(addButton);
        addButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getTapCount above 1 means a rapid repeat tap, so only the first tap of a burst
                // plays the sound.
                if (getTapCount() <= 1) {
                    MS.playBuyButton();
                }
            }
        });

        TouchButton chargedButton = new TouchButton(Tools.getImage(114), null);
        chargedButton.setName("chargedButton");
        chargedButton.setPosition(380, 310);
        TextureActor tipActor = new TextureActor(Tools.getImage(123));
        tipActor.setPosition(70, 3);
        chargedButton.addActor(tipActor);
        panel.addActor(chargedButton);
        chargedButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignored while a delayed tab switch is pending, so a charge cannot start for a
                // tab that is about to change.
                if (!isRun) {
                    MS.playButton();
                    presenter.charged(selectGrid);
                }
            }
        });
    }

    /**
     * 属性数值
     */
    private void addAttribute() {
        TextureActor attributeBg = new TextureActor(Tools.getImage(97));
        attributeBg.setName("attributeBg");
        attributeBg.setPosition(495, 55);
        panel.addActor(attributeBg);

        // The list is cleared first, so a rebuild does not leave stale rows that onUpdateView
        // would index.
        attributeNums.clear();
        for (int i = 0; i < 6; i++) {
            GNumSprite num = GNumSprite.getNumSprite(Tools.getImage(98), 360, "%", -4, (byte) 3);
            num.setName(AttriEnum.get(i).getAttriName());
            // The rows are 33 pixels apart. Row i sits at y = 125 + 33i, so row 0 is at 125 and
            // row 5 is at 290.
            num.setPosition(678, (33 * i) + 125);
            num.setWidth(num.getWidth());
            panel.addActor(num);
            attributeNums.add(num);
        }
    }

    /**
     * 创建显示槽组
     */
    private void addDisplay() {
        TextureActor displayBg = new TextureActor(Tools.getImage(321));
        displayBg.setName("starBg");
        displayBg.setSize(419, 179);
        displayBg.setPosition(42, 130);
        panel.addActor(displayBg);

        // data must already be set, because each Display reads its spots, values and progress from
        // it during construction.
        displays.clear();
        for (int i = 0; i <= 4; i++) {
            // All five displays share one position and overlap. Only the one whose id matches the
            // grid is visible.
            Display display = new Display(i, data, EntityData.getLockSpotArray(i));
            display.setName("display" + i);
            display.setPosition(42, 135);
            displays.add(display);
            panel.addActor(display);
        }
    }

    /**
     * 创建按钮组
     */
    private void addSelectButton(int unlock) {
        buttons.clear();
        for (int i = 0; i <= 4; i++) {
            // The tab icons use images 103 to 107, one per tab id.
            SelectButton button = new SelectButton(i, Tools.getImage(i + 103));
            button.setName("selectButton" + i);
            //显示几的地块
            button.setGrid(unlock);
            //背景和前景变化的监听
            button.setListener(listener);
            // The tabs are 85 pixels apart starting at x 32, giving 32, 117, 202, 287 and 372.
            button.setPosition((i * 85) + 32, 55);
            button.select(unlock);
            panel.addActor(button);
            buttons.add(button);
        }
    }

    @Override
    protected void close() {
        // data is dropped before removal. The next opening gets fresh LockData through
        // onCreateView.
        data = null;
        super.close();
        remove();
        // Balances the Util.pageAdd made in create.
        Util.pageRemove();
        // The main UI is shown again only at tutorial group 8, step 25.
        if (Teaching.getGroupId() == 8 && Teaching.getChildId() == 25) {
            MainUI.getMainUI().setVisible(true);
        }
    }

    @Override
    protected void refresh() {

    }

    @Override
    public void create() {
        // Removes the children of a previous opening, so each create rebuilds the screen from
        // scratch.
        clear();
        Util.pageAdd();
        setSize(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
        Image background = new Image(Tools.getImage(321));
        addActor(background);

        panel = new Group();
        panel.setSize(770, 380);
        panel.setPosition(40, 60);
        addActor(panel);
        NinePatchActor panelNP = GameAssist.creatNinePatch(770, 380);
        panel.addActor(panelNP);

        // The presenter is asked to fill the view. The tabs, displays and counters come from the
        // view callbacks below.
        presenter.updateView();

        TextureButton close = GameAssist.getAllClose();
        close.setPosition(685, 12);
        panel.addActor(close);
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });
    }

    @Override
    public void onCreateView(final LockData parameter) {
        // data must be stored before addDisplay, which passes it to every Display.
        data = parameter;

        //已解锁的最后一个地块
        int grid = data.getGrid();
        // current is the progress index inside the last unlocked tab. It is passed to updateEffect
        // below.
        int current = data.getIndex();

        //按钮组
        addSelectButton(grid);
        //创建显示槽
        addDisplay();
        //创建充值钻石界面
        addCharged();
        //创建属性界面
        addAttribute();
        //隐藏其他地方,只显示第几个
        changeGrid(grid);

        // run is false, so the initial highlight is applied without the delayed action.
        updateEffect(grid, current, false);

    }

    @Override
    public void onCurrentSpot(int grid, int current, LockData parameter, boolean run) {
        data = parameter;
        // The unlocked tab is read from the new data before the delay. The delayed switch uses the
        // value as of this call.
        final int unlockedGrid = data.getGrid();
        // Marks dots 0 to current on that tab's display as reached.
        displays.get(grid).setIndex(current);
        updateEffect(grid, current, true);
        if (run) {
            isRun = true;
            // The 1.1 second delay lets the highlight on the current tab play before the view
            // jumps to the latest unlocked tab. Display.setCurrent schedules its own step at 1.0
            // seconds.
            addAction(Actions.delay(1.1f, GSimpleAction.simpleAction(new GSimpleAction.GActInterface() {
                @Override
                public boolean run(float delta, Actor actor) {
                    changeGrid(unlockedGrid);
                    return true;
                }
            })));
        }
    }

    @Override
    public void onUpdateView(LockData response) {

        // Re-reads the shared wealth, so the counter matches whatever the other methods added.
        wealth = GameData.getWealth();
        allCX.setNum(wealth.getConsumeX());
        needCX.setNum(response.getNeedX());

        // Index i follows the same order as the rows built in addAttribute and the cases of value.
        for (int i = 0; i < 6; i++) {
            String value = value(response, i);
            attributeNums.get(i).setNum(value);
        }
    }

    @Override
    public void unLock(int grid, LockData parameter) {
        data = parameter;
        // Only this tab's button is re-evaluated, and with its own id it becomes unlocked. Other
        // buttons keep their state.
        buttons.get(grid).setGrid(grid);
    }

    private String value(LockData data, int index) {
        String value;
        // crit and hurtReduce carry a "%" suffix, so a crit of 12 gives "12%". Any index outside 0
        // to 5 gives "0".
        switch (index) {
            case 0:
                value = Integer.toString(data.getHp());
                break;
            case 1:
                value = Integer.toString(data.getAttack());
                break;
            case 2:
                value = Integer.toString(data.getDefence());
                break;
            case 3:
                value = "" + data.getCrit() + "%";
                break;
            case 4:
                value = Integer.toString(data.getSpeed());
                break;
            case 5:
                value = "" + data.getHurtReduce() + "%";
                break;
            default:
                value = "0";
                break;
        }
        return value;
    }

    /**
     * 消耗x;
     */
    public void addConsumeX(int value) {
        wealth = GameData.getWealth();
        // The wealth is updated even before the view is built. The counter is refreshed only if
        // addCharged has created it.
        wealth.addConsumeX(value);
        if (null != allCX) {
            allCX.setNum(wealth.getConsumeX());
        }
    }

    /**
     * 抽到的钻石;
     */
    public void addTrundeDiamond(int value) {
        wealth = GameData.getWealth();
        // The old total is captured before adding, so the counter can count up. For example, 100
        // plus 50 animates from 100 to 150 over 0.4 seconds.
        int oldValue = wealth.getConsumeX();
        wealth.addConsumeX(value);
        if (null != allCX) {
            Action action = Util.changeNumAction(allCX, oldValue, wealth.getConsumeX(), 0.4f);
            allCX.addAction(action);
        }
    }

    /**
     * 可选择的按钮
     */
    public class SelectButton extends Group {

        /**
         * The tab index 0 to 4, compared against the last unlocked tab in setGrid and the selected
         * tab in select.
         */
        private int id;
        private boolean isUnlock;
        private TextureActor bgActor;

        private TextureActor iconActor;

        private TextureActor lockActor;

        private lockListener listener;

        public SelectButton(int id, TextureRegion icon) {
            this.id = id;

            // All three layers are centred in the 84 by 74 box. The lock layer is shown instead of
            // the background and icon while the tab is locked.
            setSize(84, 74);

            bgActor = new TextureActor();
            bgActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            this.addActor(bgActor);

            iconActor = new TextureActor(icon);
            iconActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            this.addActor(iconActor);

            lockActor = new TextureActor(Tools.getImage(id + 103));
            lockActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            this.addActor(lockActor);

            // Gives the empty background actor its region, then re-centres it using its new size.
            select(false);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    //点击事件;
                    if ((getTapCount() <= 1) && listener != null) {
                        if (isUnlock) {
                            listener.change(SelectButton.this.id);
                        } else {
                            listener.unlock(SelectButton.this.id);
                        }
                    }
                }
            });
        }

        /**
         * 修改按钮选中的状态;
         */
        private void select(boolean flag) {
            //按钮选中的状态;
            if (flag) {
                bgActor.setRegion(Tools.getImage(101));
            } else {
                bgActor.setRegion(Tools.getImage(101));
            }
            bgActor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        }

        public int getId() {
            return id;
        }

        public boolean isUnlock() {
            return isUnlock;
        }

        /**
         * 选中几;
         */
        public void select(int selected) {
            // Locked buttons keep their look regardless of the selection.
            if (isUnlock) {
                select(selected == id);
            }
        }

        /**
         * 设置已解锁的符文槽的位置;
         */
        public void setGrid(int id) {
            // A tab counts as unlocked when its id is at or below the last unlocked tab. For
            // example, setGrid(2) unlocks ids 0, 1 and 2 and leaves 3 and 4 showing the lock.
            isUnlock = this.id <= id;
            if (isUnlock) {
                lockActor.setVisible(false);
                bgActor.setVisible(true);
                iconActor.setVisible(true);
            } else {
                lockActor.setVisible(true);
                bgActor.setVisible(false);
                iconActor.setVisible(false);
            }
        }

        /**
         * 添加监听事件;
         */
        public void setListener(lockListener listener) {
            this.listener = listener;
        }
    }

    /**
     * 符文槽的显示;
     */
    class Display extends Group {

        /**
         * Matches this display's tab index. show compares it with the selected tab.
         */
        private int id;
        protected Array<Dot> dots = new Array<Dot>(7);
        private ObjectMap<Integer, TextureActor> lines = new ObjectMap<Integer, TextureActor>();
        private GTextActor extraText = null;

        public Display(int id, LockData data, Array<Spot> array) {
            this.id = id;
            // 401 by 179 pixels.
            setSize(419 - 18, 203 - 24);
            lines.clear();
            // 计算相邻两点间连线的角度,结果未被使用
            for (int i = 1; i < array.size; i++) {
                Spot spot1 = array.get(i - 1);
                Spot spot2 = array.get(i);
                float x1 = spot1.x;
                float y1 = spot1.y;
                float x2 = spot2.x;
                float y2 = spot2.y;
                MathUtils.atan2(y2 + offsetY - (y1 + offsetY), x2 + offsetX - (x1 + offsetX));
            }
            dots.clear();
            for (Spot spot : array) {
                // One dot per spot of this tab, positioned at the spot's coordinates, with its
                // bonus read by tab id and spot id.
                Dot dot = new Dot(spot.getId());
                dot.setPosition(spot.getX(), spot.getY());
                LockWuling wuling = data.getLockWuling(id, spot.getId());

                String attri = "";

                int attriIndex = wuling.getAttribute();

                // Percentage attributes get a "%" suffix, so the label reads like "Name+5%".
                if (AttriEnum.crit.compare(attriIndex) || AttriEnum.hurtReduce.compare(attriIndex)) {
                    attri = "%";
                }

                dot.setInfo(AttriEnum.get(attriIndex).getAttriName() + "+" + wuling.getValue() + attri);
                addActor(dot);
                dots.add(dot);
            }

            // The extra bonuses are joined with three spaces. The trim below removes the trailing
            // gap.
            Array<LockExtra> list = data.getLockExtra(id);
            StringBuilder builder = new StringBuilder();
            for (LockExtra extra : list) {
                builder.append(AttriEnum.get(extra.getAttribute()).getAttriName())
                        .append("+")
                        .append(extra.getValue())
                        .append("   ");
            }
            TextureActor extraBg = new TextureActor(Tools.getImage(102));
            extraBg.setPosition(0, 150);
            addActor(extraBg);

            extraText = new GTextActor(GameAssist.getBitmapFontSkill());
            // The colour is given as packed RGBA8888.
            extraText.setColor(GTools.getColor(0x4BFFECFF));
            extraText.setPosition(145 + 35, 158);
            extraText.setFontSize(14);
            extraText.setText(builder.toString().trim());
            addActor(extraText);

            int grid = data.getGrid();
            int current = data.getIndex();

            // Earlier tabs are fully lit by passing index 6. The current tab is lit up to its
            // progress index. Later tabs are left untouched.
            if (id < grid) {
                setIndex(6);
            } else if (id == grid) {
                setIndex(current);
            }

            show(grid);

        }

        private void changeLine(int index) {

            // Returns when no line is stored for that index.
            TextureActor line = lines.get(index);
            if (null == line) {
                return;
            }
        }

        public void setCurrent(Actor actor, int i, boolean run) {


            // i must be below dots.size, since libGDX Array.get throws past the end. The null
            // check only catches a stored null entry.
            final Dot dot = dots.get(i);

            if (null == dot) {
                Gdx.app.debug("GDX", "LockUI.Display.setCurrent() dot is null");
                return;
            }

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                }
            };
            changeLine(i);

            // The delayed step is scheduled only for an animated update on the visible display.
            // The runnable also runs immediately below.
            if (run && isVisible()) {
                Action action = Actions.delay(1.0f, Actions.run(runnable));
                addAction(action);
            }

            runnable.run();
        }

        public void setIndex(int current) {
            // Walks dots 0 to current inclusive. A current of 6 needs seven dots.
            for (int i = 0; i <= current; i++) {
                Dot dot = dots.get(i);
                if (null != dot) {
                    dot.setIndex(current);
                }
                changeLine(i);
            }
        }

        public void show(int grid) {
            setVisible(id == grid);
        }

    }

    class Dot extends Group {

        private int id;
        private boolean isUnlock;

        private TextureActor icon;

        private GTextActor infoText = null;

        /**
         * A 56 by 56 icon with a 70 by 10 label centred at x 28 near its bottom edge.
         */
        public Dot(int id) {
            this.id = id;
            setSize(56, 56);
            icon = new TextureActor(Tools.getImage(100));
            icon.setPosition(0, 0);
            addActor(icon);
            infoText = new GTextActor(GameAssist.getBitmapFontSkill());
            infoText.setAlignment(Align.center);
            infoText.setSize(70, 10);
            infoText.setPosition(28, 2, Align.center);
            infoText.setFontSize(15);
            addActor(infoText);
        }

        public void addBeforeTxt(Actor actor) {
            // Inserts the actor just beneath the label in draw order, so the text stays on top.
            addActorBefore(infoText, actor);
        }

        public void setIndex(int index) {
            // A dot counts as reached when its id is at or below the given progress index.
            isUnlock = id <= index;
            if (isUnlock) {
                icon.setColor(Color.YELLOW);
            } else {
                icon.setColor(Color.YELLOW);
            }
        }

        public void setInfo(String info) {
            infoText.setText(info);
        }

    }

}
