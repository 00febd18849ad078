package com.norsatia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.norsatia.GdxTest;
import com.norsatia.core.message.GMessage;
import com.norsatia.core.message.GMessageInterface;
import com.norsatia.core.message.NoticeInterface;
import com.norsatia.gameLogic.data.GameData;
import com.selrelio.AssetManger.GAssetManagerImpl;
import com.selrelio.AssetManger.GAssetsManager;

public class PayItemTest {

	/** 付费成功时已付金额按计费点价格增长并存进活动记录；取消不增长。 */
	@Test
	public void paidPurchaseGrowsPayMoney() throws Exception {
		GdxTest.start();
		// 与开始界面同一个名字：游戏数据只载入一次
		GAssetsManager.loadCustomData("gameData", new GAssetManagerImpl.GDataAssetLoad() {
			@Override
			public Object load(String fileName, FileHandle gFile) {
				GameData.initGameData();
				return true;
			}
		});
		GAssetsManager.getAssetManager().finishLoading();
		NoticeInterface notice = new NoticeInterface.NoticeAdapter();
		// 不自行回答的平台：结果由测试给出
		GMessage.setGMessageInterface((GMessageInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GMessageInterface.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						Class<?> r = m.getReturnType();
						return r == int.class ? 0 : r == boolean.class ? Boolean.FALSE : null;
					}
				}));

		int before = PayItem.getPayMoney();
		assertTrue(PayItem.getPrice(14) > 0);
		GMessage.send(14, notice);
		GMessage.sendSuccess();
		GdxTest.app.executeRunnables();
		int paid = before + PayItem.getPrice(14);
		assertEquals(paid, PayItem.getPayMoney());

		GMessage.send(0, notice);
		GMessage.sendCancel();
		GdxTest.app.executeRunnables();
		assertEquals(paid, PayItem.getPayMoney());

		PayItem.receive(1);
		// 内存清零，再从活动记录读回
		byte[] cleared = new byte[12];
		cleared[7] = 4;// 金额 0，四档都未领
		PayItem.readGiftGet(new DataInputStream(new ByteArrayInputStream(cleared)));
		assertEquals(0, PayItem.getPayMoney());
		assertFalse(PayItem.isReceive(1));
		GameData.readActivity();
		assertEquals(paid, PayItem.getPayMoney());
		assertTrue(PayItem.isReceive(1));
		GMessage.setGMessageInterface(null);
	}
}
