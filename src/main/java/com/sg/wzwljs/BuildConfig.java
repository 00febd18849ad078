package com.sg.wzwljs;

/**
 * 渠道参数，SGUnity.getConfig 经 Unity.getBuildConfig 按字段名读取（值均为字符串），
 * FeePay 的各 getter 由此取值。
 */
public final class BuildConfig {
	/** getGiftID */
	public static final String gift = "2";
	/** getChannelName */
	public static final String channel = "1001";
	/** getDial：非 0 时 getDial 为 0，开局显示转盘 */
	public static final String dial = "1";
	/** getDialTime：转盘多转的时间，毫秒 */
	public static final String dialTime = "1000";
	/** getMultiPag：支付分页 */
	public static final String ab = "1";
	/** getLoadTime 与 Luckdraw.ramTime：抽奖倒计时，毫秒 */
	public static final String loadTime = "5000";
	/** getValue（canalId） */
	public static final String value = "1";
	/** getBlur：礼包说明图的淡化方式 */
	public static final String blur = "1";
	/** getSuperBuy */
	public static final String superBuy = "1";
	/** getLoadGift */
	public static final String load = "1";
	/** getIntoSelectGift：1 时开始游戏前不弹礼包 */
	public static final String startgame = "0";
	/** getBuy */
	public static final String buy = "1";
}
