/*
 * Android activity that starts the game. onCreate sets a full-screen window without a title,
 * stores the screen size and system services in static fields, installs a GCanvas as the content
 * view, initializes the billing SDK and copies its music setting into the Sound flags. Pause and
 * resume are forwarded to the GCanvas instance. The back key pauses the game and opens the SDK
 * exit dialog. The volume keys step the music stream, tracked in GCanvas.currentVol. pay starts a
 * billing request whose callback reports to GCanvas.msg and shows a toast.
 */
package com.alnebex.newyear;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

public class GMIDlet extends Activity {
	/**
	 * Assigned near the end of onCreate; download, dialog's exit callback and the billing callback
	 * use it.
	 */
	public static GMIDlet me;
	static GMIDlet instance;
	public static AudioManager audioManager;
	public static Context context;
	public static int screenWidth;
	public static int screenHeight;
	public static Vibrator vibrator;

	long fps;

	long curTime;
	long lastTime;

	static int gameIndex;

	static int lastYear;
	static int lastMonth;
	static int lastDay;
	static long lastDelay;
	public static Calendar c;
	static long delay;
	Thread thread;
	public static TelephonyManager mTelephonyManager;

	static Runtime r = Runtime.getRuntime();

	static short sleepTime = 30;

	public static boolean pauseGameFlag = false;

	/**
	 * Per the platform's Vibrator pattern format: wait 0 ms, vibrate 300 ms, pause 300 ms, vibrate
	 * 0 ms.
	 */
	public static long[] pattern = new long[] { 0, 300, 300, 0 };

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView further down, since the platform rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		// 获得实际屏幕宽高
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		context = this;
		// 获得手机信号状态
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		audioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		vibrator = (Vibrator) this
				.getSystemService(Service.VIBRATOR_SERVICE);
		try {
			// If the GCanvas constructor throws, the stack trace is printed and the activity goes
			// on with no content view set.
			setContentView(new GCanvas(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// me is assigned only after the canvas is built, while context is already assigned before
		// it.
		me = this;
		c = Calendar.getInstance();

		// 初始化计费
		GameInterface.initializeApp(this);

		// Sound effects and music both follow the single music setting from the billing SDK.
		boolean isMusic = isOpenSound();
		Sound.openSound = isMusic;
		Sound.openMusic = isMusic;
	}

	/**
	 * Returns roughly the days from the given date (month 1-based) to c's date, counting each
	 * elapsed month as the length of the starting month, or 100 when the dates are too far apart.
	 * Example: start March 25, current April 5 of the same year gives tempMonth 1 and 1*31+5-25 =
	 * 11.
	 */
	static int checkDay(Calendar c,int year,int month,int day){
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDay = c.get(Calendar.DAY_OF_MONTH);
		// Only a year difference below 2 and then a month difference below 2 reach the day count;
		// negative differences also pass these tests.
		if (curYear - year < 2) {
			int tempMonth = (curYear - year) * 12 + curMonth - month;
			if (tempMonth < 2) {
				int tempDay;
				if (month==1||month==3||month==5||month==7||month==8||month==10||month==12) {
					tempDay = tempMonth * 31 + curDay - day;
				} else if (month==4||month==6||month==8||month==9||month==11) {
					tempDay = tempMonth * 30 + curDay - day;
				} else {
					tempDay = tempMonth * 28 + curDay - day;
				}
				System.out.println("tempDay:"+tempDay);
				return tempDay;
			}
		}
		System.out.println("100");
		return 100;
	}
	static void vibrate() {
		// A repeat index of -1 plays the pattern once.
		vibrator.vibrate(pattern, -1);
	}

	public static void cancel() {
		// vibrator is set only in onCreate, so it can still be null here.
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	@Override
	protected void onPause() {// 程序被切到后台
		super.onPause();
		pauseGameFlag = true;
		GCanvas.me.hideNotify();
	}

	@Override
	protected void onResume() {// 程序从后台回来
		// showNotify runs before super.onResume, and pauseGameFlag is not cleared here.
		GCanvas.me.showNotify();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void download() {
		GameInterface.viewMoreGames(me);
	}

	public void download(int index) {

	}

	// 判断是否开启声音
	public boolean isOpenSound() {
		return GameInterface.isMusicEnabled();
	}

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void quitApp() {
		System.exit(0);
	}

	public void run() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first press, not to auto-repeat events.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Rank.setSparePause();
			dialog();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// The volume level is tracked in GCanvas.currentVol rather than read back from
			// AudioManager, and it stops at 0.
			if (GCanvas.currentVol > 0) {
				GCanvas.currentVol--;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						GCanvas.currentVol, AudioManager.FLAG_PLAY_SOUND);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The maximum is re-read on each volume-up press.
			GCanvas.MaxVol = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if (GCanvas.currentVol < GCanvas.MaxVol) {
				GCanvas.currentVol++;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						GCanvas.currentVol,
						AudioManager.FLAG_PLAY_SOUND);
				// Raising the volume from 0 to 1 restarts the current music.
				if (GCanvas.currentVol == 1) {
					Sound.playCurMusic();
				}
			}
		}
		// Returning true marks every key as handled, so the system's own handling of these keys is
		// skipped.
		return true;
	}

	public void dialog() {
		// 退出游戏
		GameInterface.exit(this, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				// Confirming exit finishes the activity and then ends the process.
				me.finish();
				System.exit(0);
			}

			// 继续游戏
			@Override
			public void onCancelExit() {
				// Undoes the pause that Rank.setSparePause applied when back was pressed.
				Rank.relieveSparePause();
			}
		});

	}

	public void showToast() {
		// The toast is shown on the UI thread, whichever thread calls this.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, "保存成功", Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	/**
	 * 触发计费:调用计费点
	 * 
	 * @param billingIndex
	 */
	public void pay(String billingIndex, boolean isRepeated) {
		GameInterface.doBilling(context, true, isRepeated, billingIndex, null,
				billingCallback);
	}
	 /** 
     * 计费回调，无论成功与否都会回调该接口 
     */  
    GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() { 
          
        @Override
        public void onResult(int resultCode, String billingIndex, Object obj) {
            // Result code 1 is success and 2 is failure; any other code is shown as a cancel, yet
            // it is also reported to GCanvas.msg as a failure.
            String result = "";  
            switch (resultCode) {  
            case 1:  
                result = "购买道具：[" + billingIndex + "] 成功！";  
				try {
					// If sendSuccess throws, the trace is printed and the result toast still
					// appears.
					GCanvas.msg.sendSuccess();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
                break;  
            case 2:  
                result = "购买道具：[" + billingIndex + "] 失败！";  
                GCanvas.msg.sendFail();
                break;  
            default:  
                result = "购买道具：[" + billingIndex + "] 取消！";  
                GCanvas.msg.sendFail();
                break;  
            }  
            Toast.makeText(me, result, Toast.LENGTH_SHORT).show();  
        }  
    };  
}
