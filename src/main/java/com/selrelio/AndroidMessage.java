/*
 * Implements the game core's message interface on Android along two paths. Calls that ask the host
 * to act (send, both dialogs, exit, more games, toast, pause, error) fill a pooled
 * android.os.Message tagged with an M_ code and hand it to KaiLauncher.putMessage, so whatever
 * drains that queue must switch on the same codes. Queries return values straight from
 * KaiLauncher.getMe() or KaiLauncher.getPayManage(), so both must be ready before the core calls
 * in.
 */
package com.selrelio;

import android.os.Message;

import com.norsatia.core.message.GDialog;
import com.norsatia.core.message.GMessageInterface;

import java.util.Map;

public class AndroidMessage implements GMessageInterface {
	/**
	 * Values for Message.what. Each action method below sets one, and they must stay distinct
	 * because the receiver can tell requests apart only by this number.
	 */
	public static final int	M_SEND			= 1;
	public static final int	M_DIALOG		= 2;
	public static final int	M_DIALOG_STRING	= 3;
	public static final int	M_EXIT			= 4;
	public static final int	M_MORE_GAME		= 5;
	public static final int	M_TOAST			= 6;
	public static final int	M_PAUSE_GAME	= 7;
	public static final int	M_ERROR			= 8;

	/**
	 * Vibration requests are dropped, and isMusicEnable below reports false on every call.
	 */
	@Override
	public void vibrator( long[] pattern , int repeat ) {
	}

	@Override
	public boolean isMusicEnable() {
		return false;
	}

	@Override
	public String extend() {
		return "Helio"; 
	}

	@Override
	public String packageName() {
		return KaiLauncher.getMe().getPackageName();
	}

	@Override
	public void sendMessage( int i ) {
		// Message.obtain reuses an instance from the global pool instead of allocating a new one.
		// The int argument travels in arg1.
		Message m = Message.obtain();
		m.what = M_SEND;
		m.arg1 = i;
		KaiLauncher.putMessage( m );
	}

	@Override
	public void showDialog( GDialog dialog ) {
		Message m = Message.obtain();
		m.what = M_DIALOG;
		// The dialog rides in obj, so a receiver has to cast obj back to GDialog for M_DIALOG and
		// to String for M_DIALOG_STRING.
		m.obj = dialog;
		KaiLauncher.putMessage( m );
	}

	@Override
	public void showDialog( String str ) {
		Message m = Message.obtain();
		m.what = M_DIALOG_STRING;
		m.obj = str;
		KaiLauncher.putMessage( m );
	}

	@Override
	public void exit() {
		Message m = Message.obtain();
		m.what = M_EXIT;
		KaiLauncher.putMessage( m );
	}
	
	@Override
	public void moreGame() {
		Message m = Message.obtain();
		m.what = M_MORE_GAME;
		KaiLauncher.putMessage( m );
	}

	@Override
	public int canalId() {
		// The core's canal id is the pay manager's getValue result rather than a separate setting.
		return KaiLauncher.getPayManage().getValue();
	}

	@Override
	public String channelName() {
		return KaiLauncher.getPayManage().getChannelName();
	}

	@Override
	public void showToast( String str ,int show ) {
		Message m = Message.obtain();
		m.what = M_TOAST;
		// One message carries both values: the show flag unchanged in arg1 and the text in obj.
		m.arg1 = show;
		m.obj = str;
		KaiLauncher.putMessage( m );
	}
	
	@Override
	public void gamePause() {
		Message m = Message.obtain();
		m.what = M_PAUSE_GAME;
		KaiLauncher.putMessage( m );
	}
	
	@Override
	public int error() {
		// Posts M_ERROR and returns 0 at once, without waiting for the request to be handled.
		Message m = Message.obtain();
		m.what = M_ERROR;
		KaiLauncher.putMessage( m );
		return 0;
	}
	
	@Override
	public String getAppName() {
		return KaiLauncher.getMe().appName;
	}
	
	@Override
	public String getAppVersionName() {
		return KaiLauncher.getMe().versionName;
	}

	@Override
	public int getBlur() {
		return KaiLauncher.getPayManage().getBlur();
	}
	
	@Override
	public int getGiftID() {
		return KaiLauncher.getPayManage().getGiftID();
	}
    
	@Override
	public int getSmall() {
		return KaiLauncher.getPayManage().getSmall();
	}
	
	@Override
	public int getDial() {
		return KaiLauncher.getPayManage().getDial();
	}
	
	@Override
	public int getDialTime() {
		return KaiLauncher.getPayManage().getDialTime();
	}
	
	@Override
	public int getMultiPag() {
		return KaiLauncher.getPayManage().getMultiPag();
	}
	
	@Override
	public void call( String num ) {
		// Unlike the action methods, call does not go through the message queue; it reaches the
		// launcher directly on the calling thread.
		KaiLauncher.getMe().call(num);
	}
	
	@Override
	public boolean moreGameShow() {
		return KaiLauncher.getPayManage().moreGameShow();
	}
	
	@Override
	public boolean exitGameShow() {
		return KaiLauncher.getPayManage().exitGameShow();
	}
	
	@Override
	public Map<String, String> getSharedPreferences() {
		return KaiLauncher.getPayManage().getSharedPreferences();
	}
	
	@Override
	public void delete(String key) {
		KaiLauncher.getPayManage().delete(key);
	}
	
	@Override
	public boolean isDianxin() {		
		return KaiLauncher.getPayManage().isDianxin();
	}
	
	@Override
	public int getSuperBuy() {
		return KaiLauncher.getPayManage().getSuperBuy();
	}
	
	@Override
	public int getLoadGift() {
		return KaiLauncher.getPayManage().getLoadGift();
	}
	
	@Override
	public int getIntoSelectGift() {
		return KaiLauncher.getPayManage().getIntoSelectGift();
	}

	@Override
	public int getBuy() {
		return KaiLauncher.getPayManage().getBuy();
	}
	
	@Override
	public int getLoadTime() {
		return KaiLauncher.getPayManage().getLoadTime();
	}
	
	@Override
	public int simId() {
		return KaiLauncher.getMe().simId;
	}
	
}
